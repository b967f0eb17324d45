/*
 * Interest page of the subscription screen; its rows come from MediaLeftInterestAdapter over the
 * shared sites list.
 */
package com.android.KnowingLife.component.Media;

import android.widget.BaseAdapter;

/**
 * 订阅页的“兴趣”列表：每行可订阅或取消订阅
 */
public class MediaSlidInterestFragment extends MediaSlidFragment {

	@Override
	protected BaseAdapter newAdapter() {
		return new MediaLeftInterestAdapter(this, getActivity(), sites);
	}
}
