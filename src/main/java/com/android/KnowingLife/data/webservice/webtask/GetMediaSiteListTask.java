/*
 * Requests the notice site list for a set of site codes from the GetNoticeSiteList web method and
 * reports progress and outcome to an optional TaskCallBack. onPreExecute announces the start,
 * doInBackground sends the site codes, micro code, last fetch time and serial number, and
 * onPostExecute signals the end before reporting the outcome. On success the whole MciResult is
 * passed to onSuccess rather than only its content, so receivers must unwrap it themselves.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciMediaSiteData;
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

public class GetMediaSiteListTask extends AsyncTask<Void, Void, MciResult> {

	private Context								mContext;
	private TaskCallBack						mTaskCallBack;
	private List<String>						mSiteCodes;
	private String								mMicroCode;
	private String								mLastGetTime;
	private String								serialNo;

	public GetMediaSiteListTask(
		Context context,
		TaskCallBack CallBack,
		List<String> siteCodes,
		String microcode,
		String lastgetTime, String serialNo)
	{
		this.mContext = context;
		this.mTaskCallBack = CallBack;
		this.mSiteCodes = siteCodes;
		this.mMicroCode = microcode;
		this.mLastGetTime = lastgetTime;
		this.serialNo = serialNo;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// A null callback is allowed; every callback use in this class is guarded, so the task
		// then runs without reporting anything.
		if (mTaskCallBack != null) {
			mTaskCallBack.onTaskStart(GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK);
		}
	}
	
	@Override
	protected MciResult doInBackground(Void... param)
	{
		// This array travels with TaskParam.paraGetMediaSiteCoulmn; keep its order of site codes,
		// micro code, last fetch time and serial number in step with that parameter list.
		Object[] arrParams = new Object[]{mSiteCodes,mMicroCode,mLastGetTime,serialNo};
		Type zipType = new TypeToken<MciMediaSiteData>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Logged-out callers are signed with uid 0 and an empty password.
		return mService.getResult(
			"v10",
			"GetNoticeSiteList",
			KLApplication.getInstance().getSignatureInstence(
				Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0),
				UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
			null,
			TaskParam.paraGetMediaSiteCoulmn,
			arrParams);
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		if (mTaskCallBack != null)
		{
			// onTaskEnd fires before the outcome callback here, the reverse of
			// GetMediaLeftSiteListTask, so a listener reacting to the end has done so before it
			// handles the data or error.
			mTaskCallBack.onTaskEnd(GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK);
			if (result == null)
				mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK);
			else if (result.getSuccess())
				mTaskCallBack.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK,
					result);
			else
				mTaskCallBack.onFail(
					GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK,
					result.getMsg());
			super.onPostExecute(result);
		}
	}
	
}
