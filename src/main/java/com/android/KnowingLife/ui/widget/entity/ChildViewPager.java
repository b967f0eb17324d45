/*
 * A ViewPager that claims the whole gesture from its parent between finger down and up or cancel.
 * When the finger lifts near where it went down, it reports the current page through
 * OnSingleTouchListener. Every event still reaches ViewPager's own handling, so paging works as
 * usual.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滚动页面中的轮播 ViewPager：拖动时不让外层抢走触摸，轻点一下时报告当前页
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch(int page);
	}

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;
	private final int touchSlop;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.onSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Stops an enclosing scrolling parent from intercepting this gesture until it ends.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			// A tap means a move of less than the touch slop on both axes. For example, with a
			// slop of 16 px, moves of 10 and 5 px count as a tap. A missing or empty adapter
			// reports nothing.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& onSingleTouchListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
				onSingleTouchListener.onSingleTouch(getCurrentItem());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
