/*
 * Callback interface with a two-string success method and a no-argument failure method.
 */
package com.android.KnowingLife.data.bean.localbean;

public interface AddNoticeCommentListener {
	void onSucceed(String id, String str);
	void onFail();
}
