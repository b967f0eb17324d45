/*
 * Feeds a spinner in the publish dialog with one text row per site column, showing the column's
 * name. Items are stored as MainMediaSiteColumn, but getView casts each one to MciMediaSiteColumn
 * before reading the name.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.component.Media.MainMediaSiteColumn;
import com.android.KnowingLife.data.bean.webbean.MciMediaSiteColumn;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;

//发布弹框下拉选择栏目的适配器
public class MediaNoticePubSpinnerColumnAdapter extends BaseAdapter{

	/**
	 * Held by reference; the adapter never changes it.
	 */
	private ArrayList<MainMediaSiteColumn> siteColumnList;
	private Context context;
	
	public MediaNoticePubSpinnerColumnAdapter(Context context,ArrayList<MainMediaSiteColumn> siteColumnList){
		this.context = context;
		this.siteColumnList = siteColumnList;
	}
	@Override
	public int getCount() {
		return siteColumnList.size();
	}

	@Override
	public Object getItem(int position) {
		return siteColumnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids can't tell columns apart and callers have to use the
		// position or getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MciMediaSiteColumn siteColumnInfo ; 
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.media_notice_public_spinner_adapter, null);
			siteColumnInfo = (MciMediaSiteColumn)getItem(position);
			// The item bound when the row is first inflated is kept as the tag; a reused view
			// reads the item for its current position.
			convertView.setTag(getItem(position));
		}else{
			siteColumnInfo = (MciMediaSiteColumn)getItem(position);
		}
		// The label is looked up on every call because no holder is cached; its text is set from
		// the item at the current position.
		TextView columnName = (TextView)convertView.findViewById(R.id.item_name);
		columnName.setText(siteColumnInfo.getFName());
		return convertView;
	}
}
