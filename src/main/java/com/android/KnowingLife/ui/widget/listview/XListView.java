/*
 * A ListView that grows a header row as the user drags down from the top, and reports a refresh
 * when the drag is released past the header's full height. Its footer hint reports a load of more
 * rows when tapped, or when the list comes to rest with its last row showing. onTouchEvent drives
 * the header through its layout height. The refreshing and loading flags block a second request
 * until the owner calls stopRefresh or stopLoadMore, and the one listener receives both calls.
 */
package com.android.KnowingLife.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占第0行（列表项从1开始），底部是"查看更多"。
 * 下拉超过头部高度后松手调用onRefresh；滚到底或点底部调用onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	private int mHeaderHeight;
	private TextView mFooterHint;
	/**
	 * Last raw Y of the current gesture; -1 means none, and it is set back on every action other
	 * than DOWN and MOVE.
	 */
	private float mLastY = -1;
	private boolean mRefreshing, mLoading, mPullLoadEnable, mHasMore = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.ui_xlistview_header_height);
		// The header row stays in the list for good; only its content is shrunk, here to zero
		// height.
		setHeaderVisibleHeight(0);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer hint stays hidden until the owner enables pull loading.
		setPullLoadEnable(false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.ui_xlistview_header_last_time, time));
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderVisibleHeight(0);
		mHeaderHint.setText(R.string.ui_xlistview_header_hint_normal);
	}

	/**
	 * Ends a load; with hasMore false the footer says there is no more and loads stop until
	 * stopLoadMore(true).
	 */
	public void stopLoadMore(boolean hasMore) {
		mLoading = false;
		mHasMore = hasMore;
		mFooterHint.setText(hasMore ? R.string.ui_xlistview_footer_hint_normal
				: R.string.ui_xlistview_footer_hint_no_more);
	}

	private void startLoadMore() {
		// All four must hold, so a load already running, an exhausted list or a missing listener
		// turns a scroll or a tap into nothing.
		if (mPullLoadEnable && mHasMore && !mLoading && mListener != null) {
			mLoading = true;
			mFooterHint.setText(R.string.ui_xlistview_footer_hint_loading);
			mListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// Finger movement is damped by 1.8 and the height never drops below 0: at height
				// 0, a 90 px drag down adds 50 px, and dragging back up shrinks it again.
				setHeaderVisibleHeight(Math.max(0, (int) (getHeaderVisibleHeight() + deltaY / 1.8f)));
				mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
						? R.string.ui_xlistview_header_hint_ready
						: R.string.ui_xlistview_header_hint_normal);
				// Selecting row 0 keeps the growing header at the top instead of letting the list
				// scroll under the finger.
				setSelection(0);
				return cancelTouch(ev);
			}
			break;
		// UP, CANCEL and any other action end the pull. Only an UP past the full header height
		// starts a refresh and pins the header at that height; anything else folds it back to 0.
		default:
			mLastY = -1;
			if (!mRefreshing && getHeaderVisibleHeight() > 0) {
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& getHeaderVisibleHeight() > mHeaderHeight && mListener != null) {
					mRefreshing = true;
					setHeaderVisibleHeight(mHeaderHeight);
					mHeaderHint.setText(R.string.ui_xlistview_header_hint_loading);
					mListener.onRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
				return cancelTouch(ev);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A pull is no tap or scroll of a row: the list is told the touch was cancelled.
	 */
	private boolean cancelTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// The list sees the copy as CANCEL and drops any pressed row or pending click. The copy is
		// recycled because obtain takes it from a pool.
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this holds when the footer is the last
		// visible row once scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
