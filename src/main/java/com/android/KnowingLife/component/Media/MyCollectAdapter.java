package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaCollectArticle;
import com.android.KnowingLife.sht.R;

import java.util.List;

/**
 * 我的收藏：标题、站点和收藏时间
 */
public class MyCollectAdapter extends BaseAdapter {

	private Activity activity;
	private List<MciMediaCollectArticle> list;

	public MyCollectAdapter(Activity activity, List<MciMediaCollectArticle> list) {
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
		MciMediaCollectArticle item = list.get(position);
		return bindRow(activity, convertView, parent, item.getFTitle(), item.getFSiteName(),
				"收藏于 " + item.getFCollectTime());
	}

	/**
	 * “我的信息”三个列表共用的一行：标题、说明、详情
	 */
	static View bindRow(Activity activity, View convertView, ViewGroup parent, String title, String info, String detail) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.media_my_notice_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.media_my_notice_item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.media_my_notice_item_info)).setText(info);
		((TextView) convertView.findViewById(R.id.media_my_notice_item_detail)).setText(detail);
		return convertView;
	}
}
