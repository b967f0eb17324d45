/*
 * Binds one article row: the title, then the site name with the creation time, then the status and
 * comment count.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.KnowingLife.data.bean.webbean.MciMediaMyArticle;

import java.util.List;

/**
 * 我的文章：标题、发布的站点和时间、状态
 */
public class MyArticleAdapter extends MyNoticeRowAdapter<MciMediaMyArticle> {

	public MyArticleAdapter(Activity activity, List<MciMediaMyArticle> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaMyArticle item = item(position);
		// Status code 1 shows as "已发布". Every other code, including unknown ones, shows as "审核中".
		return bindRow(convertView, parent, item.getFTitle(),
				item.getFSiteName() + "  " + item.getFCreateTime(),
				(item.getFStatusCode() == 1 ? "已发布" : "审核中") + "  评论 " + item.getFRemarkCount());
	}
}
