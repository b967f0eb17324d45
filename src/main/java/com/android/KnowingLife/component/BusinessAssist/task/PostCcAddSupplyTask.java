/*
 * Posts a new supply entry with its image strings to "PostCcAddSupply" off the UI thread and
 * reports success, failure or no network to the TaskCallBack. It follows the same flow as
 * PostCcAddProjectTask, differing only in the body bean, method name, parameter descriptor and
 * task id. On success only the Boolean flag reaches the listener.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyPostInfo;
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

public class PostCcAddSupplyTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private MciCcSupplyPostInfo body;
	private List<String> imgData;
	public PostCcAddSupplyTask(TaskCallBack callBack,
			MciCcSupplyPostInfo body, List<String> imgData)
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
		// Arguments are positional: body, then imgData, as TaskParam.paraPostCcAddSupply lays them
		// out.
		Object[] arrParam = { body, imgData};
		// The reply content is decoded untyped and is not forwarded to the callback.
		Type zipType = new TypeToken<Object>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// The call is signed with user id "0" and an empty password when no user info exists.
		return mService.getResult( "v10", "PostCcAddSupply", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostCcAddSupply, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddSupply_TASK);
			} else if (result.getSuccess()) {
				// The callback gets Boolean.TRUE here, not the decoded content.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddSupply_TASK,
						result.getSuccess());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddSupply_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
