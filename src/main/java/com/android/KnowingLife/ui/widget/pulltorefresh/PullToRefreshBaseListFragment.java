/*
 * A support Fragment whose whole view is the pull-to-refresh list that the subclass builds.
 * onCreateView passes only the inflater and saved state to that factory, not the container.
 */
package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 以一个可下拉刷新的列表为全部内容的 Fragment，列表由子类建立
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreatePullToRefreshExpandableListView(inflater, savedInstanceState);
	}

	protected abstract T onCreatePullToRefreshExpandableListView(LayoutInflater inflater, Bundle savedInstanceState);
}
