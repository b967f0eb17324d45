/*
 * Submits a member remark, made of a text and two integer scores, for the member id given to the
 * constructor, as an AsyncTask. The constructor stores the inputs. doInBackground sends them
 * through WebHttpService's "PostSiteMemberRemark" call, signed with the current user's id and
 * password. onPostExecute runs on the main thread and maps the MciResult to one TaskCallBack call.
 * On success, the local database entry for that member id is updated before the caller is told.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 点评
 * 
 */
public class PostSiteMemberRemarkTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mCallBack;
	private String mid;
	private String content;
	private int score;
	private int average;

	public PostSiteMemberRemarkTask(TaskCallBack CallBack, String mid,
			String content, int score, int average) {
		this.mCallBack = CallBack;
		this.mid = mid;
		this.content = content;
		this.score = score;
		this.average = average;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// score and average are autoboxed to Integer here. The values reach getResult in this
		// order, together with TaskParam.paraPostSiteMemberRemark.
		Object[] arrParam = new Object[] { mid, content, score, average };

		// The anonymous subclass is how Gson's TypeToken captures a Type at runtime; here it is
		// plain Object, and the same Type is used for both WebHttpService arguments.
		Type zipType = new TypeToken<Object>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult result = mService.getResult("v10",
				"PostSiteMemberRemark",
				KLApplication
						.getInstance()
						.getSignatureInstence(
								Integer.toString(UserUtil.getFUID()),
								UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSiteMemberRemark, arrParam);
		return result;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		// With no callback nothing is reported, although the remote call has already been made.
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(TASK_ID_LIST.METHOD_POST_SITE_MEMBERREMARK_TASK);
			} else if (result.getSuccess()) {
				DBService db = new DBService();
				
				// This runs on the main thread before onSuccess, so the callback sees the local
				// record for mid already updated.
				db.updateSiteMemberRemark(mid);
				mCallBack.onSuccess(
						TASK_ID_LIST.METHOD_POST_SITE_MEMBERREMARK_TASK,
						result.getContent());
			} else {
				mCallBack.onFail(TASK_ID_LIST.METHOD_POST_SITE_MEMBERREMARK_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
