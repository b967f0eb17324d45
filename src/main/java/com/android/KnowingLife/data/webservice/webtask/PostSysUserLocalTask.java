/*
 * Uploads a list of local address book entries to PostSysUserLocal and reports the result through
 * a TaskCallBack. Unlike the other user tasks here, it shows no dialog, so it can run without
 * blocking the screen. doInBackground signs the call with the logged-in user's credentials;
 * onPostExecute maps the MciResult to onNoWeb, onSuccess or onFail and refreshes the current user
 * on success.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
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

/**
 * 本地通讯录
 */
public class PostSysUserLocalTask extends AsyncTask<Object, Void, MciResult> {

	private List<MciLocalBook> datas;
	private TaskCallBack callBack;
	private Context context;

	public PostSysUserLocalTask(Context context, TaskCallBack callBack,
			List<MciLocalBook> datas) {
		this.context = context;
		this.callBack = callBack;
		this.datas = datas;
	}

	@Override
	protected void onPreExecute() {
		// Only the default AsyncTask behaviour runs here; no loading dialog is shown for this
		// upload.
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(Object... valueParam) {
		// The whole list is a single element of the parameter array, so it is sent as one value
		// rather than spread into separate parameters.
		Object[] params = { datas };
		Type objectType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// Both the id and the password come from getUserInfo() without a null fallback, so a user
		// must be logged in.
		MciResult result = mService.getResult(
				"v10",
				"PostSysUserLocal",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo().getFUID()),
						UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserLocal, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOCAL);
		} else if (result.getSuccess()) {
			// The current user is refreshed before onSuccess, so the handler sees the reloaded
			// user.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOCAL,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOCAL,
					result.getMsg());
		}
		// AsyncTask's own onPostExecute does nothing, so this call adds no behaviour after the
		// callbacks.
		super.onPostExecute(result);
	}
}
