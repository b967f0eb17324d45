/*
 * Wraps the single inflated child between a header and a footer TextView, then watches touches and
 * scrolling to start refreshes and page loads. dispatchTouchEvent tracks a downward pull that
 * begins at the top and calls onRefresh when the finger is released beyond refreshDistance.
 * onScrollChanged or a footer tap calls onLoad. The refreshing and loading flags block repeats
 * until the caller reports onRefreshComplete or onLoadComplete.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 带下拉刷新和上拉加载更多的 ScrollView。布局中的唯一子视图被放在刷新提示（顶部）和“加载更多”（底部）之间：
 * 在顶部向下拉过一定距离后松手即刷新；滚到底部（或点“加载更多”）即加载下一页。
 */
public class CustomScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private TextView headerView;
	private TextView footerView;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	/**
	 * haveRefresh enables pull handling; haveMore allows loads and shows the footer.
	 */
	private boolean haveRefresh = true;
	private boolean haveMore = true;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * True while the current pull is beyond refreshDistance, so releasing now would refresh.
	 */
	private boolean readyToRefresh = false;
	private String lastUpdateTime = "";
	/**
	 * The Y position where the current pull started at the top, or -1 when there is no pull.
	 */
	private float downY = -1;
	private final int refreshDistance;

	public CustomScrollView(Context context) {
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels: 120 at density 2, which makes the header and footer padding 24 pixels
		// above and below.
		refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		int padding = refreshDistance / 5;
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, padding, 0, padding);
		headerView.setVisibility(View.GONE);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("加载更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getChildAt(0);
		LinearLayout wrapper = new LinearLayout(getContext());
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (content != null) {
			// The child has to leave this ScrollView before it can be added to the wrapper, which
			// then becomes the only child.
			removeView(content);
			wrapper.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		wrapper.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	public void setHaveRefresh(boolean haveRefresh) {
		this.haveRefresh = haveRefresh;
	}

	public void setHaveMore(boolean haveMore) {
		this.haveMore = haveMore;
		footerView.setVisibility(haveMore ? View.VISIBLE : View.GONE);
	}

	public TextView getLoadMoreView() {
		return footerView;
	}

	public void setLastUpdateTimeText(String time) {
		lastUpdateTime = time == null ? "" : time;
	}

	/**
	 * 显示“正在刷新”（刷新由代码发起时）
	 */
	public void onRefreshFirst() {
		// Setting refreshing stops dispatchTouchEvent from handling pulls until onRefreshComplete
		// clears it.
		refreshing = true;
		showHeader("正在刷新...");
	}

	public void onRefreshComplete(String time) {
		setLastUpdateTimeText(time);
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		refreshing = false;
		readyToRefresh = false;
		headerView.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		loading = false;
		footerView.setText("加载更多");
	}

	private void showHeader(String state) {
		headerView.setText(lastUpdateTime.isEmpty() ? state : state + "\n最后更新：" + lastUpdateTime);
		headerView.setVisibility(View.VISIBLE);
	}

	private void startLoad() {
		// loading stays true until onLoadComplete, so repeated scroll events at the bottom start
		// only one load.
		if (haveMore && !loading && onLoadListener != null) {
			loading = true;
			footerView.setVisibility(View.VISIBLE);
			footerView.setText("正在加载...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (haveRefresh && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down away from the top cannot start a pull, so the start is marked absent.
				downY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the content reaches the top mid-gesture, the pull starts from the finger's
				// position at that moment.
				if (downY < 0 && getScrollY() == 0) {
					downY = ev.getY();
				}
				if (downY >= 0 && getScrollY() == 0 && ev.getY() > downY) {
					// Example: with downY 200 and refreshDistance 120, y 330 gives 130 and arms
					// the refresh, while y 300 does not.
					readyToRefresh = ev.getY() - downY > refreshDistance;
					showHeader(readyToRefresh ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (readyToRefresh && onRefreshListener != null) {
					onRefreshFirst();
					onRefreshListener.onRefresh();
				} else if (headerView.getVisibility() == View.VISIBLE) {
					headerView.setVisibility(View.GONE);
				}
				// Reset after every gesture, including one that has just started a refresh.
				readyToRefresh = false;
				downY = -1;
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		// Only downward scrolls count. The bottom is reached when the visible bottom meets the
		// wrapper's height, e.g. t 1200 plus a height of 800 against a 2000-pixel wrapper.
		if (t > oldt && child != null && t + getHeight() >= child.getMeasuredHeight()) {
			startLoad();
		}
	}
}
