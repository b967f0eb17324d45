/*
 * Binds a list of SiteMemberDetail records to contact rows, each with an optional letter header,
 * an avatar and a detail button. getView fills each row from the list the adapter holds. It draws
 * a letter tile when the member has a name but no head URL, and otherwise loads the head image
 * asynchronously. The section methods map a row to the character code of its sort letter and back,
 * so a header shows only on the first row of each letter. Tapping the more icon reads the member
 * from the icon's tag, works out remark visibility from the database and opens the detail
 * activity.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.imageview.TextDrawable;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.StringUtil;

import java.util.List;

import net.sqlcipher.Cursor;

public class SiteUserMemberCollectSortAdapter extends BaseAdapter implements SectionIndexer{

	/**
	 * Held by reference: remove() changes the list the caller passed in, and updateListView swaps
	 * in another one. Rows must be grouped by sort letter for each header to sit above all rows
	 * with that letter.
	 */
	private List<SiteMemberDetail>  siteMemberDetailData = null;
	private Activity mContext;
	private AsyncImageLoader ImageLoader;
	
	 private OnWidgetClickListener onWidgetClickListener;
	    
	    
		public OnWidgetClickListener getOnWidgetClickListener() {
			return onWidgetClickListener;
		}


		public void setOnWidgetClickListener(
				OnWidgetClickListener onWidgetClickListener) {
			this.onWidgetClickListener = onWidgetClickListener;
		}


		/**
		 * Receives the large head image URL when a loaded avatar is tapped, so it must be set
		 * through setOnWidgetClickListener before such a tap.
		 */
		public interface OnWidgetClickListener {
	        
	        public void onImageHeadClick(String headBigUrl);
	    }


		public SiteUserMemberCollectSortAdapter(Activity context,
			List<SiteMemberDetail> siteMemberDetails) {
		mContext = context;
		siteMemberDetailData = siteMemberDetails;
		ImageLoader = new AsyncImageLoader(context);
		// Letter tiles are rounded rectangles with corner radius 10, and one builder serves every
		// row.
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
		}
	
	
	public void updateListView(List<SiteMemberDetail> siteMemberDetailList){
		this.siteMemberDetailData = siteMemberDetailList;
		notifyDataSetChanged();
	}
	
	public void remove(SiteMemberDetail siteMemberDetail){
		this.siteMemberDetailData.remove(siteMemberDetail);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.siteMemberDetailData.size();
	}

	
	public Object getItem(int position) {
		return siteMemberDetailData.get(position);
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	private TextDrawable.IBuilder mDrawableBuilder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberItemViewHolder memberItemViewHolder = null;
    	if (convertView == null|| convertView.getTag()!=memberItemViewHolder || convertView.getTag() == null) {
    		convertView = LayoutInflater.from(mContext).inflate(R.layout.site_usermember_collect_sort_list_item_layout, null);	
        	memberItemViewHolder =  new MemberItemViewHolder();
        	memberItemViewHolder.alpha = (TextView)convertView.findViewById(R.id.alpha);
        	memberItemViewHolder.tvName = (TextView)convertView.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv);
        	memberItemViewHolder.tvJob = (TextView)convertView.findViewById(R.id.site_usermember_collect_sort_list_item_fjob_tv);
        	memberItemViewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.site_usermember_collect_sort_list_item_image_iv);
        	memberItemViewHolder.ivMoreIcon = (ImageView)convertView.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv);   
        	memberItemViewHolder.flImageHead=(FrameLayout)convertView.findViewById(R.id.site_usermember_collect_sort_list_item_head_fl);
			convertView.setTag(memberItemViewHolder);
		}else {
			memberItemViewHolder = (MemberItemViewHolder)convertView.getTag();
		}
		
		final SiteMemberDetail siteMemberDetail = siteMemberDetailData.get(position);
		
		memberItemViewHolder.tvName.setText(siteMemberDetail.getFName());
		memberItemViewHolder.tvJob.setText(siteMemberDetail.getFJob());
		// The member is stored on all three views so that click handlers can read it back from the
		// tapped view.
		memberItemViewHolder.ivIcon.setTag(siteMemberDetail);
		memberItemViewHolder.flImageHead.setTag(siteMemberDetail);
		memberItemViewHolder.ivMoreIcon.setTag(siteMemberDetail);
		
		// A named member with an empty head URL gets a tile showing the last character of the name
		// after StringUtil.StringFilterAll; for example, a filtered name "Anna" shows "a".
		if(!siteMemberDetail.getFName().equals("")&&siteMemberDetail.getFHeadURL().equals("")){
			String name = StringUtil.StringFilterAll(siteMemberDetail.getFName());
			TextDrawable drawable = mDrawableBuilder.build(name.substring(name.length()-1,name.length()), mContext.getResources().getColor(R.color.site_member_blue));
			memberItemViewHolder.ivIcon.setImageDrawable(drawable);
			memberItemViewHolder.flImageHead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					
				}
			});
		}
		else if(!siteMemberDetail.getFHeadURL().equals("")){
			// Otherwise a non-empty head URL is loaded into the icon, with the default avatar
			// drawable and fixed size and corner arguments passed to the loader.
			ImageLoader.LoadImage(memberItemViewHolder.ivIcon, siteMemberDetail.getFHeadURL(), R.drawable.bg_group_member_avatar_defult,80,80,6.0F);
			memberItemViewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onWidgetClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
				}
			});
		}
		
		memberItemViewHolder.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toDetail = new Intent(mContext, SiteMemberDetailInfoActivity.class);
				Bundle bdl = new Bundle();
				// The member is read from the tapped view's tag, set in getView, and is marked as
				// collected before it is passed on.
				SiteMemberDetail siteMemberItem = (SiteMemberDetail)v.getTag();
				siteMemberItem.setFIsCollect(true);
				boolean fIsOpenRemark = true;
				Cursor siteCursor=new DBService().getSiteInfoBySCode(siteMemberItem.getFSCode());
				// Each row overwrites the flag, so only the last row's FIsOpenRemark counts; with
				// no rows the flag stays true.
				while (siteCursor.moveToNext()) {
					if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
						fIsOpenRemark = true;
					}
					else{
						fIsOpenRemark = false;
					}
				}
				siteCursor.close();
				// Remarks stay open only if the site allows them and the per-member lookup by site
				// code and FSDID also returns true.
				if(fIsOpenRemark){
					fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(), siteMemberItem.getFSDID());
				}
				siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
				// The whole member, carrying its collect and remark flags, goes to the detail
				// activity as a Serializable extra under this key.
				bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
				toDetail.putExtras(bdl);
				
				mContext.startActivity(toDetail);
			}
		});
		
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example: rows with sort letters A, A, B give sections 65, 65, 66. Rows 0 and 2 match
			// getPositionForSection and show a header; row 1 hides it.
			memberItemViewHolder.alpha.setVisibility(View.VISIBLE);
			memberItemViewHolder.alpha.setText(siteMemberDetail.getSortLetters());
		} else {
			memberItemViewHolder.alpha.setVisibility(View.GONE);
		}
		
		return convertView;
	}


	private class MemberItemViewHolder {
		public TextView   tvName;
		public TextView   alpha;
		public TextView   tvJob;
		public ImageView  ivIcon;
		public ImageView  ivMoreIcon;
		public FrameLayout flImageHead;
	}
	
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the first sort character's code as it is, e.g. "B" gives 66.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
	}

	
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top, so each call takes up to getCount() steps and returns the first
		// match, or -1 when no row starts with that character.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = siteMemberDetailData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public Object[] getSections() {
		// No section objects are supplied; only the mapping between positions and sections is
		// implemented.
		return null;
	}
}
