/*
 * Lists media sites for selection, each row showing the site's avatar, name, memo and a badge
 * image marking sites whose type isn't 1. Rows are recycled through a ViewHolder stored in the
 * view's tag, so the child views are looked up once per inflated row. Each bind then reapplies
 * every field, including clearing the badge, so that a recycled row keeps nothing from the site it
 * showed before.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.cache.AsyncImageLoader;

import java.util.List;

/**
 * 选择站点适配器
 * 
 */
public class MediaLeftSiteAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference; getCount and getView read it directly on every call.
	 */
	private List<MciMediaSite> items;
	private LayoutInflater inflater;// 动态布局映射
	private Context mContext;
	private AsyncImageLoader ImageLoader;
	
	public MediaLeftSiteAdapter(Context mContext,List<MciMediaSite> items) {
		this.inflater = LayoutInflater.from(mContext);
		this.mContext=mContext;
		this.items=items;
		ImageLoader = new AsyncImageLoader(mContext);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.media_slidlayout_site_list_item, null);
			//头像
			holder.imageUser = (ImageView) view
					.findViewById(R.id.media_slid_site_list_item_site_pic);
			holder.tvName = (TextView) view.findViewById(R.id.media_slid_site_list_item_site_name);
			holder.tvMemo = (TextView) view.findViewById(R.id.media_slid_site_list_item_site_describe);
			holder.ivIsMicro=(ImageView) view.findViewById(R.id.media_slid_site_list_item_site_micro);
			// Caching the holder in the tag lets a recycled view skip findViewById in the else
			// branch.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//用户头像
		String FHeadUrl = items.get(position).getFHeadURL();
		// Loads the site's head image, with the default group avatar as the fallback resource.
		ImageLoader.LoadImage(holder.imageUser, FHeadUrl, R.drawable.icon_group_avatar_defulat, 
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		holder.tvName.setText(items.get(position).getFName());
		holder.tvMemo.setText(items.get(position).getFMemo());
		// Site type 1 gets no badge, and every other type gets the lable_group_weimh background.
		if(items.get(position).getFSiteType()!=1)
		{
			holder.ivIsMicro.setBackgroundResource(R.drawable.lable_group_weimh);  
		} else {
			// Resource 0 clears the background, which a recycled row needs in case it last showed
			// a badged site.
			holder.ivIsMicro.setBackgroundResource(0);
		}
		return view;
	}

	/**
	 * Caches a row's four child views so they are found once per inflated row.
	 */
	private class ViewHolder {
		ImageView imageUser;
		TextView tvName;
		TextView tvMemo;
		ImageView ivIsMicro;
	}
}
