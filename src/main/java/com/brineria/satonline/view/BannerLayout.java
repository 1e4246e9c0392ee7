/*
 * Lays out equal-width pages side by side and shows one at a time by scrolling the view itself;
 * mCurrentScreen is the page the scroll settles on. Every page change, whether from the timer, a
 * swipe or a cancelled touch, goes through snapToScreen. snapToScreen animates with the Scroller,
 * which computeScroll advances each frame. A touch pauses the timer, and ACTION_UP or CANCEL
 * restarts it only while startScroll is in effect.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横幅轮播：每个子视图占满一屏，并排放置；startScroll 后每隔几秒翻到下一屏（最后一屏后回到第一屏），
 * 手指可左右滑动翻屏，点一下通知 OnItemClickListenerCurrent 当前屏的序号和子视图。
 */
public class BannerLayout extends ViewGroup {

	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final int SCROLL_INTERVAL = 4000;

	private final Scroller mScroller;
	private final int mTouchSlop;
	private int mCurrentScreen;
	private boolean mScrolling;
	private float mDownX;
	private float mLastX;
	private boolean mDragging;
	private OnItemClickListenerCurrent mListener;

	private final Runnable mAutoScroll = new Runnable() {
		public void run() {
			if (getChildCount() > 1) {
				// Wraps to the first page after the last; with three pages, page 2 goes to (2+1)%3
				// = 0.
				snapToScreen((mCurrentScreen + 1) % getChildCount());
			}
			// Reposts itself, so it keeps running until removeCallbacks stops it.
			postDelayed(this, SCROLL_INTERVAL);
		}
	};

	public interface OnItemClickListenerCurrent {
		void onClick(int index, View childview);
	}

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListenerCurrent listener) {
		mListener = listener;
	}

	public void startScroll() {
		// Removing first keeps a repeated call from queuing a second timer that would turn pages
		// twice as often.
		removeCallbacks(mAutoScroll);
		postDelayed(mAutoScroll, SCROLL_INTERVAL);
		mScrolling = true;
	}

	public void stopScroll() {
		removeCallbacks(mAutoScroll);
		mScrolling = false;
	}

	public boolean isScrolling() {
		return mScrolling;
	}

	public int getCurrentScreenIndex() {
		return mCurrentScreen;
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Stops any running animation and returns to the first page so new children start in view.
		mScroller.forceFinished(true);
		mCurrentScreen = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every child is forced to exactly the banner's own size.
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i sits at i × width, so page 2 of a 1080-pixel banner spans 2160 to 3240.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped while an animation runs so a relayout does not jump past it.
		if (mScroller.isFinished()) {
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	private void snapToScreen(int screen) {
		if (getChildCount() == 0) {
			return;
		}
		// Clamps to the valid range, so a swipe past the last page stays on the last page.
		mCurrentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = mCurrentScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, capped at 600: a one-page move of 1080
		// takes 600 ms and a 200-pixel return takes 200 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 600));
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 子视图只是图片，触摸都由轮播自己处理
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			removeCallbacks(mAutoScroll);
			mDownX = mLastX = x;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a horizontal move beyond the touch slop counts as a drag; from then on the
			// parent may not take the gesture.
			if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				int max = (getChildCount() - 1) * getWidth();
				// Follows the finger, clamped between the first and the last page.
				scrollTo((int) Math.max(0, Math.min(max, getScrollX() + mLastX - x)), 0);
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				int screen = mCurrentScreen;
				// The finger must travel more than a quarter of the width to change page; on a
				// 1080-pixel banner a 300-pixel leftward swipe goes to the next page and a
				// 200-pixel one springs back.
				if (mDownX - x > getWidth() / 4) {
					screen++;
				} else if (x - mDownX > getWidth() / 4) {
					screen--;
				}
				snapToScreen(screen);
			} else {
				// A tap settles on the current page and reports it to the listener.
				snapToScreen(mCurrentScreen);
				if (mListener != null) {
					mListener.onClick(mCurrentScreen, getChildAt(mCurrentScreen));
				}
			}
			resumeAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToScreen(mCurrentScreen);
			resumeAutoScroll();
			break;
		}
		return true;
	}

	private void resumeAutoScroll() {
		mDragging = false;
		if (mScrolling) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopScroll();
		super.onDetachedFromWindow();
	}
}
