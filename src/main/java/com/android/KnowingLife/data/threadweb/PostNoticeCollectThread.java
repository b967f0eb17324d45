/*
 * Posts a notice id and a mode value to the PostNoticeCollect web method and reports whether the
 * server accepted it. run signs the request with the current user's id and password plus the
 * mobile parameters and sets no reply type. callBack sends a null or unsuccessful result to
 * onFailed and any other result to onSuccecss.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostNoticeCollectThread extends BaseWebThread implements Runnable{

	private int mode;
	private String nid;

	public PostNoticeCollectThread(WebThreadCallBackInterface callback,String nid,int mode){
		this.callback = callback;
		this.mode = mode;
		this.nid = nid;
	}

	@Override
	public void run() {
		WebHttpService mService = new WebHttpService(null, null);

		// mode is passed through unchanged, with no range check here; the order must match
		// TaskParam.paraPostNoticeCollect.
		Object[] paramValue = { nid, mode };
		MciResult mResult = mService.getResult("v10",
				"PostNoticeCollect",
				KLApplication.getInstance().getSignatureInstence(String.valueOf(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), 
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeCollect, paramValue);
		
		callBack(mResult);
	}
	
	private void callBack(MciResult mResult){
		
		// A null result becomes onFailed(null), so listeners must handle a null argument.
		if(mResult == null){
			callback.onFailed(null);
		}else if(mResult.getSuccess()){
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}

}
