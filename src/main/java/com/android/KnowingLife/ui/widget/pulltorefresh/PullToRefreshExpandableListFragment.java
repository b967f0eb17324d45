/*
 * Supplies the pull-to-refresh fragment's list view: a new PullToRefreshExpandableListView built
 * on the hosting activity, ignoring the inflater and saved state.
 */
package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshExpandableListView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(getActivity());
	}

}
