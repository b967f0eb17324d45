/*
 * Recommended page of the subscription screen; its rows come from MediaLeftRecomAdapter over the
 * shared sites list.
 */
package com.android.KnowingLife.component.Media;

import android.widget.BaseAdapter;

/**
 * 订阅页的“推荐”列表：每行可订阅或取消订阅
 */
public class MediaSlidRecomFragment extends MediaSlidFragment {

	@Override
	protected BaseAdapter newAdapter() {
		return new MediaLeftRecomAdapter(this, getActivity(), sites);
	}
}
