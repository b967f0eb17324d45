package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeMyRemark;

import java.util.List;

/**
 * 我的评论：所评信息的标题、站点和时间、评论内容
 */
public class MyCommentAdapter extends BaseAdapter {

	private Activity activity;
	private List<MciMediaNoticeMyRemark> list;

	public MyCommentAdapter(Activity activity, List<MciMediaNoticeMyRemark> list) {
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
		MciMediaNoticeMyRemark item = list.get(position);
		return MyCollectAdapter.bindRow(activity, convertView, parent, item.getFTitle(),
				item.getFSiteName() + "  " + item.getFTime(), item.getFRemark());
	}
}
