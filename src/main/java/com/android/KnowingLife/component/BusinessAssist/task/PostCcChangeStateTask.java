/*
 * Sends a state change for one item, given by an id and an int state, to the "PostCcChangeState"
 * web action off the main thread, then reports the outcome to a TaskCallBack on the main thread.
 * doInBackground builds and signs the request from the constructor fields, and onPostExecute turns
 * a null result into onNoWeb, a successful one into onSuccess with the success flag, and any other
 * into onFail with the server message.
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

public class PostCcChangeStateTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String id;
	private int state;
	
	public PostCcChangeStateTask(TaskCallBack mCallBack, String id, int state){
		this.mCallBack = mCallBack;
		this.id = id;
		this.state = state;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected MciResult doInBackground(String... params) {
		// The arguments given to execute are not read; id and state come only from the
		// constructor.
		Object[] arrParam = new Object[] {
				id,
				state
				};
    	Type zipType = new TypeToken<Object>() {}.getType();
    	WebHttpService mService = new WebHttpService(zipType,zipType);
		// When no user info is stored, the signature is built from user id 0 and an empty
		// password.
		return mService.getResult("v10", "PostCcChangeState",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() ==null ? 0 : UserUtil.getFUID()), UserUtil.getUserInfo() ==null ? "" : UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraPostChangeState, arrParam);
	}
	
	@Override
    protected void onPostExecute(MciResult result) {
		// With no callback the outcome is not reported anywhere.
		if(mCallBack!=null){
			if(result == null) {
			    mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK);
			} else {
				if (result.getSuccess() == true)
					mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK, result.getSuccess());
				else
					mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
