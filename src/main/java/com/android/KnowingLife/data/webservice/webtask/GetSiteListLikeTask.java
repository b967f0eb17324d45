/*
 * Fetches one page of MciMyLikeSiteInfo entries, filtered by a type code, through the
 * GetSiteListLike web method. The type, page index and page size are fixed at construction, and
 * any strings passed to execute are ignored. A task cancelled before its background step sends no
 * request, and an optional callback receives the outcome on the UI thread.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciMyLikeSiteInfo;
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

public class GetSiteListLikeTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack		mCallBack;
	private int type;
	private int pageIndex;
	private int pageSize;

	public GetSiteListLikeTask(TaskCallBack CallBack, int type, int pageIndex, int pageSize)
	{
		this.mCallBack = CallBack;
		this.type = type;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(
		String... params)
	{
		MciResult mResult = null; 
		// When cancelled beforehand, null is returned and AsyncTask routes completion to
		// onCancelled, so no callback fires.
		if (!isCancelled()) {
			// Order of type, page index and page size must stay in step with
			// TaskParam.paraGetSiteListLike.
			Object[] arrParam = new Object[]{
				type,
				pageIndex,
				pageSize};

			Type zipType = new TypeToken<List<MciMyLikeSiteInfo>>() {
			}.getType();
			WebHttpService mService = new WebHttpService(zipType, zipType);
			// Requires a logged-in user, since getUserInfo() is dereferenced without a check.
			mResult = mService.getResult(
				"v10",
				"GetSiteListLike",
				KLApplication.getInstance().getSignatureInstence(  
					Integer.toString(UserUtil.getFUID()),
					UserUtil.getUserInfo().getPassword()),
				null,
				TaskParam.paraGetSiteListLike,
				arrParam);
		}
		return mResult;
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		if (mCallBack != null)
		{
			// A null result goes to onNoWeb, a successful one passes its unwrapped content list to
			// onSuccess, and any other result passes the server message to onFail.
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_LISTLIKE_TASK);
			else if (result.getSuccess())
				mCallBack.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_LISTLIKE_TASK,
					result.getContent());
			else
				mCallBack.onFail(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_LISTLIKE_TASK,
					result.getMsg());
			super.onPostExecute(result);
		}
	}
}
