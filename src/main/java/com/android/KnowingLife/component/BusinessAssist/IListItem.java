/*
 * Contract for list entries that report and set whether they are clickable.
 */
package com.android.KnowingLife.component.BusinessAssist;

public interface IListItem {
	/** 是否可以被点击 */
	public boolean isClickable();
	public void setClickable(boolean isClickable);
}
