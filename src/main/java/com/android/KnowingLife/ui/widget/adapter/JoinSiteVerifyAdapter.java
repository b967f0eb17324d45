/*
 * Backs a two-level expandable list in which each group is a site's join audit record and its
 * children are the join applications under that site. Group rows show the site name with its code
 * in parentheses and a bracketed applicant count. Child rows show the applicant's photo, name,
 * mobile number and company, plus a button. Every time a child row is built, that group's
 * applicant list is first sorted in place by join time through SortComparator, so child positions
 * refer to the sorted order. The button opens JoinSiteVerifyUserInfoActivity for a result, passing
 * the whole group record together with the group and child positions.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.component.UserCenter.JoinSiteVerifyUserInfoActivity;
import com.android.KnowingLife.data.bean.webbean.MciSiteJoinApply;
import com.android.KnowingLife.data.bean.webbean.MciSiteJoinAudit;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 请求加入站点界面适配器
 */
public class JoinSiteVerifyAdapter extends BaseExpandableListAdapter {
	/**
	 * One image loader per adapter, built from the same activity, serves every child row's photo.
	 */
	private AsyncImageLoader ImageLoader;
	/**
	 * Held as an Activity rather than a plain Context because the adapter needs both
	 * getLayoutInflater and startActivityForResult.
	 */
	private Activity context;
	/**
	 * The caller's list is kept by reference, so sorting applicants inside getChildView reorders
	 * the caller's data too.
	 */
	private List<MciSiteJoinAudit> list;
	public JoinSiteVerifyAdapter(Activity context, List<MciSiteJoinAudit> list) {
		this.context = context;
		this.list = list;
		ImageLoader = new AsyncImageLoader(context);
	}

	/** 获取站点数量 */
	@Override
	public int getGroupCount() {
		return list.size();
	}
	/** 获取每个站点下的申请信息数量 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the applicants in one group; the same count appears in brackets on the group row.
		return list.get(groupPosition).getLJoinUsers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getLJoinUsers().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled view is reused as is and all of its text is
			// overwritten below.
			convertView = context.getLayoutInflater().inflate(R.layout.join_site_verify_list_item, null);
		}
		TextView tvSiteName = (TextView) convertView.findViewById(R.id.groupName_review);
		// For example, a site named Alpha with code A01 shows as "Alpha(A01)".
		tvSiteName.setText(list.get(groupPosition).getFSiteName()+"("+list.get(groupPosition).getFSCode()+")");	

		TextView tvNumberCount = (TextView) convertView.findViewById(R.id.groupCount_review);		
		// Three applicants under the site show as "[3]".
		tvNumberCount.setText("["+list.get(groupPosition).getLJoinUsers().size()+"]");
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.join_site_verify_childe_list_item, null);
		}
		Comparator comp = new SortComparator();//按照日期时间排序 
		// Sorting happens before the child at childPosition is read, so the row, and the position
		// handed to the button, both refer to the newest-first order.
		Collections.sort(list.get(groupPosition).getLJoinUsers(), comp); 
		
		String name = list.get(groupPosition).getLJoinUsers().get(childPosition).getFName();	
		String number =  list.get(groupPosition).getLJoinUsers().get(childPosition).getFMobiCode();
		String company = list.get(groupPosition).getLJoinUsers().get(childPosition).getFCompany();
		
		ImageView userPhoto = (ImageView) view.findViewById(R.id.join_site_verfity_user_photo);
		// Loads the applicant's head image into the row, with the default member avatar resource
		// passed as the fallback.
		ImageLoader.LoadImage(userPhoto, list.get(groupPosition).getLJoinUsers().get(childPosition).getFHeadURL(), 
				R.drawable.bg_group_member_avatar_defult, 100, 100, 10);
		
		TextView userName = (TextView) view.findViewById(R.id.join_site_verfity_user_name);
		userName.setText(name);
		
		TextView userPhoneNumber = (TextView) view.findViewById(R.id.join_site_verfity_user_phone);
		userPhoneNumber.setText(number);
		
		TextView txt_ChildCompany = (TextView) view.findViewById(R.id.join_site_verfity_user_company);
		txt_ChildCompany.setText(company);
		
		Button btCheck = (Button) view.findViewById(R.id.join_site_verfity_ok);
		btCheck.setOnClickListener(new View.OnClickListener() {
			// 转向审核界面，把认证信息实体类传入界面中
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, JoinSiteVerifyUserInfoActivity.class);
				Bundle bundle = new Bundle();
				// The whole group record goes into the bundle, not the single applicant;
				// "position" picks the applicant within that record's sorted list, and
				// "upposition" identifies the group.
				bundle.putSerializable("item", (Serializable) list.get(groupPosition));
				bundle.putInt("position", childPosition);
				bundle.putInt("upposition", groupPosition);
				intent.putExtras(bundle);
				// Request code 1 marks this launch when the activity returns its result.
				context.startActivityForResult(intent, 1);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children can't be selected; the only action on a child row is the check button.
		return false;
	}

	class ViewHolder {
	}
	
	/**
	 * Orders applications by join time with the newest first, and casts both arguments to
	 * MciSiteJoinApply.
	 */
	public class SortComparator implements Comparator {    
	    public int compare(Object lhs, Object rhs) { 
	    	MciSiteJoinApply mciSiteJoinApply1=(MciSiteJoinApply)lhs;    
	    	MciSiteJoinApply mciSiteJoinApply2=(MciSiteJoinApply)rhs;
	    	String oldTime = mciSiteJoinApply2.getFJoinTime();
	    	String newTime = mciSiteJoinApply1.getFJoinTime();
	    	Date dataTIME = null;
	    	Date dataTime = null;
	    	long minDate= 0;
	    	long maxDate= 0;
	    	// If a parse throws, only that side's value stays 0, so an unparseable time counts
	    	// as the oldest whichever side it is on.
	    	try {
				dataTIME=DateUtil.stringToDate(oldTime);
				minDate = DateUtil.dateToLong(dataTIME);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	try {
				dataTime=DateUtil.stringToDate(newTime);
				maxDate = DateUtil.dateToLong(dataTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	// The operands are swapped: minDate holds rhs's time and maxDate holds lhs's. With lhs
	    	// at 10 and rhs at 20, 20 > 10 returns 1, so lhs sorts after rhs and the later time
	    	// comes first.
	    	int nowDate = minDate > maxDate ? 1 : (minDate < maxDate ? -1 : 0);
	    	return nowDate;
	    }    
	} 
}
