/*
 * Gives each site column its own notice page in a ViewPager, titled with the column name. getItem
 * creates pages blank, and each page receives its column's id, site code, names and order type
 * every time instantiateItem hands it out.
 */
package com.android.KnowingLife.component.Media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点栏目的分页适配器：每个栏目一页 MediaNoticeFragment，标签为栏目名
 */
public class MediaNoticeStatePagerAdapter extends FragmentStatePagerAdapter {

	private List<MainMediaSiteColumn> columns = new ArrayList<MainMediaSiteColumn>();

	public MediaNoticeStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setDataSource(List<MainMediaSiteColumn> columns) {
		// Copies the list, so later changes by the caller don't alter the pages until
		// setDataSource is called again.
		this.columns = new ArrayList<MainMediaSiteColumn>(columns);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return MediaNoticeFragment.newInstance();
	}

	/**
	 * 新建的和由保存状态恢复的页都在这里填入所属栏目（这些值不随状态保存）
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MediaNoticeFragment fragment = (MediaNoticeFragment) super.instantiateItem(container, position);
		MainMediaSiteColumn column = columns.get(position);
		fragment.setFSCID(column.getFSCID());
		fragment.setFSCode(column.getFSCode());
		fragment.setSiteName(column.getSiteName());
		fragment.setColumnName(column.getFName());
		fragment.setFOrderType(column.getFOrderType());
		return fragment;
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page be dropped and rebuilt on notifyDataSetChanged. A new
		// column list therefore never leaves a page bound to an old column.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return columns.get(position).getFName();
	}
}
