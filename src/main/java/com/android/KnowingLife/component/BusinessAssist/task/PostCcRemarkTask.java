/*
 * Posts a remark on an item to the "PostCcRemark" web action in the background and hands the
 * outcome to a TaskCallBack on the main thread. The request holds the item id, a reply id, the
 * remark text and whether the owner may see it. Unlike the state and edit tasks beside it, a
 * success passes the result's content rather than the success flag to onSuccess, and the web
 * service is built with a String type token instead of Object.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PostCcRemarkTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String id;
	private String replyId;
	private String remark;
	private boolean isOwnerVisible;
	
	public PostCcRemarkTask(TaskCallBack mCallBack, String id, String replyId, String remark, boolean isOwnerVisible){
		this.mCallBack = mCallBack;
		this.id = id;
		this.replyId = replyId;
		this.remark = remark;
		this.isOwnerVisible = isOwnerVisible;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected MciResult doInBackground(String... params) {
		// Execute arguments are ignored; the four fields are sent in the order id, replyId,
		// remark, isOwnerVisible.
		Object[] arrParam = new Object[] {
				id,
				replyId,
				remark,
				isOwnerVisible
				};
    	Type zipType = new TypeToken<String>() {}.getType();
    	WebHttpService mService = new WebHttpService(zipType,zipType);
		// With no stored user info the signature uses user id 0 and an empty password.
		return mService.getResult("v10", "PostCcRemark",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() ==null ? 0 : UserUtil.getFUID()), UserUtil.getUserInfo() ==null ? "" : UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraPostCcRemark, arrParam);
	}
	
	@Override
    protected void onPostExecute(MciResult result) {
		if(mCallBack!=null){
			// A null result goes to onNoWeb, kept apart from a server-side failure, which goes to
			// onFail with its message.
			if(result == null) {
			    mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK);
			} else {
				if (result.getSuccess() == true)
					mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK, result.getContent());
				else
					mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
