/*
 * Calls the GetNoticeActiveSignList web method for one notice ID and reports the MciResult to the
 * callback. The content is parsed as a list of MciMediaActiveSignItem.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaActiveSignItem;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeActiveSignListThread extends BaseWebThread implements Runnable {

	private String nid = "";
	
	public GetNoticeActiveSignListThread(WebThreadCallBackInterface callback, String nid) {
		this.callback = callback;
		this.nid = nid;
	}

	@Override
	public void run() {
		
		Type zipType = new TypeToken<List<MciMediaActiveSignItem>>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);
		
		// Only nid varies between calls: the second value is always the string "1000" and the
		// third an empty string. Their order follows TaskParam.paraGetNoticeActiveSignList.
		Object[] paramValue = new Object[]{ nid ,"1000", "" };
		
		// getUserInfo() is used without a null check, so a logged-in user is required. With none,
		// run throws before the request and neither callback method fires.
		MciResult mResult = mService
				.getResult("v10", "GetNoticeActiveSignList", 
						KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
								 UserUtil.getUserInfo().getPassword()), 
						KLApplication.getInstance().getMobileParamInstence(), 
						TaskParam.paraGetNoticeActiveSignList, paramValue);

		callBack(mResult);
	}

	/**
	 * A null result gives onFailed(null). A result with its success flag set goes to onSuccecss,
	 * and any other result goes to onFailed with the result.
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
