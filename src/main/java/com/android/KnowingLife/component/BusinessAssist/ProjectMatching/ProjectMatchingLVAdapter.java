/*
 * Fills each row of a project list from one MciCcBasic: its title, a type icon, getReRName's text,
 * the publish date and the follower count. A ViewHolder stored as the row's tag lets recycled rows
 * skip the view lookups, which run only when a row is first inflated.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcBasic;
import com.android.KnowingLife.sht.R;

import java.util.List;

public class ProjectMatchingLVAdapter extends BaseAdapter {

	private Activity mContext;
	private List<MciCcBasic> mBasicList;

	public ProjectMatchingLVAdapter(Activity context, List<MciCcBasic> list) {
		mContext = context;
		mBasicList = list;
	}

	@Override
	public int getCount() {
		return mBasicList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBasicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.project_matching_list_item,
					null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.project_matching_title);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.project_matching_icon);
			holder.tvReRName = (TextView) convertView.findViewById(R.id.project_matching_ReRName);
			holder.tvPubTime = (TextView) convertView.findViewById(R.id.project_matching_PubTime);
			holder.tvAttentionCount = (TextView) convertView.findViewById(R.id.project_matching_AttentionCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MciCcBasic mciCcBasic = mBasicList.get(position);
		
		holder.tvTitle.setText(mciCcBasic.getFTitle());

		// 仅当index为0或3时，按项目类型设置图标.
		if (ProjectMatchingActivity.index == 0 || ProjectMatchingActivity.index == 3) {
			// FType 0 selects icon_qy and any other value icon_zf; for other index values the icon
			// is not set, so a recycled row keeps its previous background.
			if (mciCcBasic.getFType() == 0) {
				holder.ivIcon.setBackgroundResource(R.drawable.icon_qy);
			} else {
				holder.ivIcon.setBackgroundResource(R.drawable.icon_zf);
			}
		}

		holder.tvReRName.setText(mciCcBasic.getReRName());
		String PubTime = mciCcBasic.getFPubTime();
		if (PubTime != null) {
			// Text after the first space is dropped, so "yyyy-MM-dd HH:mm" shows as "yyyy-MM-dd";
			// a null time shows as empty.
			int indexOf = PubTime.indexOf(" ");
			if (indexOf >= 0) {
				PubTime = PubTime.substring(0, indexOf);
			}
			holder.tvPubTime.setText(PubTime);
		} else {
			holder.tvPubTime.setText("");
		}

		int AttentionCount = mciCcBasic.getFAttentionCount();
		// Zero followers hides the label, while 12 shows "12人关注".
		if (AttentionCount != 0) {
			holder.tvAttentionCount.setText(""+ AttentionCount +"人关注");
			holder.tvAttentionCount.setVisibility(View.VISIBLE);
		}else{
			holder.tvAttentionCount.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;// 主题
		ImageView ivIcon;// 图标
		TextView tvReRName;// 发布人
		TextView tvPubTime;// 发布时间
		TextView tvAttentionCount;// 关注人数
	}
}
