/*
 * Inflates a content area and a holder side by side. The owner forwards its touch events to
 * onRequireTouchEvent, which scrolls this view with the finger and, on release, animates it fully
 * open or closed with a Scroller that computeScroll advances.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.android.KnowingLife.sht.R;

/**
 * 可左滑的条目：内容视图向左滑开后露出右侧的按钮区（R.id.holder）
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private LinearLayout mViewContent;
	private View mHolder;
	private Scroller mScroller;
	private int mLastX;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		LayoutInflater.from(context).inflate(R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 由内容视图转来的触摸事件：跟随手指横向滑动，松手时按滑过的距离展开或收回按钮区 */
	public void onRequireTouchEvent(MotionEvent event) {
		// Raw screen X is used because scrolling this view would shift coordinates taken relative
		// to it.
		int x = (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left makes mLastX - x positive and reveals the holder. The scroll
			// stays between 0 and the holder's width.
			int scrollX = Math.max(0, Math.min(mHolder.getWidth(), getScrollX() + mLastX - x));
			scrollTo(scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with a holder 200 wide, scrollX 120 opens fully to 200, while scrollX 90
			// closes to 0.
			int target = getScrollX() > mHolder.getWidth() / 2 ? mHolder.getWidth() : 0;
			mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
			invalidate();
			break;
		}
		// Updated on every event, so the first move measures from the down position.
		mLastX = x;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
