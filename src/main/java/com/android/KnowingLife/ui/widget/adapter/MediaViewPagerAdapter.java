/*
 * Shows a fixed list of prebuilt views as pager pages. Each view object is its own page key, so
 * isViewFromObject is an identity check and destroyItem only removes that view.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以现成的 View 为页面的 PagerAdapter（信息头条轮播）
 */
public class MediaViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public MediaViewPagerAdapter(Activity activity, ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view still attached to some parent would make addView throw, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
