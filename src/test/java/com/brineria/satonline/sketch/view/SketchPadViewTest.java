/*
 * Draws on SketchPadView with synthetic touch events and reads rendered pixels back to check its
 * undo and redo history. NATIVE graphics mode is what makes drawing onto a Bitmap give real pixels
 * under Robolectric. Every pixel check renders the whole view into a new bitmap, so it shows only
 * the strokes the view holds at that moment.
 */
package com.brineria.satonline.sketch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The answer screens' scratch pad: a stroke drawn by touch, undone, redone and cleared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchPadViewTest {

	@Test
	public void strokeIsDrawnUndoneRedoneAndCleared() {
		SketchPadView pad = new SketchPadView(RuntimeEnvironment.getApplication());
		pad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		// pixel() renders into a 200 by 200 bitmap, so the view is given the same size here.
		pad.layout(0, 0, 200, 200);
		assertFalse(pad.canUndo());

		// The stroke runs across at y = 100 from x = 20 to x = 180, so it covers the sampled point
		// (100, 100).
		stroke(pad, 100);
		assertEquals(Color.BLACK, pixel(pad, 100, 100));
		assertTrue(pad.canUndo());
		assertFalse(pad.canRedo());

		pad.undo();
		// A new bitmap starts fully transparent, so after undo nothing at all is drawn at that
		// point.
		assertEquals(Color.TRANSPARENT, pixel(pad, 100, 100));
		assertFalse(pad.canUndo());
		assertTrue(pad.canRedo());

		pad.redo();
		assertEquals(Color.BLACK, pixel(pad, 100, 100));
		assertFalse(pad.canRedo());

		// a new stroke after an undo drops what could have been redone
		pad.undo();
		// This stroke at y = 50 passes (100, 50); (100, 100) stays empty because the first stroke
		// was undone and can no longer be redone.
		stroke(pad, 50);
		assertFalse(pad.canRedo());
		assertEquals(Color.BLACK, pixel(pad, 100, 50));
		assertEquals(Color.TRANSPARENT, pixel(pad, 100, 100));

		pad.clearAllStrokes();
		assertEquals(Color.TRANSPARENT, pixel(pad, 100, 50));
		assertFalse(pad.canUndo());
		assertFalse(pad.canRedo());
	}

	/**
	 * One horizontal stroke: a down, two moves and an up, all at the same y, with event times 0,
	 * 10, 20 and 30.
	 */
	private static void stroke(View pad, float y) {
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 180, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 180, y, 0));
	}

	private static int pixel(View pad, int x, int y) {
		// ARGB_8888 keeps alpha, so an undrawn pixel reads as Color.TRANSPARENT rather than black.
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		pad.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}
}
