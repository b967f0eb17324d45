/*
 * Asks the server to send a verification SMS, as an AsyncTask. The constructor takes an SMS type,
 * mobile number, site code and serial number. doInBackground sends them to WebHttpService's
 * "PostSysSendVerifyCode" method, and onPostExecute passes the outcome to the callback. The
 * signing password falls back to an empty string when no user is stored, so the request can be
 * made before sign-in.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 发验证码
 * 
 * 
 */
public class PostSysSendVerifyCodeTask extends
		AsyncTask<Void, Void, MciResult> {

	private Context mContext;
	private TaskCallBack mTaskCallBack;
	private int smsType;
	private String mobileCode, siteCode, serialNo;

	public PostSysSendVerifyCodeTask(Context context,
			TaskCallBack mTaskCallBack, int smsType, String mobileCode,
			String siteCode, String serialNo) {
		this.mContext = context;
		this.mTaskCallBack = mTaskCallBack;
		this.smsType = smsType;
		this.mobileCode = mobileCode;
		this.siteCode = siteCode;
		this.serialNo = serialNo;
	}

	@Override
	protected MciResult doInBackground(Void... paramValues) {

		// smsType is autoboxed to Integer and goes first; getResult receives the values in this
		// order together with TaskParam.paraSendVerifyCode.
		Object[] params = new Object[4];
		params[0] = smsType;
		params[1] = mobileCode;
		params[2] = siteCode;
		params[3] = serialNo;

		Type zipType = new TypeToken<String>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		// getUserInfo() may be null when no user is signed in; an empty
		// password is used then.
		String password = UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword();
		MciResult result = mService.getResult("v10",
				"PostSysSendVerifyCode",KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), password), null,
				TaskParam.paraSendVerifyCode, params);
		return result;

	}

	@Override
	protected void onPostExecute(MciResult result) {
		// mTaskCallBack is used without a null check, so a callback must be supplied. The three
		// branches cover no response, success with content, and failure with the server message.
		if (result == null) {
			mTaskCallBack.onNoWeb(TASK_ID_LIST.METHOD_SEND_VERIFY_CODE);
		} else if (result.getSuccess()) {
			mTaskCallBack.onSuccess(TASK_ID_LIST.METHOD_SEND_VERIFY_CODE,
					result.getContent());
		} else {
			mTaskCallBack.onFail(TASK_ID_LIST.METHOD_SEND_VERIFY_CODE,
					result.getMsg());
		}
	}

}
