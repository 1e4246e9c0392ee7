/*
 * Draws a rounded track and a round knob. The knob's position comes from mChecked, or from the
 * finger while mKnobX is 0 or more during a drag. ACTION_UP sets the new state from where a drag
 * ended, or toggles it on a tap, and calls the listener only when the state really changes.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滑动开关：点一下切换，或把圆钮拖到另一边；开时轨道为蓝色、圆钮在右，关时为灰色、圆钮在左。
 * 状态由用户改变时通知 OnChangedListener，setCheck 不通知。
 */
public class SlipButton extends View {

	private static final int ON_COLOR = 0xFF1E88E5;
	private static final int OFF_COLOR = 0xFFBDBDBD;
	private static final int KNOB_COLOR = 0xFFFFFFFF;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final int mTouchSlop;
	private boolean mChecked;
	private boolean mDragging;
	private float mDownX;
	/**
	 * -1 means no drag is in progress, so onDraw places the knob by mChecked.
	 */
	private float mKnobX = -1;
	private OnChangedListener mListener;

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setCheck(boolean isChecked) {
		mChecked = isChecked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDragging = false;
			// Keeps scrolling parents from taking the gesture once the finger is on the switch.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				mKnobX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drag ends on whichever half the finger is over: on a 100-pixel switch, a release
			// at 60 means on and at 40 means off.
			boolean newState = mDragging ? event.getX() > getWidth() / 2f : !mChecked;
			mDragging = false;
			mKnobX = -1;
			if (newState != mChecked) {
				mChecked = newState;
				if (mListener != null) {
					mListener.OnChanged(mChecked);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mKnobX = -1;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2f;
		mRect.set(0, 0, w, h);
		mPaint.setColor(mChecked ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);

		// Leaves a margin of a tenth of the height; for h = 40 the radius is 20 and the knob
		// radius 16.
		float knobRadius = radius - h / 10f;
		float cx = mChecked ? w - radius : radius;
		if (mKnobX >= 0) {
			// Keeps the knob fully inside the track while dragging.
			cx = Math.max(radius, Math.min(w - radius, mKnobX));
		}
		mPaint.setColor(KNOB_COLOR);
		canvas.drawCircle(cx, radius, knobRadius, mPaint);
	}
}
