/*
 * Records one finger stroke as a Path and draws it with a round-capped, round-joined paint. Calls
 * must come in the order touchDown, any number of touchMove, then touchUp. The pen is also its own
 * undo entry: undo and redo only flip mUndone, which draw, canUndo and canRedo all read. The
 * delete hooks reset the path, so a dropped stroke never draws and never reports as undoable
 * again.
 */
package com.brineria.satonline.sketch.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.brineria.satonline.sketch.interfaces.ISketchPadTool;
import com.brineria.satonline.sketch.interfaces.IUndoCommand;

/**
 * 草稿本上的一笔：按触摸点画出的平滑线条，也是一个可撤销、可恢复的步骤。
 */
public class SketchPadPen implements ISketchPadTool, IUndoCommand {

	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private float mLastX;
	private float mLastY;
	private boolean mHasDraw;
	private boolean mUndone;

	public SketchPadPen(float width, int color) {
		mPaint.setColor(color);
		mPaint.setStrokeWidth(width);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void touchDown(float x, float y) {
		mPath.moveTo(x, y);
		mLastX = x;
		mLastY = y;
	}

	public void touchMove(float x, float y) {
		// The previous point becomes the control point and the midpoint to the new point becomes
		// the end, which rounds off corners; moving from (0,0) to (10,20) gives a curve that ends
		// at (5,10).
		mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
		mLastX = x;
		mLastY = y;
		mHasDraw = true;
	}

	public void touchUp(float x, float y) {
		// Sets mHasDraw even when no move happened, so a plain tap also yields a stroke.
		mPath.lineTo(x, y);
		mHasDraw = true;
	}

	public void cleanAll() {
		mPath.reset();
		mHasDraw = false;
	}

	public boolean hasDraw() {
		return mHasDraw;
	}

	public void draw(Canvas canvas) {
		if (mHasDraw && !mUndone) {
			canvas.drawPath(mPath, mPaint);
		}
	}

	public boolean canUndo() {
		return mHasDraw && !mUndone;
	}

	public boolean canRedo() {
		return mHasDraw && mUndone;
	}

	public void undo() {
		mUndone = true;
	}

	public void redo() {
		mUndone = false;
	}

	public void onDeleteFromRedoStack() {
		cleanAll();
	}

	public void onDeleteFromUndoStack() {
		cleanAll();
	}
}
