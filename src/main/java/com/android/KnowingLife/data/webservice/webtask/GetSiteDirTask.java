/*
 * Downloads the directory data of one site through the GetSiteDir web method and caches a
 * successful result in the local database on the background thread. The request carries the same
 * fields as GetSiteDataTask except the directory list, and the outcome goes to an optional
 * callback on the UI thread. Unlike GetSiteDataTask, it does not update the stored right code
 * after saving.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetSiteDirTask extends AsyncTask<Void, Void, MciResult> {

	private TaskCallBack		mCallBack;
	private String				mSiteCode;
	private int					mdownType;
	private int					moldRightCode;
	private int					mnewRightCode;
	private boolean				misMicroSite;
	private String				mLastGetTime;
	private int mPageIndex;
	private int mPageSize;
	@SuppressWarnings("unused")
	private boolean				misFirstPage;

	public GetSiteDirTask(
		TaskCallBack CallBack,
		String siteCode,
		int downType,
		int oldRightCode,
		int newRightCode,
		boolean isMicroSite,
		String lastGetTime,
		int pageIndex,
		int pageSize)
	{
		this.mCallBack = CallBack;
		this.mSiteCode = siteCode;
		this.mdownType = downType;
		this.moldRightCode = oldRightCode;
		this.mnewRightCode = newRightCode;
		this.misMicroSite = isMicroSite;
		this.mLastGetTime = lastGetTime;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
	}

	@Override
	protected MciResult doInBackground(
		Void... params)
	{
		MciResult mResult = null;
		// A task cancelled before this point returns null without a request; AsyncTask then runs
		// onCancelled instead of onPostExecute.
		if (!isCancelled()) {
			// Order is site code, download type, old and new right codes, micro-site flag, last
			// fetch time, page index and page size, matching TaskParam.paraGetSiteDir.
			Object[] arrParam = new Object[]{
				mSiteCode,
				mdownType,
				moldRightCode,
				mnewRightCode,
				misMicroSite,
				mLastGetTime,
				mPageIndex,
				mPageSize};
			Type zipType = new TypeToken<MciSiteDirData>() {
			}.getType();
			WebHttpService mService = new WebHttpService(zipType, zipType);
			String fUid = "";
			String passWord = "";
			// Logged-out requests are signed with empty uid and password strings.
			if (UserUtil.isUserLogin())
			{
				fUid = Integer.toString(UserUtil.getFUID());
				passWord = UserUtil.getUserInfo().getPassword();
			}
			mResult = mService.getResult(
				"v10",
				"GetSiteDir",
				KLApplication.getInstance().getSignatureInstence(
					fUid,
					passWord),
				null,
				TaskParam.paraGetSiteDir,
				arrParam);
			// Only a successful result with content is cached; download type 1 is saved with flag
			// 0 and any other type with 1, so type 2 saves with 1.
			if (mResult != null && mResult.getContent() != null &&  mResult.getSuccess())
				new DBService().saveSiteDirData(
					(MciSiteDirData) mResult.getContent(),
					mResult.getMsg(),
					mSiteCode,
					mdownType == 1 ? 0 : 1);
		}
		return mResult;
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		// The cache write has already happened in doInBackground, so a null callback only skips
		// the reporting.
		if (mCallBack != null)
		{
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DIR_TASK);
			else if (result.getSuccess())
				mCallBack.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DIR_TASK,
					result.getContent());
			else
				mCallBack.onFail(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DIR_TASK,
					result.getMsg());
			super.onPostExecute(result);
		}
	}
}
