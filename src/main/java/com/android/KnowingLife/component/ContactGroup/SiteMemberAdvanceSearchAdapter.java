/*
 * An advanced-search results adapter that keeps all of SiteMemberSearchAdapter's display. It
 * exposes its own head-image click listener type and adapts it to the parent's
 * OnASWidgetImageHeadClickListener.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Activity;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;

import java.util.List;

/**
 * 成员高级搜索结果列表，显示同本地搜索
 */
public class SiteMemberAdvanceSearchAdapter extends SiteMemberSearchAdapter {

	public interface OnWidgetImageHeadClickListener {
		void onImageHeadClick(String FHeadBigURL);
	}

	public SiteMemberAdvanceSearchAdapter(Activity context, List<SiteMemberDetail> list) {
		super(context, list);
	}

	/**
	 * Each call installs a new wrapper in the parent that forwards the big head image URL to the
	 * given listener.
	 */
	public void setOnWidgetImageHeadClickListener(final OnWidgetImageHeadClickListener listener) {
		setOnASWidgetImageHeadClickListener(new OnASWidgetImageHeadClickListener() {
			@Override
			public void onImageHeadClick(String FHeadBigURL) {
				listener.onImageHeadClick(FHeadBigURL);
			}
		});
	}
}
