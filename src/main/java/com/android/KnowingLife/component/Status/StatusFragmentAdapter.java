/*
 * Pager adapter for the status page's sub-pages; every behaviour comes from
 * MyMediaFragmentPagerAdapter with the given fragment list.
 */
package com.android.KnowingLife.component.Status;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.KnowingLife.ui.widget.adapter.MyMediaFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 动态页的三个子页面（全部、通话、聊天）
 */
public class StatusFragmentAdapter extends MyMediaFragmentPagerAdapter {

	public StatusFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm, fragmentList);
	}
}
