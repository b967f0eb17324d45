/*
 * Holds one row's data for UITableView: an optional bitmap icon, a title, an optional subtitle and
 * a clickable flag. The flag decides whether commit draws a full row or a separator.
 */
package com.android.KnowingLife.component.BusinessAssist;

import android.graphics.Bitmap;

/**
 * UITableView 的一行：图标、标题、副标题；标题为空的不可点项用作分隔
 */
public class BasicItem implements IListItem {
	/**
	 * Defaults to true, so the one-argument constructor gives a normal row; pass false to the
	 * three-argument constructor to get a separator.
	 */
	private boolean mClickable = true;
	private Bitmap mDrawable;
	private String mTitle;
	private String mSubtitle;

	public BasicItem(String title) {
		this.mTitle = title;
	}

	public BasicItem(String title, String subtitle, boolean clickable) {
		this.mTitle = title;
		this.mSubtitle = subtitle;
		this.mClickable = clickable;
	}

	public Bitmap getDrawable() {
		return mDrawable;
	}

	public void setDrawable(Bitmap drawable) {
		this.mDrawable = drawable;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setSubtitle(String subtitle) {
		this.mSubtitle = subtitle;
	}

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean isClickable) {
		this.mClickable = isClickable;
	}
}
