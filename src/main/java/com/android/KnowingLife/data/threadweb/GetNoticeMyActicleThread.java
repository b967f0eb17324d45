/*
 * Calls the GetNoticeMyActicle web method for the current user's articles, sending a fixed 2000
 * and lastNoticeTime. It reports the result, parsed as a list of MciMediaMyArticle, to this
 * class's own callback field.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaMyArticle;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeMyActicleThread extends BaseWebThread implements Runnable {

	private String lastNoticeTime = "";
	/**
	 * This field hides BaseWebThread.callback. The constructor and callBack both use this one, so
	 * the inherited field is never set by this class.
	 */
	private WebThreadCallBackInterface callback;
	
	
	public GetNoticeMyActicleThread(WebThreadCallBackInterface callback, String lastNoticeTime) {
		this.callback = callback;
		this.lastNoticeTime = lastNoticeTime;
	}

	@Override
	public void run() {
		
		Type zipType = new TypeToken<List<MciMediaMyArticle>>(){}.getType();
		// The order of the values follows TaskParam.paraGetNoticeMyActicle: the fixed 2000 first,
		// then lastNoticeTime.
		Object[] paramValue = new Object[]{ 2000 ,lastNoticeTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// getUserInfo() is used without a null check, so a logged-in user is required, or run
		// throws before any callback.
		MciResult mResult = mService
				.getResult("v10", "GetNoticeMyActicle", 
						KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
								 UserUtil.getUserInfo().getPassword()), 
						KLApplication.getInstance().getMobileParamInstence(), 
						TaskParam.paraGetNoticeMyActicle, paramValue);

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
		}else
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
