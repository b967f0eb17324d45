/*
 * Shared base for the three "my" lists. It holds the row list and the activity used for inflating,
 * and each subclass only picks three strings per row and passes them to bindRow from getView.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

import java.util.List;

/**
 * “我的信息”三个列表（文章、收藏、评论）共用的适配器：一行是标题、说明、详情
 */
public abstract class MyNoticeRowAdapter<T> extends BaseAdapter {

	private Activity activity;
	/**
	 * Held by reference, not copied, so the owner's changes show after notifyDataSetChanged.
	 */
	private List<T> list;

	public MyNoticeRowAdapter(Activity activity, List<T> list) {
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

	/**
	 * Typed access for subclasses; getItem returns the same row as an Object.
	 */
	protected T item(int position) {
		return list.get(position);
	}

	/**
	 * Reuses convertView when the list offers one, otherwise inflates media_my_notice_item. Every
	 * call sets all three texts, so a recycled row keeps nothing from its previous use.
	 */
	protected View bindRow(View convertView, ViewGroup parent, String title, String info, String detail) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.media_my_notice_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.media_my_notice_item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.media_my_notice_item_info)).setText(info);
		((TextView) convertView.findViewById(R.id.media_my_notice_item_detail)).setText(detail);
		return convertView;
	}
}
