/*
 * Adapts one page of a shared list of function icons for a grid: page p covers list positions 8p
 * to 8p+7, and every position the grid asks for is offset by that start. Each cell is a single
 * TextView with the icon drawn above the name, reused through its AppItem tag.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.ContentIcon;

import java.util.List;

/**
 * 用户中心功能格的一页：从第 page 页起取最多 8 个功能，图标在上、名称在下。
 */
public class AppCenterFunctionAdapter extends BaseAdapter {

	/** 每页功能个数 */
	private static final int PAGE_SIZE = 8;
	private Activity mContext;
	private List<ContentIcon> mList;
	private int mStart;

	public AppCenterFunctionAdapter(Activity context, int page, List<ContentIcon> list) {
		mContext = context;
		mList = list;
		mStart = page * PAGE_SIZE;
	}

	@Override
	public int getCount() {
		// Example: with 19 items, page 2 starts at 16 and shows min(8, 3) = 3 cells; page 3 starts
		// at 24, 19 minus 24 is negative, and max gives 0.
		return Math.max(0, Math.min(PAGE_SIZE, mList.size() - mStart));
	}

	@Override
	public Object getItem(int position) {
		return mList.get(mStart + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the absolute list index, not the position within the page.
		return mStart + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;
		if (convertView == null) {
			appItem = new AppItem();
			appItem.mAppName = new TextView(mContext);
			appItem.mAppName.setGravity(Gravity.CENTER);
			appItem.mAppName.setPadding(0, 16, 0, 16);
			appItem.mAppName.setCompoundDrawablePadding(8);
			// The TextView is the whole cell, and the holder is stored as its tag.
			convertView = appItem.mAppName;
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		ContentIcon icon = mList.get(mStart + position);
		appItem.mAppName.setText(icon.getStringID());
		appItem.mAppName.setCompoundDrawablesWithIntrinsicBounds(0, icon.getSourceID(), 0, 0);
		return convertView;
	}

	/** 功能格的视图持有者，点击时由 tag 取出名称 */
	public class AppItem {
		public TextView mAppName;
	}
}
