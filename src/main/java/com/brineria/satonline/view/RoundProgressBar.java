/*
 * Draws a fixed-color ring, a progress arc and a centered percentage label, all sized from the
 * view's shorter side.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上按进度（0~100）画一段蓝色圆弧，中间写百分比。
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;
	private static final int RING_COLOR = 0xFFDDDDDD;
	private static final int PROGRESS_COLOR = 0xFF1E88E5;
	private static final int TEXT_COLOR = 0xFF333333;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置进度，超出 0~100 的值按边界处理
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		// postInvalidate lets the progress be set from a background thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float ringWidth = size / 10f;
		// The stroke is centered on the radius; for a 200-pixel view the ring is 20 wide and the
		// radius is 80, so the outer edge lies at 90, inside the half-size of 100.
		float radius = size / 2f - ringWidth;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(RING_COLOR);
		canvas.drawCircle(cx, cy, radius, mPaint);

		mPaint.setColor(PROGRESS_COLOR);
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at the top (-90°) and sweeps clockwise; a progress of 25 sweeps 90°.
		canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setColor(TEXT_COLOR);
		mPaint.setTextSize(radius * 0.6f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Subtracting half of descent plus ascent moves the baseline so the text is centered
		// vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
