/*
 * Supplies the main menu's entries, each ContentIcon giving a drawable resource, a string resource
 * and an item id, shown as an icon above a label. A MenuItems holder cached in the view's tag
 * keeps the child views, and on every bind its mID is set to the current entry's id, so a row's
 * tag always reports the id of the entry it shows.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.sht.R;

import java.util.List;

/**
 * 
 * 类描述： 主菜单适配器
 */
public class MenuAdapter extends BaseAdapter {
	private Context mContext;
	private List<ContentIcon> iconList;

	public MenuAdapter(Context context, List<ContentIcon> list) {
		this.mContext = context;
		this.iconList = list;
	}

	public int getCount() {
		return iconList.size();
	}

	public Object getItem(int pos) {
		return iconList.get(pos);
	}

	public long getItemId(int pos) {
		// Every entry reports id 0; callers get the menu id from the holder's mID or from getItem.
		return 0;
	}

	public View getView(int pos, View cv, ViewGroup parent) {
		MenuItems holder;
		ContentIcon icon = iconList.get(pos);
		if (cv == null) {
			cv = LayoutInflater.from(mContext).inflate(R.layout.menu_item,
					null);
			holder = new MenuItems();
			// Set at inflation as well as on every bind below, which makes the later assignment
			// the one that counts for recycled rows.
			holder.mID = icon.getItemID();
			holder.mIcon = (ImageView) cv
					.findViewById(R.id.menu_item_image);
			holder.mName = (TextView) cv
					.findViewById(R.id.menu_item_textview);
			cv.setTag(holder);
		} else {
			holder = (MenuItems) cv.getTag();
		}
		holder.mID = icon.getItemID();
		// Both the icon and the label come from resource ids, so the entry's getSourceID and
		// getStringID values must be valid resources in this app.
		holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(
				icon.getSourceID()));
		holder.mName.setText(mContext.getString(icon.getStringID()));
		return cv;
	}

	/**
	 * Row holder; mID carries the menu item id of the entry the row currently shows.
	 */
	public class MenuItems {
		public int mID;
		public ImageView mIcon;
		public TextView mName;
	}
}
