/*
 * Registers a new account by sending a mobile number, a password and a verification code to
 * PostSysUserReg, then reports the result to a TaskCallBack. It holds no Context and shows no
 * dialog, so any progress UI is up to the caller. The signature tolerates a missing user, and a
 * successful result is passed on without refreshing the stored user.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 注册
 */
public class PostSysUserRegTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mTask;
	private String mobiCode;
	private String password;
	private String verifyCode;

	public PostSysUserRegTask(TaskCallBack mTask, String mobiCode,
			String password, String verifyCode) {
		this.mTask = mTask;
		this.mobiCode = mobiCode;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	protected MciResult doInBackground(String... paramValues) {
		// The values are sent in the order mobiCode, password, verifyCode, with
		// TaskParam.paraPostSysUserReg; strings passed to execute are ignored.
		String[] params = { mobiCode, password, verifyCode };
		Type objectType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// When getFUID() returns 0 the id part of the signature is an empty string rather than
		// "0", and a null user gives an empty password, so registration works before anyone is
		// logged in.
		MciResult result = mService.getResult("v10", "PostSysUserReg", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getFUID() == 0 ? "" : Integer.toString(UserUtil
								.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysUserReg, params);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		// A null result goes to onNoWeb; otherwise getSuccess chooses between onSuccess with the
		// content and onFail with the server message.
		if (result == null) {
			mTask.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_REG);
		} else if (result.getSuccess()) {
			mTask.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_REG,
					result.getContent());
		} else {
			mTask.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_REG,
					result.getMsg());
		}
	}
}
