/*
 * Lays children side by side, each as wide as the view, and scrolls horizontally between them.
 * onInterceptTouchEvent takes a gesture away from the children once it moves sideways beyond the
 * touch slop, and onTouchEvent then drags the content. On release, snapToScreen starts a Scroller
 * that computeScroll advances frame by frame.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子视图（一页功能格）占满整个宽度，左右滑动翻页，松手后停在最近的一页。
 */
public class ScrollLayout extends ViewGroup {

	private Scroller mScroller;
	private int mCurScreen;
	private float mLastX;
	private float mDownX;
	private boolean mDragging;
	private int mTouchSlop;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child gets exactly the view's width while the height limit is passed through.
			// The view's own height is the tallest child's height, resolved against its spec.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Example: width 720 puts child 2 between 1440 and 2160, so scrolling to 1440 shows
			// it.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	/** 滚动到第 whichScreen 页 */
	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration equals the distance: one millisecond per pixel.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Taps and small moves stay with the children; beyond the slop this view takes over.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// When the gesture started over a child, mLastX comes from the down event seen in
			// onInterceptTouchEvent.
			int dx = (int) (mLastX - ev.getX());
			mLastX = ev.getX();
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int width = Math.max(1, getWidth());
			// Rounds to the nearest page. With width 720, scrollX 1000 gives (1000 + 360) / 720 =
			// 1, and scrollX 1100 gives 2. The width is held at 1 or more so the division works
			// before layout.
			snapToScreen((getScrollX() + width / 2) / width);
			mDragging = false;
			break;
		}
		return true;
	}
}
