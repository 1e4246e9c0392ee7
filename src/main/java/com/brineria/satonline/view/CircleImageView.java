/*
 * Clips all drawing of this ImageView to a circle that is rebuilt whenever the view's size
 * changes.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片（和背景占位图）只在以视图中心为圆心、短边为直径的圆内显示。
 */
public class CircleImageView extends ImageView {

	private final Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mClipPath.reset();
		// A 100×60 view gets a circle centered at (50,30) with radius 30.
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		int save = canvas.save();
		// Done in draw rather than onDraw so the background is clipped too; restoring to the save
		// count leaves the canvas unchanged for the parent.
		canvas.clipPath(mClipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
