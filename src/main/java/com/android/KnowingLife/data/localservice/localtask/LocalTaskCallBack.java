/*
 * Callback for local tasks: onSuccess carries a result object, and onFailed carries nothing.
 */
package com.android.KnowingLife.data.localservice.localtask;

public interface LocalTaskCallBack {
	public void onSuccess(Object object);
	public void onFailed();
}
