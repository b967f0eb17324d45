/*
 * Serves a caller-built list of fragments to a pager, page by page. The count is the list's size
 * and position indexes the list directly, so the list order is the page order.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 固定几个 Fragment 的分页适配器
 */
public class MyMediaFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public MyMediaFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
