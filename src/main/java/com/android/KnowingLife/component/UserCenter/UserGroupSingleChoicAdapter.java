/*
 * Adapts a list to single-choice rows. getView draws each item as a TextView and puts a check
 * drawable on the right of the row at mSelectItem. onItemClick moves that index and redraws.
 * Selection starts at row 0 and is read back through getSelectItem.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciSiteUserGroup;

import java.util.List;

/**
 * 单选列表适配器：所选一行的右侧显示勾选图标，点击一行即选中它（默认第一行）。
 */
public class UserGroupSingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context mContext;
	private List<T> mList;
	private int mCheckResId;
	/**
	 * Index of the checked row; it starts at 0, so the first row is checked before any tap.
	 */
	private int mSelectItem = 0;

	public UserGroupSingleChoicAdapter(Context context, List<T> list, int checkResId) {
		mContext = context;
		mList = list;
		mCheckResId = checkResId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never asks getItem or getView for a row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views are cast to TextView, which holds because this adapter creates only
		// TextViews.
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setPadding(16, 24, 16, 24);
		tv.setTextSize(16);
		T item = mList.get(position);
		// Group items show their name; any other item shows String.valueOf, so a null item shows
		// null.
		tv.setText(item instanceof MciSiteUserGroup ? ((MciSiteUserGroup) item).getFName() : String.valueOf(item));
		// Resource id 0 clears the right drawable, which removes a stale check from a recycled
		// row.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == mSelectItem ? mCheckResId : 0, 0);
		return tv;
	}

	/**
	 * Takes effect only when the caller sets this adapter as the list's item click listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mSelectItem = position;
		notifyDataSetChanged();
	}

	public int getSelectItem() {
		return mSelectItem;
	}
}
