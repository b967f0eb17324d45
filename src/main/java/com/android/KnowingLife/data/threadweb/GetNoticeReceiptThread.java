/*
 * Calls the GetNoticeReceipt web method for one notice, sending its ID, a page size chosen by the
 * caller and lastBackTime. It reports the result, parsed as a list of MciMediaReceipt, to the
 * callback. Paging is left to the caller, who passes back whatever time it tracks as lastBackTime.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaReceipt;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeReceiptThread extends BaseWebThread implements Runnable {

	private String nid;
	private String lastBackTime;
	private int pageSize;
	
	public GetNoticeReceiptThread(WebThreadCallBackInterface callback, String nid, int pageSize, String lastBackTime) {
		this.callback = callback;
		this.nid = nid;
		this.pageSize = pageSize;
		this.lastBackTime = lastBackTime;
	}

	@Override
	public void run() {
		
		Type zipType = new TypeToken<List<MciMediaReceipt>>(){}.getType();
		// The values are positional and must match the order of TaskParam.paraGetNoticeReceipt:
		// nid, then pageSize, then lastBackTime.
		Object[] paramValue = new Object[]{ nid, pageSize, lastBackTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// getUserInfo() is used without a null check, so a logged-in user is required, or run
		// throws before any callback fires.
		MciResult mResult = mService
				.getResult("v10", "GetNoticeReceipt", 
						KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
								 UserUtil.getUserInfo().getPassword()), 
						KLApplication.getInstance().getMobileParamInstence(), 
						TaskParam.paraGetNoticeReceipt, paramValue);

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
