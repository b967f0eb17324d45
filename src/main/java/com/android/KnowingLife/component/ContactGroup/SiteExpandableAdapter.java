/*
 * Adapter for the sites expandable list. Groups and children come from parallel lists owned by the
 * caller, where child list i belongs to group i. getChildView decides for each row whether it is a
 * real site, meaning a non-empty code, or a placeholder, and sets the name, avatar, status text
 * and join and ignore buttons to match. Button clicks go to the SiteWidgetClick set through
 * setClick, and do nothing if none is set.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteGroup;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.android.KnowingLife.util.cache.AsyncImageLoader;

import java.util.List;

/**
 * 组织页的分组列表：组 0 我的组织，组 1 推荐组织（行上有加入、忽略按钮）。代码为空的行是占位行
 * （没有组织，或“我感兴趣的组织”入口）。
 */
public class SiteExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Row action callbacks: onJoinSite passes positions so the receiver can look up the item,
	 * while onIgnore passes the site code itself.
	 */
	public interface SiteWidgetClick {
		void onShowDetail(int groupPosition, int childPosition);

		void onSearchMember(int groupPosition);

		void onJoinSite(int groupPosition, int childPosition);

		void onIgnore(String siteCode);
	}

	private Activity mContext;
	private List<SiteGroup> mGroups;
	/**
	 * One list per group, in group order; getChildrenCount and getChild index straight into it, so
	 * each group index needs a list here.
	 */
	private List<List<SiteListItem>> mChildren;
	private PullToRefreshExpandableListView mListView;
	private AsyncImageLoader mImageLoader;
	private SiteWidgetClick mClick;

	public SiteExpandableAdapter(Activity context, List<SiteGroup> groups, List<List<SiteListItem>> children,
			PullToRefreshExpandableListView listView) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
		mListView = listView;
		mImageLoader = new AsyncImageLoader(context);
	}

	public void setClick(SiteWidgetClick click) {
		mClick = click;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift whenever the lists change, so they are reported as
		// not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Views are reused, so every widget below is reset on each call to keep an earlier row's
		// data from showing.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.site_group_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(mGroups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.site_list_item, parent, false);
		}
		final SiteListItem item = mChildren.get(groupPosition).get(childPosition);
		// A null or empty code marks a placeholder row.
		boolean isSite = item.getFSCode() != null && !item.getFSCode().equals("");
		TextView tvName = (TextView) convertView.findViewById(R.id.site_item_name);
		TextView tvMemo = (TextView) convertView.findViewById(R.id.site_item_memo);
		TextView tvStatus = (TextView) convertView.findViewById(R.id.site_item_status);
		ImageView ivHead = (ImageView) convertView.findViewById(R.id.site_item_head);
		Button btnJoin = (Button) convertView.findViewById(R.id.site_item_join);
		Button btnIgnore = (Button) convertView.findViewById(R.id.site_item_ignore);
		// A placeholder that has a name, such as an entry row, shows its own text; one without a
		// name shows the no-site message in group 0 and the no-recommended message otherwise.
		if (isSite || item.getFName() != null) {
			tvName.setText(item.getFName());
			tvMemo.setText(item.getFMemo());
		} else {
			tvName.setText(groupPosition == 0 ? R.string.site_no_site : R.string.site_no_recommend_site);
			tvMemo.setText("");
		}
		ivHead.setVisibility(isSite ? View.VISIBLE : View.GONE);
		if (isSite) {
			mImageLoader.LoadImage(ivHead, item.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80, 80, 6.0F);
		}
		// Status order for real sites: pending review (status 0) applies only in group 0, then
		// IType 5 shows the inlay text, and anything else shows the member count.
		if (!isSite) {
			tvStatus.setText("");
		} else if (groupPosition == 0 && item.getFStatusCode() == 0) {
			tvStatus.setText(R.string.site_status_audit);
		} else if (item.getIType() == 5) {
			tvStatus.setText(R.string.site_status_inlay);
		} else {
			tvStatus.setText(mContext.getString(R.string.site_member_count, item.getFMembCount()));
		}
		// Join and ignore appear only on real sites in group 1, the recommended group.
		int buttons = isSite && groupPosition == 1 ? View.VISIBLE : View.GONE;
		btnJoin.setVisibility(buttons);
		btnIgnore.setVisibility(buttons);
		// Listeners are set fresh on each bind, because a reused view would otherwise keep the
		// positions captured for an earlier row.
		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClick != null) {
					mClick.onJoinSite(groupPosition, childPosition);
				}
			}
		});
		btnIgnore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClick != null) {
					mClick.onIgnore(item.getFSCode());
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
