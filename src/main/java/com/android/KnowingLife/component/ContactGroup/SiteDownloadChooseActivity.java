/*
 * Lets the user choose which sites to download. The caller passes a list of ListItemParcelable
 * under "joinSiteList". Each item's isSelected flag serves both as the row's starting check state
 * and as the record of the user's choice, and showCount totals the chosen sites and their members.
 * OK returns only the selected items under the same extra with RESULT_DOWNLOAD; back finishes
 * without setting a result.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次下载的组织太多时，由用户勾选要下载的组织；确定后以 RESULT_DOWNLOAD 返回勾选的组织（"joinSiteList"）
 */
public class SiteDownloadChooseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 一个可下载的组织：代码、名称、成员数、是否选中（1 选中）
	 */
	public static class ListItemParcelable implements Parcelable {

		private String siteCode;
		private String siteName;
		private int FMembCount;
		/**
		 * 1 means selected and 0 means not; the code here only tests for 1.
		 */
		private int isSelected;

		public ListItemParcelable() {
		}

		public String getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public void setFMembCount(int fMembCount) {
			FMembCount = fMembCount;
		}

		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(siteCode);
			dest.writeString(siteName);
			dest.writeInt(FMembCount);
			dest.writeInt(isSelected);
		}

		public static final Creator<ListItemParcelable> CREATOR = new Creator<ListItemParcelable>() {
			@Override
			public ListItemParcelable createFromParcel(Parcel source) {
				ListItemParcelable item = new ListItemParcelable();
				item.siteCode = source.readString();
				item.siteName = source.readString();
				item.FMembCount = source.readInt();
				item.isSelected = source.readInt();
				return item;
			}

			@Override
			public ListItemParcelable[] newArray(int size) {
				return new ListItemParcelable[size];
			}
		};
	}

	private ArrayList<ListItemParcelable> mItems;
	private ListView mListView;
	private TextView mTvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_download_choose);
		// The extra must be present, because the loop below walks it at once.
		mItems = getIntent().getParcelableArrayListExtra("joinSiteList");
		List<String> names = new ArrayList<String>();
		for (ListItemParcelable item : mItems) {
			names.add(getString(R.string.site_download_choose_item, item.siteName, item.FMembCount));
		}
		mTvCount = (TextView) findViewById(R.id.site_download_choose_count);
		mListView = (ListView) findViewById(R.id.site_download_choose_lv);
		// Multiple-choice mode lets the list keep its own check state, which each click copies
		// into isSelected.
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		// Check state is restored by position after the adapter is set, which works because names
		// and items share indexes.
		for (int i = 0; i < mItems.size(); i++) {
			mListView.setItemChecked(i, mItems.get(i).isSelected == 1);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has already toggled the row before this listener runs, so isItemChecked
				// returns the new state.
				mItems.get(position).isSelected = mListView.isItemChecked(position) ? 1 : 0;
				showCount();
			}
		});
		findViewById(R.id.site_download_choose_ok).setOnClickListener(this);
		findViewById(R.id.site_download_choose_back).setOnClickListener(this);
		showCount();
	}

	private void showCount() {
		// Example: three items with 10, 20 and 5 members, the first and third selected, give 2
		// sites and 15 members.
		int sites = 0;
		int members = 0;
		for (ListItemParcelable item : mItems) {
			if (item.isSelected == 1) {
				sites++;
				members += item.FMembCount;
			}
		}
		mTvCount.setText(getString(R.string.site_download_choose_count, sites, members));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.site_download_choose_ok) {
			// Only selected items go back; if none are checked, an empty list is returned.
			ArrayList<ListItemParcelable> chosen = new ArrayList<ListItemParcelable>();
			for (ListItemParcelable item : mItems) {
				if (item.isSelected == 1) {
					chosen.add(item);
				}
			}
			Intent data = new Intent();
			data.putParcelableArrayListExtra("joinSiteList", chosen);
			setResult(MainFragmentSite.RESULT_DOWNLOAD, data);
		}
		// Both buttons finish the screen; only OK sets a result.
		finish();
	}
}
