/*
 * Binds one of the user's comments: the commented notice's title, its site and the comment time,
 * then the comment text.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeMyRemark;

import java.util.List;

/**
 * 我的评论：所评信息的标题、站点和时间、评论内容
 */
public class MyCommentAdapter extends MyNoticeRowAdapter<MciMediaNoticeMyRemark> {

	public MyCommentAdapter(Activity activity, List<MciMediaNoticeMyRemark> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaNoticeMyRemark item = item(position);
		// The comment text goes in the detail slot, under the site and time line.
		return bindRow(convertView, parent, item.getFTitle(),
				item.getFSiteName() + "  " + item.getFTime(), item.getFRemark());
	}
}
