/*
 * Downloads member data for one site through the GetSiteData web method and, on success, saves it
 * to the local database before the UI thread sees the result. The background step sends the site
 * code, download type, old and new right codes, micro-site flag, directory list, last fetch time
 * and page position, then persists the content and stores the new right code for the site.
 * onPostExecute reports the outcome to an optional callback.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSiteDataTask extends AsyncTask<Void, Void, MciResult> {

	private TaskCallBack		mCallBack;
	private String				mSiteCode;
	private int					mdownType;
	private int					moldRightCode;
	private int					mnewRightCode;
	private boolean				misMicroSite;
	private List<String>		mdirs;
	private String				mLastGetTime;
	private int mPageIndex;
	private int mPageSize;

	public GetSiteDataTask(
		TaskCallBack CallBack,
		String siteCode,
		int downType,
		int oldRightCode,
		int newRightCode,
		Boolean isMicroSite,
		List<String> dirs,
		String lastGetTime,
		int pageIndex,
		int pageSize)
	{
		this.mCallBack = CallBack;
		this.mSiteCode = siteCode;
		this.mdownType = downType;
		this.moldRightCode = oldRightCode;
		this.mnewRightCode = newRightCode;
		// Auto-unboxing of the Boolean parameter means passing null throws NullPointerException at
		// construction.
		this.misMicroSite = isMicroSite;
		this.mdirs = dirs;
		this.mLastGetTime = lastGetTime;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
	}

	@Override
	protected MciResult doInBackground(
		Void... params)
	{
		MciResult mResult = null; 
		// If the task is already cancelled, no request is sent and null is returned; AsyncTask
		// then calls onCancelled instead of onPostExecute, so no callback fires.
		if (!isCancelled()) {
			Object[] arrParam = new Object[]{
				mSiteCode,
				mdownType,
				moldRightCode,
				mnewRightCode,
				misMicroSite,
				mdirs,
				mLastGetTime,
				mPageIndex,
				mPageSize};
			Type zipType = new TypeToken<MciSiteMemberData>() {
			}.getType();
			WebHttpService mService = new WebHttpService(zipType, zipType);
			String fUid = "";
			String passWord = "";
			// Logged-out requests are signed with two empty strings rather than uid 0.
			if (UserUtil.isUserLogin())
			{
				fUid = Integer.toString(UserUtil.getFUID());
				passWord = UserUtil.getUserInfo().getPassword();
			}
			mResult = mService.getResult(
				"v10",
				"GetSiteData",
				KLApplication.getInstance().getSignatureInstence(
					fUid,
					passWord),
				null,
				TaskParam.paraGetSiteData,
				arrParam);
			// Saving happens only for a successful result that has content, and it runs on the
			// background thread, so the database already holds the data when onSuccess reaches the
			// UI.
			if (mResult != null && mResult.getContent() != null &&  mResult.getSuccess()) {
				// The last argument maps download type 1 to 0 and every other value to 1; for
				// example mdownType 2 saves with 1.
				new DBService().saveSiteData(
					(MciSiteMemberData) mResult.getContent(),
					mResult.getMsg(),
					mSiteCode,
					mdownType == 1 ? 0 : 1);
				// Runs only after saveSiteData returns, so if saving throws the stored right code
				// is left unchanged.
				new DBService().updateOldRighteCodeBySiteCode(mSiteCode, mnewRightCode);
			}
		}
		return mResult;
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		// With a null callback the result is still saved in the database but nothing is reported.
		if (mCallBack != null)
		{
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DATA_TASK);
			else if (result.getSuccess())
				mCallBack.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DATA_TASK,
					result.getContent());
			else
				mCallBack.onFail(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DATA_TASK,
					result.getMsg());
			super.onPostExecute(result);
		}
	}
}
