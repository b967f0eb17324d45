/*
 * Binds one saved-article row through bindRow: the title, the site name, and the time the article
 * was saved.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.KnowingLife.data.bean.webbean.MciMediaCollectArticle;

import java.util.List;

/**
 * 我的收藏：标题、站点和收藏时间
 */
public class MyCollectAdapter extends MyNoticeRowAdapter<MciMediaCollectArticle> {

	public MyCollectAdapter(Activity activity, List<MciMediaCollectArticle> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaCollectArticle item = item(position);
		// The save time is prefixed with "收藏于"; a null time prints as "null", because strings are
		// joined with +.
		return bindRow(convertView, parent, item.getFTitle(), item.getFSiteName(),
				"收藏于 " + item.getFCollectTime());
	}
}
