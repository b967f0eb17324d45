/*
 * Binds a mobile number to the logged-in user by sending the number and a verification code to
 * PostSysUserBind. onPreExecute shows a loading dialog, doInBackground makes the signed call, and
 * onPostExecute reports the result and then closes the dialog, so the dialog stays up for the
 * whole round trip. On success the current user is refreshed before the caller is notified.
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
 * 绑定手机号
 */
public class PostSysUserBindTask extends AsyncTask<Void, Void, MciResult> {

	private String mobiCode;
	private String verifyCode;
	private TaskCallBack callBack;
	private Context context;

	public PostSysUserBindTask(Context context, TaskCallBack callBack,
			String mobiCode, String verifyCode) {
		this.context = context;
		this.callBack = callBack;
		this.mobiCode = mobiCode;
		this.verifyCode = verifyCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Needs a Context that can reach resources; this dialog is closed by
		// KLApplication.DialogDismiss at the end of onPostExecute.
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... valueParam) {
		// mobiCode comes before verifyCode, the order in which they are passed with
		// TaskParam.paraPostSysUserBind.
		Object[] params = { mobiCode, verifyCode };
		Type objectType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// The signature reads getUserInfo() without a null fallback, so a user must be logged in
		// when the task runs.
		MciResult result = mService.getResult("v10", "PostSysUserBind",KLApplication
				.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserBind, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_BIND);
		} else if (result.getSuccess()) {
			// Refreshing first means the success handler runs after the stored user has been
			// reloaded.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_BIND,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_BIND,
					result.getMsg());
		}
		// This line sits outside the branches, so the dialog closes after a missing response, a
		// success and a failure alike.
		KLApplication.DialogDismiss();
	}
}
