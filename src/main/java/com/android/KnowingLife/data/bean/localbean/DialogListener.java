/*
 * Callback interface with two no-argument methods, onPositive and onNegative, one for each
 * outcome.
 */
package com.android.KnowingLife.data.bean.localbean;

public interface DialogListener {
	void onPositive();
	void onNegative();
}
