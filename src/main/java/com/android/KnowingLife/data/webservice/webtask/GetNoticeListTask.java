/*
 * Fetches notices through the GetNoticeList web method using five strings passed to execute, and
 * forwards the deserialized MciMediaNoticeList content or the server message to the callback. No
 * start or end hooks are called, so exactly one of onNoWeb, onSuccess or onFail fires per
 * completed run.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeList;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetNoticeListTask extends AsyncTask<String, Void, MciResult> {

	private Context								mContext;
	private TaskCallBack						mTaskCallBack;

	public GetNoticeListTask(
		Context context,
		TaskCallBack callBack)
	{
		this.mContext = context;
		this.mTaskCallBack = callBack;
	}
	
	@Override
	protected MciResult doInBackground(
		String... params)
	{
		// execute must receive at least five strings; they are copied in order, any beyond the
		// fifth are dropped, and fewer throws ArrayIndexOutOfBoundsException on the background
		// thread.
		String[] paramValue = new String[] { params[0], params[1], params[2], params[3], params[4]};
		Type zipType = new TypeToken<MciMediaNoticeList>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Logged-out callers are signed with uid 0 and an empty password.
		return mService.getResult(
			"v10",
			"GetNoticeList",
			KLApplication.getInstance().getSignatureInstence(
				Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0),
				UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
			null,
			TaskParam.paraGetNoticeList,
			paramValue);
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		// The callback is used without a null check here, so the constructor must be given one.
		if (result == null)
			mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_NOTICE_LIST);
		else if (result.getSuccess())
			mTaskCallBack.onSuccess(
				GetWebResult.TASK_ID_LIST.METHOD_GET_NOTICE_LIST,
				result.getContent());
		else
			mTaskCallBack.onFail(
				GetWebResult.TASK_ID_LIST.METHOD_GET_NOTICE_LIST,
				result.getMsg());
	}
}
