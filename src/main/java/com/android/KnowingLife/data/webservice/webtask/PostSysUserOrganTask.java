/*
 * Sends an operation code and a name to PostSysUserOrgan to change the user's organisation data,
 * with a loading dialog shown during the call. doInBackground signs the request with the logged-in
 * user's id and password, and onPostExecute turns the MciResult into onNoWeb, onSuccess or onFail.
 * A successful response refreshes the current user before the callback, and the dialog is
 * dismissed at the end whatever the outcome.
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
 * 用户机构操作
 */
public class PostSysUserOrganTask extends AsyncTask<Void, Void, MciResult> {

	private int operate;
	private String name;
	private TaskCallBack callBack;
	private Context context;

	public PostSysUserOrganTask(Context context, TaskCallBack callBack,
			int operate, String name) {
		this.context = context;
		this.callBack = callBack;
		this.operate = operate;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Paired with DialogDismiss at the end of onPostExecute; the Context must provide string
		// resources.
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... valueParam) {
		// operate comes first and name second, the order in which they are passed with
		// TaskParam.paraPostSysUserOrgan.
		Object[] params = { operate, name };
		// Declares String as the expected type, where the bind, head and info tasks declare
		// Object.
		Type objectType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// getUserInfo() is used without a null fallback, so the task must run while a user is
		// logged in.
		MciResult result = mService.getResult(
				"v10",
				"PostSysUserOrgan",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserOrgan, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_ORGAN);
		} else if (result.getSuccess()) {
			// Reloading the user first means onSuccess runs against the updated organisation data.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_ORGAN,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_ORGAN,
					result.getMsg());
		}
		// Runs after every branch so the dialog never outlives the request.
		KLApplication.DialogDismiss();
	}
}
