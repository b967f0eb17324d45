/*
 * Edits one field of the logged-in user's profile by sending a type and a value to
 * PostSysUserInfo. A loading dialog covers the request from onPreExecute until the end of
 * onPostExecute. doInBackground signs the call with the stored user id and password, and
 * onPostExecute routes the MciResult to onNoWeb, onSuccess or onFail. On success the current user
 * is refreshed before the callback, so later reads of the user reflect the edit the server
 * accepted.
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

/**
 * 编辑用户信息
 */
public class PostSysUserInfoTask extends AsyncTask<Object, Void, MciResult> {

	private Integer type;
	private String value;
	private TaskCallBack callBack;
	private Context context;

	public PostSysUserInfoTask(Context context, TaskCallBack callBack,
			Integer type, String value) {
		this.context = context;
		this.callBack = callBack;
		this.type = type;
		this.value = value;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Paired with the DialogDismiss call that ends onPostExecute; the Context must be able to
		// supply string resources.
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Object... valueParam) {
		// type precedes value, the order in which they are passed with
		// TaskParam.paraPostSysUserInfo; execute's own arguments are not used.
		Object[] params = { type,value };
		Type objectType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// The signature reads getUserInfo() with no null fallback, so the task requires a
		// logged-in user.
		MciResult result = mService.getResult("v10", "PostSysUserInfo",KLApplication
				.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserInfo, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_INFO);
		} else if (result.getSuccess()) {
			// Reloading the user before onSuccess lets the success handler read the updated
			// profile.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_INFO,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_INFO,
					result.getMsg());
		}
		// Placed after all three branches so the dialog closes whatever the outcome.
		KLApplication.DialogDismiss();
	}
}
