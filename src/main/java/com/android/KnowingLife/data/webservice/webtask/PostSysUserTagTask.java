/*
 * Sends a tag name and a mode to PostSysUserTag while a loading dialog is shown, and reports the
 * result to a TaskCallBack. doInBackground builds a signature that falls back to id 0 and an empty
 * password when no user is stored. onPostExecute maps the MciResult to onNoWeb, onSuccess or
 * onFail, each tagged METHOD_POST_SYS_USER_TAG, then dismisses the dialog; the stored user is not
 * refreshed.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PostSysUserTagTask extends AsyncTask<Void, Void, MciResult> {

	private Context mContext;
	private String tagName;
	private int mode;
	private TaskCallBack mTask;

	public PostSysUserTagTask(TaskCallBack mTask, Context mContext,
			String tagName, int mode) {
		this.mTask = mTask;
		this.mContext = mContext;
		this.tagName = tagName;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Opens the dialog that DialogDismiss closes at the end of onPostExecute, so mContext must
		// be able to supply resources.
		KLApplication.ShowDialog(mContext, mContext.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... paramValues) {
		// tagName is first and mode second, the order in which they are passed with
		// TaskParam.paraPostSysUserTag.
		Object[] params = { tagName, mode };
		Type objectType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// The null checks on getUserInfo() let the request be signed even with no logged-in user,
		// using id 0 and an empty password.
		MciResult result = mService.getResult("v10", "PostSysUserTag",KLApplication
				.getInstance().getSignatureInstence(Integer.toString(
						UserUtil.getUserInfo() != null ? UserUtil
								.getUserInfo().getFUID() : 0), UserUtil
						.getUserInfo() == null ? "" : UserUtil.getUserInfo()
						.getPassword()), null, TaskParam.paraPostSysUserTag,
				params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		// A null result is reported as no network; a non-null one is split on getSuccess into
		// content or server message.
		if (result == null) {
			mTask.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_TAG);
		} else if (result.getSuccess()) {
			mTask.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_TAG,
					result.getContent());
		} else {
			mTask.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_TAG,
					result.getMsg());
		}
		// Placed after the branches so the dialog closes after every outcome.
		KLApplication.DialogDismiss();
	}
}
