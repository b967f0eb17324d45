/*
 * Receives the region picked in AreaWheel when its OK button is tapped.
 */
package com.android.KnowingLife.ui.widget.adapter;

/**
 * 选择地区对话框的确定回调：text为"省 市 县"（空格分隔，未选的级别不出现），未选的级别ID为""。
 */
public interface OnSelectAreaDialogListener {
	void onSubmit(String text, String provID, String cityID, String countyID);
}
