package com.android.KnowingLife.component.Status;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 动态页的三个子页面（全部、通话、聊天）
 */
public class StatusFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragmentList;

	public StatusFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
