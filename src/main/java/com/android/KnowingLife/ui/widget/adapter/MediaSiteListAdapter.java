/*
 * Lists media sites in a popup. Each row shows the site name, and for local-type sites it shows
 * the region name on top with the site name on a second line. A marker appears while the site's
 * MediaHaveUpdateNum is above zero. notifyDataSetChanged with a list argument swaps in new data,
 * and setHaveUpdateNum clears one site's counter in place. Both then refresh the rows, and each
 * row's holder keeps the site it shows.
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
import com.android.KnowingLife.util.program.MediaConstant;

import java.util.ArrayList;

public class MediaSiteListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced whole by the list-taking notifyDataSetChanged, not edited in place by this adapter.
	 */
	private ArrayList<MciMediaSite> mediaSiteList;

	public MediaSiteListAdapter(Context context, ArrayList<MciMediaSite> mediaSiteList) {
		this.context = context;
		this.mediaSiteList = mediaSiteList;
	}
	
	/**
	 * Overload that switches to a new list reference and then calls the base refresh, so views
	 * rebind against the new data.
	 */
	public void notifyDataSetChanged(ArrayList<MciMediaSite> mediaSiteList){
		this.mediaSiteList = mediaSiteList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mediaSiteList.size();
	}

	@Override
	public MciMediaSite getItem(int position) {
		return mediaSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the site code read as a number, so FSCode has to be a decimal that fits in a
		// long; otherwise Long.parseLong throws NumberFormatException.
		return Long.parseLong(mediaSiteList.get(position).getFSCode());
	}
	
	//更新对应的站点为非有更新
	public void setHaveUpdateNum(int index){
		// Zeroes the counter on the shared site object itself, so the cleared state lasts beyond
		// this row, and the refresh then hides the marker.
		getItem(index).setMediaHaveUpdateNum(0);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.media_site_popupwindow_item, null);
			holder = new ViewHolder();
			holder.siteName = (TextView) convertView.findViewById(R.id.media_site_popupwindow_item_site_name);
			holder.addressName = (TextView) convertView.findViewById(R.id.media_site_popupwindow_item_site_address);
			holder.isHaveUpdate=(ImageView) convertView.findViewById(R.id.media_site_popupwindow_item_is_site_have_update);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stores the bound site in the holder, which sits in the view's tag, so whoever handles
		// the row can read the site from the view.
		holder.mediaSiteInfo = getItem(position);
		//显示站点名称 本地站点显示地区名称+站点名称，其他站点则只显示站点名称
		if (mediaSiteList.get(position).getFSiteType() == MediaConstant.localSiteType) {
			// A null region name is shown as an empty string.
			holder.siteName.setText(mediaSiteList.get(position).getFRegionName() == null ? "" : mediaSiteList.get(position).getFRegionName());
			holder.addressName.setText(mediaSiteList.get(position).getFName());
			// Made visible explicitly because a recycled row may have hidden it while showing a
			// non-local site.
			holder.addressName.setVisibility(View.VISIBLE);
		} else {
			holder.siteName.setText(mediaSiteList.get(position).getFName());
			holder.addressName.setVisibility(View.GONE);
		}
		//是否有更新标志，有则显示，无则隐藏
		if(mediaSiteList.get(position).getMediaHaveUpdateNum() > 0){
			// Any count above zero shows the marker; zero or below hides it.
			holder.isHaveUpdate.setVisibility(View.VISIBLE);
		}else{
			holder.isHaveUpdate.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Public, so code outside the adapter can read the site and views from a row's tag.
	 */
	public class ViewHolder {
		public TextView siteName;
		public TextView addressName;
		public ImageView isHaveUpdate;//该站点是否有更新
		public MciMediaSite mediaSiteInfo;
	}
}
