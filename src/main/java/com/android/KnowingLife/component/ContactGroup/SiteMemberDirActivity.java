/*
 * Browses a joined site's local directory tree. All of the site's directories and members are
 * loaded once from the database, and showLevel filters them into mRows for the level at the end of
 * mPath. Tapping a directory pushes it onto mPath; the back key and back button pop one level and
 * finish the activity only at the root. Tapping a member works out whether remarks are open for
 * them, then opens SiteMemberDetailInfoActivity with that member.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteDirListItem;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;

/**
 * 已加入组织的通讯录：逐级列出本地保存的部门（目录）和其中的成员，点成员看详情
 */
public class SiteMemberDirActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Site passed in by the caller. Its code selects the directories and members, and its name
	 * heads the path line.
	 */
	private SiteListItem mSite;
	private List<SiteDirListItem> mDirs;
	private List<SiteMemberDetail> mMembers;
	/**
	 * Ids of every directory in the site. Anything whose parent id is not in this set is treated
	 * as top-level.
	 */
	private Set<String> mDirIds = new HashSet<String>();
	/** 当前所在的目录路径，空为组织根下 */
	private List<SiteDirListItem> mPath = new ArrayList<SiteDirListItem>();
	/**
	 * Rows for the current level: directories first, then members. The adapter and the click
	 * handler both branch on each row's type.
	 */
	private List<Object> mRows = new ArrayList<Object>();
	private TextView mTvPath;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_member_dir);
		mSite = (SiteListItem) getIntent().getSerializableExtra("show_member_dir");
		((TextView) findViewById(R.id.site_member_dir_title)).setText(mSite.getFName());
		findViewById(R.id.site_member_dir_back).setOnClickListener(this);
		mTvPath = (TextView) findViewById(R.id.site_member_dir_path);
		mDirs = new DBService().getSiteDirItems(mSite.getFSCode());
		for (SiteDirListItem dir : mDirs) {
			mDirIds.add(dir.getFSDID());
		}
		mMembers = new DBService().getAllSiteMemberDetailsBySiteCode(mSite.getFSCode());
		ListView listView = (ListView) findViewById(R.id.site_member_dir_lv);
		// Rows come straight from mRows, and the item id is just the position.
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mRows.size();
			}

			@Override
			public Object getItem(int position) {
				return mRows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled row views are reused; only new rows are inflated.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
				TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
				Object row = mRows.get(position);
				if (row instanceof SiteDirListItem) {
					text1.setText(getString(R.string.site_member_dir_item, ((SiteDirListItem) row).getFName()));
					// The second line is blanked because a recycled view may still hold a member's
					// job text.
					text2.setText("");
				} else {
					SiteMemberDetail member = (SiteMemberDetail) row;
					text1.setText(member.getFName());
					// A null job or phone is shown as empty, not as "null".
					text2.setText((member.getFJob() == null ? "" : member.getFJob()) + "  "
							+ (member.getFShowPhoneNumber() == null ? "" : member.getFShowPhoneNumber()));
				}
				return convertView;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object row = mRows.get(position);
				if (row instanceof SiteDirListItem) {
					mPath.add((SiteDirListItem) row);
					showLevel();
				} else {
					showMember((SiteMemberDetail) row);
				}
			}
		});
		showLevel();
	}

	/** 列出当前目录下的子目录和成员 */
	private void showLevel() {
		// null means the site root.
		String current = mPath.isEmpty() ? null : mPath.get(mPath.size() - 1).getFSDID();
		// Builds a breadcrumb such as SiteName > Sales > North.
		StringBuilder path = new StringBuilder(mSite.getFName());
		for (SiteDirListItem dir : mPath) {
			path.append(" > ").append(dir.getFName());
		}
		mTvPath.setText(path);
		mRows.clear();
		for (SiteDirListItem dir : mDirs) {
			// At the root, a directory counts as top-level when its parent id matches no known
			// directory, including a null parent. Inside a directory, only its direct children are
			// shown. For example, with D1 (no parent) and D2 (parent D1), the root shows D1 and D1
			// shows D2.
			if (current == null ? !mDirIds.contains(dir.getFUpSDID()) : current.equals(dir.getFUpSDID())) {
				mRows.add(dir);
			}
		}
		for (SiteMemberDetail member : mMembers) {
			// Members follow the same rule, so a member whose directory id is unknown or null is
			// listed at the root.
			if (current == null ? !mDirIds.contains(member.getFSDID()) : current.equals(member.getFSDID())) {
				mRows.add(member);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private void showMember(SiteMemberDetail member) {
		// 组织开放评价且成员所在部门也开放时才可评价
		boolean fIsOpenRemark = true;
		// Starts as true, so a site with no stored row leaves remarks open. If several rows match,
		// the last one wins.
		Cursor siteCursor = new DBService().getSiteInfoBySCode(member.getFSCode());
		while (siteCursor.moveToNext()) {
			fIsOpenRemark = siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark")) == 1;
		}
		siteCursor.close();
		if (fIsOpenRemark) {
			// The department check runs only when the site itself allows remarks.
			fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(member.getFSCode(), member.getFSDID());
		}
		// Set on the member before it is sent, because the detail screen shows its remark section
		// and loads remarks only when this flag is true.
		member.setFIsOpenRemark(fIsOpenRemark);
		Intent toDetail = new Intent(this, SiteMemberDetailInfoActivity.class);
		Bundle bdl = new Bundle();
		// The key must match the one SiteMemberDetailInfoActivity reads.
		bdl.putSerializable("site_member_detailinfo_activity_show", member);
		toDetail.putExtras(bdl);
		startActivity(toDetail);
	}

	/**
	 * Pops one directory level, or closes the screen when already at the root.
	 */
	private void goUp() {
		if (mPath.isEmpty()) {
			finish();
		} else {
			mPath.remove(mPath.size() - 1);
			showLevel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goUp();
			// Consuming the back key stops the default handling from finishing the activity while
			// inside a directory.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view that uses this listener, so every click goes up one
		// level.
		goUp();
	}
}
