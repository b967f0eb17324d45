/*
 * Pager adapter over a fixed list of views that are built in advance. Each page is added to the
 * container when it is instantiated and removed when it is destroyed.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页卡适配器：每页是列表中的一个 View
 */
public class ProjectMatchingPagerAdapter extends PagerAdapter {
	private List<View> mData;

	public ProjectMatchingPagerAdapter(List<View> data) {
		this.mData = data;
	}

	public List<View> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mData.get(position));
		return mData.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by its position in the list, which is the same view the pager passed in
		// as object.
		container.removeView(mData.get(position));
	}
}
