/*
 * Calls the GetNoticeMyRemark web method for the user's own remarks, sending pageSize and
 * lastRemarkTime. It reports the result, parsed as a list of MciMediaNoticeMyRemark, to the
 * callback.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeMyRemark;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeMyRemarkThread extends BaseWebThread implements Runnable {
	
	private String lastRemarkTime = "";
	/**
	 * Set to 2000 in the constructor and never changed, so every request asks with the same size.
	 */
	private int pageSize;
	
	public GetNoticeMyRemarkThread(WebThreadCallBackInterface callback, String lastRemarkTime) {
		this.callback = callback;
		this.lastRemarkTime = lastRemarkTime;
		this.pageSize = 2000;
	}

	@Override
	public void run() {
		
		Type zipType = new TypeToken<List<MciMediaNoticeMyRemark>>(){}.getType();
		Object[] paramValue = new Object[]{ pageSize ,lastRemarkTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// getUserInfo() is used without a null check, so a logged-in user is required; with none,
		// run throws and no callback fires.
		MciResult mResult = mService
				.getResult("v10", "GetNoticeMyRemark", 
						KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
								 UserUtil.getUserInfo().getPassword()), 
						KLApplication.getInstance().getMobileParamInstence(), 
						TaskParam.paraGetNoticeMyRemark, paramValue);

		callBack(mResult);
	}

	/**
	 * A null result gives onFailed(null). A successful one gives onSuccecss, and any other gives
	 * onFailed with the result.
	 */
	private void callBack(MciResult mResult) {
		if (mResult == null)
		{
			callback.onFailed(null);
		}
		else
		{
			if (mResult.getSuccess()){
				callback.onSuccecss(mResult);
			}
			else
			{
				callback.onFailed(mResult);
			}
		}
	}

}
