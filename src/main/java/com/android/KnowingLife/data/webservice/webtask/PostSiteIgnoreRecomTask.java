/*
 * Marks a recommended site as ignored, either through the PostSiteIgnoreRecom service method or by
 * changing the local database only, then reports the outcome through the callback without a
 * dialog. doInBackground reads every local site row for the site code. Rows whose FRecType is
 * neither 2 nor 3 trigger a server call, and the local recommended-site rows are deleted if it
 * succeeds. Other rows get a local record-type update and a forced successful result. The last row
 * processed decides the result handed to onPostExecute.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.webbean.MciResult;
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

public class PostSiteIgnoreRecomTask extends AsyncTask<String, Void, MciResult> {
	private TaskCallBack mCallBack;
	private String siteCode;

	public PostSiteIgnoreRecomTask(TaskCallBack CallBack, String siteCode) {
		mCallBack = CallBack;
		this.siteCode = siteCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Stays null if the task is already cancelled, in which case no row is read.
		MciResult mResult = null;
		if (!isCancelled()) {
			// With no local rows for the site code, this empty result is returned without any
			// server call.
			mResult = new MciResult();
			Object[] arrParam = { siteCode };
			List<SiteListItem> siteListItems = new DBService()
					.getSiteInfoListBySiteCode(siteCode);
			for (SiteListItem siteListItem : siteListItems) {
				// Example: rows with FRecType 1 then 3 give a server call for the first and a
				// local update for the second; the second sets success to true, so the task
				// reports success even if the server call failed.
				if (siteListItem.getFRecType() != 2
						&& siteListItem.getFRecType() != 3) {
					Type zipType = new TypeToken<Object>() {
					}.getType();
					WebHttpService mService = new WebHttpService(zipType,
							zipType);
					// Overwrites the result from earlier rows, so a server failure on a later row
					// replaces an earlier success.
					mResult = mService.getResult(
							"v10",
							"PostSiteIgnoreRecom",
							KLApplication.getInstance().getSignatureInstence(
									Integer.toString(UserUtil.getFUID()),
									UserUtil.getUserInfo().getPassword()),
							null, TaskParam.paraPostSiteIgnoreRecom, arrParam);
					// Local recommendation rows are removed only after the server accepts the
					// ignore.
					if (mResult != null && mResult.getSuccess()) {
						new DBService().deleteRecSiteInfoBySiteCode(siteCode);
					}
				} else {
					// A null left by an earlier server call is replaced here, so setSuccess has an
					// object to act on.
					if (mResult == null) {
						mResult = new MciResult();
					}
					mResult.setSuccess(true);
					// Record types 2 and 3 never reach the server; the change is purely local.
					new DBService().updateSiteFRectype(siteCode);
				}
			}
		}
		return mResult;
	}

	@Override
	protected void onPostExecute(MciResult mciResult) {
		if (mCallBack != null) {
			if (mciResult == null) {
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_IGNORE_RECOM_TASK);
			} else if (mciResult.getSuccess())
				mCallBack.onSuccess(
						GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_IGNORE_RECOM_TASK,
						mciResult.getContent()); // 服务器返回对象实体
			else
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_IGNORE_RECOM_TASK,
						mciResult.getMsg()); // 失败服务器返回msg
			super.onPostExecute(mciResult);
		}
	}
}
