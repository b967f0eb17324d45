/*
 * Publishes a notice body through the PostNoticeBody web method. run sends FSCode, FSCID and the
 * MciMediaNoticeBody, signed with the current user's id and password and carrying the mobile
 * parameters. callBack calls onSuccecss only for a non-null result whose success flag is set.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeBody;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostMediaNoticeThread extends BaseWebThread implements Runnable{

	private MciMediaNoticeBody notice;
	private String FSCode;
	private String FSCID;

	public PostMediaNoticeThread(WebThreadCallBackInterface callback,String FSCode,String FSCID,MciMediaNoticeBody notice){
		this.callback = callback;
		this.notice = notice;
		this.FSCode = FSCode;
		this.FSCID = FSCID;
	}

	@Override
	public void run() {
		// No content types are given, because the caller looks only at the result and its success
		// flag.
		WebHttpService mService = new WebHttpService(null, null);

		// Keep this order in step with TaskParam.paraPostNoticeBody; the notice object is sent as
		// it was given.
		Object[] paramValue = { FSCode, FSCID,notice };
		MciResult mResult = mService.getResult("v10",
				"PostNoticeBody",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeBody, paramValue);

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
