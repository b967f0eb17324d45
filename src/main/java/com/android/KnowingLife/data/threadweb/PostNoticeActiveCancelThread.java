/*
 * Posts the notice id nid to the PostNoticeActiveCancel web method and reports whether the server
 * accepted it. run signs the request with the current user's id and password plus the mobile
 * parameters and sets no reply type. callBack sends a null or unsuccessful result to onFailed and
 * any other result to onSuccecss.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostNoticeActiveCancelThread extends BaseWebThread implements Runnable{

	private String nid;
	
	public PostNoticeActiveCancelThread(WebThreadCallBackInterface callback,String nid){
		this.callback = callback;
		this.nid = nid;
	}
	
	@Override
	public void run() {
		// No content types are given, because the reply is judged only by its success flag.
		WebHttpService mService = new WebHttpService(null, null);

		// nid is the only value sent, paired with TaskParam.paraPostNoticeActiveCancel.
		Object[] paramValue = { nid };
		MciResult mResult = mService.getResult("v10",
				"PostNoticeActiveCancel",
				KLApplication.getInstance().getSignatureInstence(String.valueOf(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), 
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeActiveCancel, paramValue);
		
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
