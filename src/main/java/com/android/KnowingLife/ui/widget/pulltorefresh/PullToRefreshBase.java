/*
 * A vertical LinearLayout whose first child is a loading header, kept above the visible area by a
 * negative top padding, and whose second child, built by the subclass, fills the rest. When that
 * child cannot scroll further up, a downward drag is taken over and the whole layout scrolls to
 * uncover the header. setState is the one place that updates the header text, the scroll position
 * and both listeners. A refresh runs, after a release past the header height or a call to
 * setRefreshing, until the owner calls onRefreshComplete.
 */
package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

/**
 * 下拉刷新容器：顶部是加载头，下面是可刷新的视图 T。T 在顶部时下拉超过加载头的高度后松开即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉的阻尼：手指移动距离与加载头露出距离之比 */
	private static final float FRICTION = 2.0f;

	/**
	 * Only one direction exists; it is passed unchanged to the pull event listener.
	 */
	public enum Mode {
		PULL_FROM_START
	}

	/**
	 * RESET hides the header, the two pull states follow the drag distance, and REFRESHING holds
	 * the header fully open.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private int mHeaderHeight;
	private int mTouchSlop;
	/**
	 * Y of the ACTION_DOWN, from which every drag distance is measured.
	 */
	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mScrollingWhileRefreshingEnabled;
	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);
		mHeader = new LoadingLayout(LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false));
		addView(mHeader.view, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// This runs inside the base constructor, before any subclass constructor body, so subclass
		// fields are not yet set when it is called.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// 加载头藏在顶部之外，下拉时向下滚动把它露出来
		setPadding(0, -mHeaderHeight, 0, 0);
		mHeader.show(State.RESET);
	}

	/** 建立可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	/** 显示刷新中的加载头并通知刷新 */
	public final void setRefreshing() {
		if (mState != State.REFRESHING) {
			setState(State.REFRESHING);
		}
	}

	/** 刷新结束，收起加载头 */
	public final void onRefreshComplete() {
		if (mState == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	/**
	 * The header text and scroll position change before the listeners hear of it, and onRefresh
	 * comes last, so it sees the header already open.
	 */
	private void setState(State state) {
		mState = state;
		mHeader.show(state);
		if (state == State.REFRESHING) {
			scrollTo(0, -mHeaderHeight);
		} else if (state == State.RESET) {
			scrollTo(0, 0);
		}
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mMode);
		}
		if (state == State.REFRESHING && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private boolean isReadyForPull() {
		// canScrollVertically(-1) false means the child is at its top, so a pull can only start
		// there and never during a refresh.
		return mState != State.REFRESHING && !mRefreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 刷新中且不允许滚动时吃掉移动事件
			if (!mScrollingWhileRefreshingEnabled && mState == State.REFRESHING) {
				return true;
			}
			// Taking over only once the drag passes the touch slop leaves taps and small movements
			// to the child.
			if (isReadyForPull() && event.getY() - mInitialY > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Returning true once dragging starts sends the rest of the gesture to onTouchEvent
		// instead of to the child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mScrollingWhileRefreshingEnabled && mState == State.REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			// Claiming the DOWN only at the top lets this view receive the MOVEs that follow when
			// no child took the touch.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				if (!isReadyForPull() || event.getY() - mInitialY <= mTouchSlop) {
					return false;
				}
				mIsBeingDragged = true;
			}
			// Upward drags count as 0 and the rest is halved by FRICTION: a 180 px drag scrolls 90
			// px, which is RELEASE_TO_REFRESH when the header is at most 90 px tall.
			int distance = Math.max(0, Math.round((event.getY() - mInitialY) / FRICTION));
			scrollTo(0, -distance);
			State state = distance >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			// setState runs only on a change, so listeners hear of each crossing of the threshold
			// once instead of on every MOVE.
			if (state != mState) {
				setState(state);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// A release past the threshold opens the header fully and calls onRefresh; a
				// release short of it scrolls back and resets.
				setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 加载头：一个图标（刷新中换成进度圈）、按状态变化的提示文字和上次更新时间
	 */
	private class LoadingLayout implements ILoadingLayout {
		final View view;
		private final ImageView image;
		private final ProgressBar progress;
		private final TextView text;
		private final TextView subText;
		private CharSequence pullLabel;
		private CharSequence releaseLabel;
		private CharSequence refreshingLabel;

		LoadingLayout(View view) {
			this.view = view;
			image = (ImageView) view.findViewById(R.id.pull_to_refresh_image);
			progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
			text = (TextView) view.findViewById(R.id.pull_to_refresh_text);
			subText = (TextView) view.findViewById(R.id.pull_to_refresh_sub_text);
			pullLabel = getContext().getString(R.string.pull_to_refresh_pull_label);
			releaseLabel = getContext().getString(R.string.pull_to_refresh_release_label);
			refreshingLabel = getContext().getString(R.string.pull_to_refresh_refreshing_label);
		}

		void show(State state) {
			boolean refreshing = state == State.REFRESHING;
			image.setVisibility(refreshing ? View.GONE : View.VISIBLE);
			progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
			text.setText(refreshing ? refreshingLabel
					: state == State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
			// Showing again with the current state makes a new label appear at once if it belongs
			// to that state.
			show(mState);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
			show(mState);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
			show(mState);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			subText.setText(label);
			// Null or empty text hides the line instead of leaving a blank row.
			subText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			image.setImageDrawable(drawable);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			text.setTypeface(tf);
			subText.setTypeface(tf);
		}
	}
}
