/*
 * Reuses the local-search adapter unchanged for quick-search results. Its only addition is a
 * listener interface of its own, which is adapted onto the parent's head-image click hook so
 * callers never deal with the parent's listener type.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Activity;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;

import java.util.List;

/**
 * 成员快速搜索（数据库查询）结果列表，显示同本地搜索
 */
public class SiteMemberQuickSearchAdapter extends SiteMemberSearchAdapter {

	public interface OnQKWidgetImageHeadClickListener {
		void onImageHeadClick(String FHeadBigURL);
	}

	public SiteMemberQuickSearchAdapter(Activity context, List<SiteMemberDetail> list) {
		super(context, list);
	}

	/**
	 * Each call replaces the parent's listener with a new wrapper, so only the latest listener is
	 * called.
	 */
	public void setOnQKWidgetImageHeadClickListener(final OnQKWidgetImageHeadClickListener listener) {
		setOnASWidgetImageHeadClickListener(new OnASWidgetImageHeadClickListener() {
			@Override
			public void onImageHeadClick(String FHeadBigURL) {
				listener.onImageHeadClick(FHeadBigURL);
			}
		});
	}
}
