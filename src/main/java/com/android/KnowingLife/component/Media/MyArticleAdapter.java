package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.KnowingLife.data.bean.webbean.MciMediaMyArticle;

import java.util.List;

/**
 * 我的文章：标题、发布的站点和时间、状态
 */
public class MyArticleAdapter extends BaseAdapter {

	private Activity activity;
	private List<MciMediaMyArticle> list;

	public MyArticleAdapter(Activity activity, List<MciMediaMyArticle> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaMyArticle item = list.get(position);
		return MyCollectAdapter.bindRow(activity, convertView, parent, item.getFTitle(),
				item.getFSiteName() + "  " + item.getFCreateTime(),
				(item.getFStatusCode() == 1 ? "已发布" : "审核中") + "  评论 " + item.getFRemarkCount());
	}
}
