/*
 * Shows the drawable through a matrix that fitCenter resets whenever the drawable or the view size
 * changes. mFitScale is the lowest allowed zoom and four times it the highest. Pinch, double tap
 * and drag all edit mMatrix and then call applyMatrix, which adjusts the position before handing
 * the matrix to the view.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：先整张居中显示，两指缩放（1~4 倍），放大后单指拖动，双击在原大与 2 倍之间切换。
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private final RectF mRect = new RectF();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	/** 整张图居中显示时的缩放比例 */
	private float mFitScale = 1f;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The matrix scale type makes the view use setImageMatrix instead of its own scaling.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1% margin absorbs float error, so a view at fit scale always zooms to twice
				// it, and any larger zoom returns to fit.
				float target = getScale() > mFitScale * 1.01f ? mFitScale : mFitScale * 2;
				zoomBy(target / getScale(), e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		// While a pinch is in progress, scroll events are ignored so the image does not also pan.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private void fitCenter() {
		Drawable d = getDrawable();
		// Before the first layout the size is zero, so fitting waits for onSizeChanged.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio makes the whole image fit: a 2000×1000 image in a 1000×800 view gives
		// min(0.5, 0.8) = 0.5.
		mFitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		applyMatrix();
	}

	private float getScale() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		// Reading only the x scale is valid because the matrix gets only uniform scaling and
		// translation.
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Clamps the result: with a fit scale of 0.5, a scale of 1.8 and a factor of 1.2, the 2.16
		// is cut to 2.0, the four-times limit.
		float target = Math.max(mFitScale, Math.min(mFitScale * MAX_SCALE, scale * factor));
		mMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	/**
	 * 图比视图小的方向居中，比视图大的方向不留空边，然后应用矩阵
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(mRect);
			float dx = 0, dy = 0;
			if (mRect.width() <= getWidth()) {
				// An image 800 wide with its left edge at 50 in a 1000-pixel view moves by 100 -
				// 50 = 50.
				dx = (getWidth() - mRect.width()) / 2 - mRect.left;
			} else if (mRect.left > 0) {
				dx = -mRect.left;
			} else if (mRect.right < getWidth()) {
				dx = getWidth() - mRect.right;
			}
			if (mRect.height() <= getHeight()) {
				dy = (getHeight() - mRect.height()) / 2 - mRect.top;
			} else if (mRect.top > 0) {
				dy = -mRect.top;
			} else if (mRect.bottom < getHeight()) {
				dy = getHeight() - mRect.bottom;
			}
			mMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(mMatrix);
	}
}
