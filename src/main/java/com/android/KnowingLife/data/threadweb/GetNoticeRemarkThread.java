/*
 * Fetches one page of remarks on a notice from the GetNoticeRemark web method and hands the
 * outcome to a callback. The constructor fixes the request values. run signs the request with the
 * current user's id and password and asks for the reply content as a list of MciMediaNoticeRemark.
 * callBack then routes the result to onSuccecss or onFailed.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRemark;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetNoticeRemarkThread extends BaseWebThread implements Runnable{
	private String nid;
	private int pubUid;
	private int pageSize;
	private String lastRemarkTime;
	
	public GetNoticeRemarkThread(WebThreadCallBackInterface callback,String nid,int pubUid,String lastRemarkTime){
		this.nid = nid;
		this.pubUid = pubUid;
		// Fixed at 20 for every request; callers supply only the notice, the publisher id and the
		// lastRemarkTime marker.
		this.pageSize = 20;
		this.lastRemarkTime = lastRemarkTime;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Type zipType = new TypeToken<List<MciMediaNoticeRemark>>() {}.getType();
		
		// These values go out with the names in TaskParam.paraGetNoticeRemark, so keep this order
		// in step with that list.
		Object[] paramValue = {
				nid,pubUid,pageSize,lastRemarkTime
		};
		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult mResult = mService.getResult("v10", "GetNoticeRemark",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), 
				null, TaskParam.paraGetNoticeRemark, paramValue);
		callBack(mResult);
	}
	
	private void callBack(MciResult mResult){
		// A null result goes to onFailed, which then receives null; a result whose success flag is
		// false is passed on as is.
		if(mResult == null){
			callback.onFailed(mResult);
		}else if(mResult.getSuccess()){
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}

}
