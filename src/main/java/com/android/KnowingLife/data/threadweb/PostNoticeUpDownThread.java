/*
 * Posts a notice id and a request type to the PostNoticeUpDown web method and reports the outcome.
 * run signs with the current user's id and password plus the mobile parameters and sets no reply
 * type. callBack passes null to onFailed when there is no result, passes an unsuccessful result
 * on, and calls onSuccecss otherwise.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostNoticeUpDownThread extends BaseWebThread implements Runnable {

	private String nid;

	//	操作标识
	private int requestType;

	public PostNoticeUpDownThread(WebThreadCallBackInterface resultCallback, String nid, int requestType) {
		this.callback = resultCallback;
		this.nid = nid;
		this.requestType = requestType;
	}

	@Override
	public void run() {

		WebHttpService mService = new WebHttpService(null, null);

		// Keep this order in step with TaskParam.paraPostNoticeUpDown; requestType is sent without
		// a range check.
		Object[] paramValue = { nid, requestType };
		
		MciResult mResult = mService.getResult("v10",
				"PostNoticeUpDown",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraPostNoticeUpDown, paramValue);
		callBack(mResult);
	}

	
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
