/*
 * Uploads the user's head image data as a single string to PostSysUserHead while a loading dialog
 * is shown. The string comes from the constructor rather than from execute's arguments.
 * doInBackground signs the call with the logged-in user's id and password. onPostExecute maps the
 * MciResult to onNoWeb, onSuccess or onFail, refreshing the current user on success, and then
 * dismisses the dialog.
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
 * 用户头像上传
 */
public class PostSysUserHeadTask extends AsyncTask<String, Void, MciResult> {

	private String data;
	private TaskCallBack callBack;
	private Context context;

	public PostSysUserHeadTask(Context context, TaskCallBack callBack,String data) {
		this.context = context;
		this.callBack = callBack;
		this.data = data;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Opens the dialog that DialogDismiss closes at the end of onPostExecute; the Context must
		// have resources available.
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(String... valueParam) {
		// Only the constructor's data is sent; any strings passed to execute land in valueParam
		// and are ignored.
		Object[] params = { data };
		Type objectType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// getUserInfo() is dereferenced directly here, so a user has to be logged in before this
		// task is executed.
		MciResult result = mService.getResult("v10", "PostSysUserHead",KLApplication
				.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserHead, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		// A null result is reported as no network; otherwise getSuccess decides between delivering
		// the content and delivering the server's message.
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_HEAD);
		} else if (result.getSuccess()) {
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_HEAD,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_HEAD,
					result.getMsg());
		}
		// Runs after every branch, so the dialog closes whichever callback fired.
		KLApplication.DialogDismiss();
	}
}
