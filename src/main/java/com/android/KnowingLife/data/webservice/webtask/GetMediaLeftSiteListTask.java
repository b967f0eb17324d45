/*
 * Fetches a media site list from the GetNoticeLeftSiteList web method, keyed by one string passed
 * to execute, and reports the outcome to a TaskCallBack. The background step builds the request
 * and the signed credentials. The UI step sends a null result to onNoWeb, a successful one to
 * onSuccess with the unwrapped content, and anything else to onFail with the server message.
 * onTaskEnd then fires after whichever outcome was reported.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciMediaLeftSiteList;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetMediaLeftSiteListTask extends AsyncTask<String, Void, MciResult> {

	@SuppressWarnings("unused")
	private Context								mContext;
	private TaskCallBack						mTaskCallBack;

	public GetMediaLeftSiteListTask(
		Context context,
		TaskCallBack callBack)
	{
		this.mContext = context;
		this.mTaskCallBack = callBack;
	}
	
	@Override
	protected MciResult doInBackground(
		String... param)
	{
		// execute must be given at least one string; only the first is sent, and calling with none
		// throws ArrayIndexOutOfBoundsException on the background thread.
		String[] paramValue = new String[] { param[0] };
		Type zipType = new TypeToken<MciMediaLeftSiteList>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Without a logged-in user the signature is built from uid 0 and an empty password, so the
		// request is still sent anonymously.
		return mService.getResult(
			"v10",
			"GetNoticeLeftSiteList",
			KLApplication.getInstance().getSignatureInstence(
				Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0),
				UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
			null,
			TaskParam.paraGetMediaLefSiteList,
			paramValue);
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		if (result == null)
			mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK);
		else if (result.getSuccess())
			mTaskCallBack.onSuccess(
				GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK,
				result.getContent());
		else
		{
			mTaskCallBack.onFail(
				GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK,
				result.getMsg());
		}
		// Because this sits after the if/else chain, listeners get it as the final signal of every
		// run, after the data or error has been delivered.
		mTaskCallBack.onTaskEnd(GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK);
	}
}
