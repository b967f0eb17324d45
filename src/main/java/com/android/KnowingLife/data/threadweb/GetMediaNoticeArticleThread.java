/*
 * Calls the GetNoticeBody web method for one notice ID and hands the resulting MciResult to the
 * callback. Unlike the typed threads, no result Type is given to WebHttpService here.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class GetMediaNoticeArticleThread extends BaseWebThread implements Runnable {

	private String noticeID = "";

	public GetMediaNoticeArticleThread(WebThreadCallBackInterface callBack, String noticeID) {
		this.noticeID = noticeID;
		callback = callBack;
	}

	@Override
	public void run() {
		Object[] paramValue = new Object[] { noticeID };

		WebHttpService mService = new WebHttpService(null, null);
		// With no logged-in user, the signature uses uid 0 and an empty password, so logged-out
		// callers can still make the request.
		MciResult mResult = mService.getResult("v10", "GetNoticeBody", KLApplication
				.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil
								.getFUID() : 0),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), KLApplication
				.getInstance().getMobileParamInstence(),
				TaskParam.paraGetNoticeBody, paramValue);

		callBack(mResult);
	}

	/**
	 * A null result is reported as onFailed(null). Otherwise the success flag chooses between
	 * onSuccecss and onFailed, and both receive the result itself.
	 */
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(null);
		} else if (mResult.getSuccess()) {
			callback.onSuccecss(mResult);
		} else {
			callback.onFailed(mResult);
		}
	}

}
