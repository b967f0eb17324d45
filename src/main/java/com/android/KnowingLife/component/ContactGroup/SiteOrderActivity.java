/*
 * Lets the user reorder the sites passed in under "listSiteJoin" with up and down buttons on each
 * row. Each move swaps two entries in place in mSites, which the inline adapter reads directly,
 * and then redraws the list. The order is written through DBService.updateSiteOrder only when save
 * is pressed, and both save and back close the screen.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * 组织排序：上移、下移“我的组织”，保存后组织页按此顺序显示
 */
public class SiteOrderActivity extends BaseActivity implements View.OnClickListener {

	private List<SiteListItem> mSites;
	private BaseAdapter mAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_order);
		mSites = (List<SiteListItem>) getIntent().getSerializableExtra("listSiteJoin");
		findViewById(R.id.site_order_back).setOnClickListener(this);
		findViewById(R.id.site_order_save).setOnClickListener(this);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mSites.size();
			}

			@Override
			public Object getItem(int position) {
				return mSites.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.site_order_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.site_order_item_name)).setText(mSites.get(position).getFName());
				// Listeners are set again on every bind because a recycled row would otherwise
				// keep the position it was first bound to.
				convertView.findViewById(R.id.site_order_item_up).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						move(position, position - 1);
					}
				});
				convertView.findViewById(R.id.site_order_item_down).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						move(position, position + 1);
					}
				});
				return convertView;
			}
		};
		((ListView) findViewById(R.id.site_order_lv)).setAdapter(mAdapter);
	}

	/**
	 * Targets out of range are ignored, so up on the first row (0 to -1) or down on the last row
	 * does nothing.
	 */
	private void move(int from, int to) {
		if (to >= 0 && to < mSites.size()) {
			Collections.swap(mSites, from, to);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Back and save share this handler, and any click other than save leaves the database
		// untouched.
		if (v.getId() == R.id.site_order_save) {
			new DBService().updateSiteOrder(mSites);
		}
		finish();
	}
}
