/*
 * Callback interface with one no-argument method, onNewMsg, for implementers to handle.
 */
package com.android.KnowingLife.data.bean.localbean;

public interface AllGroupFragmentListener {
	public void onNewMsg();
}
