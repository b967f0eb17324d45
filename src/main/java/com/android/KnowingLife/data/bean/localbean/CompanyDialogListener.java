/*
 * Callback interface with two no-argument methods, onDelete and onDafult, for implementers to
 * handle.
 */
package com.android.KnowingLife.data.bean.localbean;

public interface CompanyDialogListener {
	void onDelete();
	void onDafult();
}
