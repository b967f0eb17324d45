/*
 * Uploads an edit of one project to the "PostCcModifyProject" web action on a background thread
 * and reports back through a TaskCallBack on the main thread. The request carries the project id,
 * the new MciCcProjectBodyBase body, a list of image strings and a list of integer ids to delete,
 * all taken from the constructor. onPostExecute maps a null result to onNoWeb, success to
 * onSuccess with the boolean flag, and failure to onFail with the server message.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBodyBase;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PostCcModifyProjectTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String id;
	private MciCcProjectBodyBase body;
	private List<String> imgData;
	private List<Integer> deleteId;
	
	public PostCcModifyProjectTask(TaskCallBack mCallBack, String id, MciCcProjectBodyBase body, List<String> imgData, List<Integer> deleteId){
		this.mCallBack = mCallBack;
		this.id = id;
		this.body = body;
		this.imgData = imgData;
		this.deleteId = deleteId;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected MciResult doInBackground(String... params) {
		// The execute arguments are ignored; the four values are sent in the order id, body,
		// imgData, deleteId, beside TaskParam.paraPostModifyProject in the call below.
		Object[] arrParam = new Object[] {
				id,
				body,
				imgData,
				deleteId
				};
    	Type zipType = new TypeToken<Object>() {}.getType();
    	WebHttpService mService = new WebHttpService(zipType,zipType);
		// The signature falls back to user id 0 and an empty password when no user info is stored.
		return mService.getResult("v10", "PostCcModifyProject",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() ==null ? 0 : UserUtil.getFUID()), UserUtil.getUserInfo() ==null ? "" : UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraPostModifyProject, arrParam);
	}
	
	@Override
    protected void onPostExecute(MciResult result) {
		// Nothing is reported when the callback is null.
		if(mCallBack!=null){
			if(result == null) {
			    mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_MODIFY_PROJECT_TASK);
			} else {
				if (result.getSuccess() == true)
					mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_MODIFY_PROJECT_TASK, result.getSuccess());
				else
					mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_MODIFY_PROJECT_TASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
