/*
 * Single-method callback through which local threads hand back one result object.
 */
package com.android.KnowingLife.data.threadlocal;

public interface LocalThreadCallBackInterface {

	
	public void onResult(Object obj);
}
