/*
 * Resets a password from a mobile number, a new password and a verification code, as an AsyncTask
 * that shows a loading dialog for its whole run. onPreExecute opens the dialog through
 * KLApplication, and doInBackground calls WebHttpService's "PostSysResetPassord" method.
 * onPostExecute reports the outcome, refreshes the stored user after a success, and closes the
 * dialog. The signature falls back to id 0 and an empty password when no user is stored.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 重置密码 接口参数：手机号，密码，验证码
 * 
 * 
 */
public class PostSysResetPassordTask extends
		AsyncTask<Void, Void, MciResult> {

	private Context context;
	private TaskCallBack callBack;
	private String mobiCode;
	private String password;
	private String verifyCode;

	/**
	 * context must be non-null because onPreExecute reads a string resource from it, and callBack
	 * must be non-null because onPostExecute calls it without a check.
	 */
	public PostSysResetPassordTask(Context context, TaskCallBack callBack,
			String mobiCode, String password, String verifyCode) {
		this.context = context;
		this.callBack = callBack;
		this.mobiCode = mobiCode;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This runs on the main thread before doInBackground starts; the dialog text is the
		// get_site_join_loading string resource.
		KLApplication.ShowDialog(
				context,
				context.getResources().getString(R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... valueParam) {

		// All three values are strings sent in this order: mobile number, new password,
		// verification code.
		Object[] params = new Object[]{mobiCode, password, verifyCode};

		Type zipType = new TypeToken<Object>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult result = mService.getResult("v10",
				"PostSysResetPassord",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null? UserUtil
								.getUserInfo().getFUID() : 0),
						UserUtil.getUserInfo() == null? "" : UserUtil.getUserInfo()
								.getPassword()), null, TaskParam.paraPostSysResetPassword,
				params);
		return result;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(TASK_ID_LIST.METHOD_POST_SYS_RESET_PASSWORD);
		} else if (result.getSuccess()) {
			// 刷新当前用户信息
			UserUtil.refreshCurrentUser();
			// This comes after the refresh, so the callback already sees the reloaded user data.
			callBack.onSuccess(TASK_ID_LIST.METHOD_POST_SYS_RESET_PASSWORD, result.getContent());
		} else {
			callBack.onFail(TASK_ID_LIST.METHOD_POST_SYS_RESET_PASSWORD,
					result.getMsg());
		}
		// Reached after all three branches, so the dialog from onPreExecute closes on no network,
		// success and failure alike; an exception thrown by a callback would skip it.
		KLApplication.DialogDismiss();
	}
}
