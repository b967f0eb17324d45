/*
 * Feeds a spinner in the publish dialog with one text row per media site. The constructor reorders
 * the caller's list in place, moving the site whose FSCode matches the saved selectedMediaSite
 * preference to the front so that it appears first. Each row's tag holds the site it currently
 * shows.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.MediaConstant;

import java.util.ArrayList;

//发布弹框下拉选择站点的适配器
public class MediaNoticePubSpinnerSiteAdapter extends BaseAdapter{

	/**
	 * The same list object the caller passed in, already reordered by the constructor.
	 */
	private ArrayList<MciMediaSite> mediaSiteList;
	private Context context;
	
	public MediaNoticePubSpinnerSiteAdapter(Context context,ArrayList<MciMediaSite> mediaSiteList){
		this.mediaSiteList = mediaSiteList;
		//需要将默认选择的站点排在最前面，不然每次总是重复选择一个站点也不方便
	      String selectedMediaCode = SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, "");
	      for(int i = 0;i<mediaSiteList.size();i++){
	    	  // For example, with [A, B, C] and C's code saved, index 2 is removed and reinserted
	    	  // at 0, giving [C, A, B]; the loop then moves on to index 3 and ends.
	    	  if(mediaSiteList.get(i).getFSCode().equals(selectedMediaCode)){
	    		  MciMediaSite mediaInfo = mediaSiteList.get(i);
	    		  mediaSiteList.remove(i);
	    		  mediaSiteList.add(0, mediaInfo);
	    	  }
	      }
		this.context = context;
	}
	@Override
	public int getCount() {
		return mediaSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0; a site is identified by its position, its getItem result or its
		// view tag.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A new row is inflated only when none is recycled; both branches then bind the text
			// and the tag the same way.
			convertView = LayoutInflater.from(context).inflate(R.layout.media_notice_public_spinner_adapter, null);
			TextView tvName = (TextView)convertView.findViewById(R.id.item_name);
			tvName.setText(mediaSiteList.get(position).getFName());
			// The tag holds the site currently bound to the row.
			convertView.setTag(mediaSiteList.get(position));
		}else{
			TextView tvName = (TextView)convertView.findViewById(R.id.item_name);
			tvName.setText(mediaSiteList.get(position).getFName());
			// The tag is reset on reuse so it matches the site now shown rather than the one the
			// row held before.
			convertView.setTag(mediaSiteList.get(position));
		}
		return convertView;
	}
}
