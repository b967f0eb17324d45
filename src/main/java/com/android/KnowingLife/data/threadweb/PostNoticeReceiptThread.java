/*
 * Posts a receipt for the notice nid to the PostNoticeReceipt web method and reports the result
 * through the callback. run signs with the current user's id and password plus the mobile
 * parameters and sets no reply type. callBack calls onFailed for a null or unsuccessful result and
 * onSuccecss otherwise.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostNoticeReceiptThread extends BaseWebThread implements Runnable{
	
	private String nid;
	
	public PostNoticeReceiptThread(WebThreadCallBackInterface callback,String nid){
		this.callback = callback;
		this.nid = nid;
	}

	@Override
	public void run() {
		Object[] paramValue = { nid };
		
		WebHttpService mService = new WebHttpService(null, null);

		// The user id for the signature is read through UserUtil.getUserInfo().getFUID(), where
		// the other threads call UserUtil.getFUID().
		MciResult mResult = mService.getResult("v10",
				"PostNoticeReceipt",
				KLApplication.getInstance().getSignatureInstence(String.valueOf(UserUtil.getUserInfo().getFUID()), UserUtil.getUserInfo().getPassword()), 
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeReceipt, paramValue);
		
		callBack(mResult);
	}
	
	private void callBack(MciResult mResult){
		
		if(mResult == null){
			callback.onFailed(null);
		}else if(mResult.getSuccess()){
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}
}
