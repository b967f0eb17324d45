/*
 * Posts an id and two numeric type codes to the "PostCcAddAttention" web method in the background,
 * then tells the TaskCallBack the outcome on the UI thread. On success, the callback receives only
 * the Boolean success flag. The response content is not forwarded, even though a MciCcProjectBody
 * type token is supplied for decoding.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBody;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PostCcAddAttentionTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private String id;
	private int type;
	private int infoType;
	public PostCcAddAttentionTask(TaskCallBack callBack,
			String id, int type, int infoType)
	{
		super();
		mCallBack =callBack;
		this.id = id;
		this.type = type;
		this.infoType = infoType;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// These are the positional arguments id, type and infoType, laid out as
		// TaskParam.paraPostAddAttention expects; the ints are autoboxed.
		Object[] arrParam = { id, type, infoType };
		// This gives WebHttpService a concrete type for decoding the reply, but the decoded
		// content is not used in onPostExecute.
		Type zipType = new TypeToken<MciCcProjectBody>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// When no user info exists, user id "0" and an empty password sign the call.
		return mService.getResult( "v10", "PostCcAddAttention", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostAddAttention, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK);
			} else if (result.getSuccess()) {
				// This branch runs only when getSuccess() is true, so the callback data is always
				// Boolean.TRUE.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK,
						result.getSuccess());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
