/*
 * Sends an id and two numeric type codes to "PostCcCancelAttention" in the background and reports
 * to the TaskCallBack under its own task id, so listeners can tell its results apart from
 * PostCcAddAttentionTask. Its constructor arguments and callback shape mirror that task. On
 * success only the Boolean flag is delivered, and a null result means no network reply.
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

public class PostCcCancelAttentionTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private String id;
	private int type;
	private int infoType;
	public PostCcCancelAttentionTask(TaskCallBack callBack,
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
		// These are the positional arguments id, type and infoType; the two ints are autoboxed.
		Object[] arrParam = { id, type, infoType };
		Type zipType = new TypeToken<MciCcProjectBody>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// Callers with no user info sign with user id "0" and an empty password.
		return mService.getResult( "v10", "PostCcCancelAttention", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostAddAttention, arrParam);
	}
	
	/**
	 * Runs on the UI thread; nothing is reported when the callback is null.
	 */
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK);
			} else if (result.getSuccess()) {
				// This delivers Boolean.TRUE, because the branch requires getSuccess() to be true.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK,
						result.getSuccess());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
