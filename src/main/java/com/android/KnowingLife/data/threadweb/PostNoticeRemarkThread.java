/*
 * Posts a remark on a notice to the PostNoticeRemark web method. run sends the notice id, the
 * replied remark id, the replied user id, the text and the owner-visibility flag, signed with the
 * current user's credentials plus mobile parameters. On success, callBack overwrites the stored
 * mediaNoticeLastGetTime preference with an empty string before calling onSuccecss.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

public class PostNoticeRemarkThread extends BaseWebThread implements Runnable{

	private String nid;
	private String replyNrid;
	private int replyUid;
	private String remark;
	private boolean isOwnerVisible;
	
	public PostNoticeRemarkThread(WebThreadCallBackInterface callback,String nid,String replyNrid,int replyUid,String remark,boolean isOwnerVisible){
		this.callback = callback;
		this.nid = nid;
		this.replyNrid = replyNrid;
		this.replyUid = replyUid;
		this.remark = remark;
		this.isOwnerVisible = isOwnerVisible;
	}
	
	@Override
	public void run() {
		WebHttpService mService = new WebHttpService(null, null);

		// Keep this order in step with TaskParam.paraPostNoticeRemark; replyUid and isOwnerVisible
		// are boxed to Integer and Boolean here.
		Object[] paramValue = { nid, replyNrid, replyUid, remark, isOwnerVisible };
		MciResult mResult = mService.getResult("v10",
				"PostNoticeRemark",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), 
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeRemark, paramValue);
		
		callBack(mResult);
	}
	
	private void callBack(MciResult mResult){
		
		if(mResult == null){
			callback.onFailed(null);
		}else if(mResult.getSuccess()){
			// The preference is reset before the listener runs, so code triggered by onSuccecss
			// already reads the new value.
			SharedPreferencesUtil.setStringValueByKey("mediaNoticeLastGetTime", "");
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}

}
