/*
 * A pull-to-refresh container whose refreshable child is a pinned-header expandable list, built
 * from the same layout attributes as the container.
 */
package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新的分组列表，列表的组头固定在顶部
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<PinnedHeaderExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// Called from the base constructor, before this class's constructor body has run.
		PinnedHeaderExpandableListView listView = new PinnedHeaderExpandableListView(context, attrs);
		// 列表沿用布局里的属性，但不能与外层共用一个 id
		listView.setId(android.R.id.list);
		return listView;
	}
}
