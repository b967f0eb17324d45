/*
 * Receives web thread outcomes: onSuccecss on success, onFailed otherwise.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;

public interface WebThreadCallBackInterface {
	public void onFailed(MciResult result);
	public void onSuccecss(MciResult result);
}
