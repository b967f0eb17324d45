/*
 * Uploads a new project, made of its body plus a list of image strings, to "PostCcAddProject" on a
 * background thread and reports through the TaskCallBack on the UI thread. The reply is decoded as
 * plain Object. On success only the Boolean flag is forwarded, so callers learn whether the post
 * succeeded but receive no returned data.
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

public class PostCcAddProjectTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private MciCcProjectBodyBase body;
	/**
	 * Sent as the second request argument alongside the body; the caller decides how the strings
	 * are encoded.
	 */
	private List<String> imgData;
	public PostCcAddProjectTask(TaskCallBack callBack,
			MciCcProjectBodyBase body, List<String> imgData)
	{
		super();
		mCallBack =callBack;
		this.body = body;
		this.imgData = imgData;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// The order, body then imgData, must match TaskParam.paraPostCcAddProject.
		Object[] arrParam = { body, imgData};
		// TypeToken<Object> lets a reply of any shape decode without a bean type.
		Type zipType = new TypeToken<Object>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		return mService.getResult( "v10", "PostCcAddProject", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostCcAddProject, arrParam);
	}
	
	/**
	 * Runs on the UI thread; when the callback is null, none of the three outcomes is reported.
	 */
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddProject_TASK);
			} else if (result.getSuccess()) {
				// This passes Boolean.TRUE, since the branch runs only when getSuccess() is true.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddProject_TASK,
						result.getSuccess());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddProject_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
