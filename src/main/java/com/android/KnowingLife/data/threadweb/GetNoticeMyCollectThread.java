/*
 * Calls the GetNoticeCollectActicle web method for the user's collected articles, sending a fixed
 * 2000 and lastGetTime. It reports the result, parsed as a list of MciMediaCollectArticle, to the
 * callback.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaCollectArticle;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeMyCollectThread extends BaseWebThread implements Runnable {

	private String lastGetTime = "";

	public GetNoticeMyCollectThread(WebThreadCallBackInterface callback, String lastGetTime) {
		this.lastGetTime = lastGetTime;
		this.callback = callback;
	}

	@Override
	public void run() {

		Type zipType = new TypeToken<List<MciMediaCollectArticle>>() {
		}.getType();
		Object[] paramValue = new Object[] { 2000, lastGetTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The parameter names come from TaskParam.paraGetNoticeMyRemark, the same list
		// GetNoticeMyRemarkThread uses, so both calls send their two values in the same order.
		// getUserInfo() is not null-checked, so a logged-in user is required.
		MciResult mResult = mService.getResult("v10", "GetNoticeCollectActicle", KLApplication
				.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()), KLApplication
				.getInstance().getMobileParamInstence(),
				TaskParam.paraGetNoticeMyRemark, paramValue);

		callBack(mResult);
	}

	/**
	 * A null result gives onFailed(null). A successful one gives onSuccecss, and any other gives
	 * onFailed with the result.
	 */
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(null);
		} else {
			if (mResult.getSuccess()) {
				callback.onSuccecss(mResult);
			} else {
				callback.onFailed(mResult);
			}
		}
	}

}
