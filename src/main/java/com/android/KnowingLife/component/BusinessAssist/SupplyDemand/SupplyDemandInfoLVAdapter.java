/*
 * Binds a list of supply/demand records to list rows, reusing row views through a holder stored as
 * each view's tag. Each row shows the title with every occurrence of the activity's current query
 * wrapped in red font markup, the publisher name, a type icon chosen only when one of two
 * activities' static index fields matches, and the publish time cut to its first word.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyList;
import com.android.KnowingLife.sht.R;

import java.util.List;

public class SupplyDemandInfoLVAdapter extends BaseAdapter
{
	private List<MciCcSupplyList> msupplyList;
	private Activity mContext;

	public SupplyDemandInfoLVAdapter(Activity context,
			List<MciCcSupplyList> supplyList)
	{
		mContext = context;
		msupplyList = supplyList;
	}

	@Override
	public int getCount()
	{
		return msupplyList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return msupplyList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so the view lookups run only when
		// a row is first inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = (View) LayoutInflater.from(mContext).inflate(R.layout.project_matching_list_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.project_matching_title);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.project_matching_icon);
			holder.tvReRName = (TextView) convertView.findViewById(R.id.project_matching_ReRName);
			holder.tvPubTime = (TextView) convertView.findViewById(R.id.project_matching_PubTime);
			holder.tvAttentionCount = (TextView) convertView.findViewById(R.id.project_matching_AttentionCount);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MciCcSupplyList mciCcSupplyList = msupplyList.get(position);
		
		// Highlight the search term in the title
	    holder.tvTitle.setText(Html.fromHtml(mciCcSupplyList.getFTitle().replace(SupplyDemandInfoActivity.queryName, "<font color='#FF0000'>"+SupplyDemandInfoActivity.queryName+"</font>")));
	    
	    // Type 1 takes one drawable and any other type the second; this check runs only when one
	    // of the two static index fields matches.
	    if(SupplyDemandInfoActivity.index == 0 || SupplyDemandInfoManagerActivity.index == 1){
	    	if(mciCcSupplyList.getFType() == 1){  
				holder.ivIcon.setBackgroundResource(R.drawable.icon_gq);
			}else{  
				holder.ivIcon.setBackgroundResource(R.drawable.icon_xq);
			}
	    }
		holder.tvReRName.setText(mciCcSupplyList.getReRName());
		String PubTime = mciCcSupplyList.getFPubTime();
		if(PubTime != null){
			// Keeps the text before the first space, so a value "D T" shows as "D"; with no space
			// the whole string is shown.
			int indexOf = PubTime.indexOf(" ");
			if(indexOf >= 0){
				PubTime = PubTime.substring(0, indexOf);
			}
			holder.tvPubTime.setText(PubTime);
		}
		return convertView;
	}
	private class ViewHolder{
		TextView tvTitle;
		TextView tvReRName;
		TextView tvPubTime;
		ImageView ivIcon;
		TextView tvAttentionCount;
	}

}
