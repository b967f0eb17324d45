/*
 * Base for one page of sites on the subscription screen. Subclasses supply a row adapter over the
 * shared sites list, and setSites refills that list in place. Because the adapter holds the same
 * list object, refilling and notifying is enough to redraw. Before the view exists, showSites does
 * nothing, and onCreateView shows the stored data later.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaLeftSite;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页的一页站点列表（推荐、兴趣两页共用）：每行可订阅或取消订阅
 */
public abstract class MediaSlidFragment extends Fragment {

	/**
	 * Kept as one list object for the fragment's life; it is cleared and refilled rather than
	 * replaced, because the adapter keeps a reference to it.
	 */
	protected ArrayList<MciMediaLeftSite> sites = new ArrayList<MciMediaLeftSite>();
	private BaseAdapter adapter;
	private TextView tvEmpty;

	/** 这一页的行适配器 */
	protected abstract BaseAdapter newAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_slid_fragment, container, false);
		adapter = newAdapter();
		((ListView) view.findViewById(R.id.media_slid_fragment_list)).setAdapter(adapter);
		tvEmpty = (TextView) view.findViewById(R.id.media_slid_fragment_empty);
		showSites();
		return view;
	}

	public void setSites(List<MciMediaLeftSite> list) {
		sites.clear();
		if (list != null) {
			sites.addAll(list);
		}
		showSites();
	}

	private void showSites() {
		// adapter is null until onCreateView, so data set earlier is only stored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			tvEmpty.setVisibility(sites.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 订阅状态变了（在请求线程上调用）：刷新列表，并记下订阅有变化
	 */
	public void changeBookState(MciMediaLeftSite site) {
		final Activity activity = getActivity();
		// A detached fragment has no activity; in that case the change is neither shown nor
		// reported.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSites();
					// Tells the caller that subscriptions changed. It stays set even if a later
					// tap undoes the change.
					activity.setResult(Activity.RESULT_OK);
				}
			});
		}
	}
}
