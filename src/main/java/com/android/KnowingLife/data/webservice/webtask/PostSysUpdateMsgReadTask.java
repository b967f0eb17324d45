/*
 * Marks one message as read on the server, identified by the message id given to the constructor,
 * as an AsyncTask. doInBackground sends that single value to WebHttpService's
 * "PostSysUpdateMsgRead" method, signed with the current user's id and password. onPostExecute
 * runs on the main thread and reports no response, success with the result content, or failure
 * with the server message to TaskCallBack.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 标记消息已读
 * 
 * 
 */
public class PostSysUpdateMsgReadTask extends
		AsyncTask<Void, Void, MciResult> {

	private Context mContext;
	private TaskCallBack mTaskCallBack;
	private String msgId;

	public PostSysUpdateMsgReadTask(Context context,
			TaskCallBack mTaskCallBack, String msgId) {
		this.mContext = context;
		this.mTaskCallBack = mTaskCallBack;
		this.msgId = msgId;
	}

	@Override
	protected MciResult doInBackground(Void... paramValues) {

		// A one-element array, because the message id is the only request value.
		Object[] params = new Object[1];
		params[0] = msgId;

		Type zipType = new TypeToken<String>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult result = mService.getResult("v10",
				"PostSysUpdateMsgRead",KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUpdateMsgRead, params);
		return result;

	}

	@Override
	protected void onPostExecute(MciResult result) {
		// The callback is required, since it is called without a null check. Each outcome is
		// tagged METHOD_POST_SYS_UPDATE_MSG_READ, so a shared callback can tell it apart from
		// other tasks.
		if (result == null) {
			mTaskCallBack
					.onNoWeb(TASK_ID_LIST.METHOD_POST_SYS_UPDATE_MSG_READ);
		} else if (result.getSuccess()) {
			mTaskCallBack.onSuccess(
					TASK_ID_LIST.METHOD_POST_SYS_UPDATE_MSG_READ,
					result.getContent());
		} else {
			mTaskCallBack.onFail(
					TASK_ID_LIST.METHOD_POST_SYS_UPDATE_MSG_READ,
					result.getMsg());
		}
	}

}
