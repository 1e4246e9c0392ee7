package com.brineria.satonline.sketch.interfaces;

import android.graphics.Canvas;

/**
 * A drawing tool fed touch coordinates through down, move and up, which then paints onto a given
 * Canvas.
 */
public interface ISketchPadTool {
	public void touchDown(float x,float y);
	public void touchMove(float x,float y);
	public void touchUp(float x,float y);
	public void cleanAll();
	public boolean hasDraw();
	public void draw(Canvas canvas);
}
