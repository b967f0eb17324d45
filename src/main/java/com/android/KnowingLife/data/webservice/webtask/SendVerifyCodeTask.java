/*
 * Requests an SMS verification code from the server as an AsyncTask. A loading dialog is shown
 * before the work, the web call runs off the UI thread, and the outcome goes to the caller's
 * TaskCallBack under METHOD_SEND_VERIFY_CODE, after which the dialog is dismissed. The four
 * constructor values are passed unchanged into the request parameters.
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
 * 发送短信验证码
 * 
 */
public class SendVerifyCodeTask extends AsyncTask<Void, Void, MciResult> {

	private Context mContext;
	private TaskCallBack mTaskCallBack;
	private int smsType;
	private String mobileCode;
	private String siteCode;
	private String serialNo;

	public SendVerifyCodeTask(Context mContext, TaskCallBack mTaskCallBack, int smsType, String mobileCode,
			String siteCode, String serialNo) {
		this.mContext = mContext;
		this.mTaskCallBack = mTaskCallBack;
		this.smsType = smsType;
		this.mobileCode = mobileCode;
		this.siteCode = siteCode;
		this.serialNo = serialNo;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		KLApplication.ShowDialog(mContext, mContext.getResources().getString(R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... paramValues) {

		// The order of this array must match the parameter names in TaskParam.paraSendVerifyCode,
		// because getResult receives the two together and pairs them by position.
		Object[] params = { smsType, mobileCode, siteCode, serialNo };

		// 返回值类型
		Type zipType = new TypeToken<String>() {
		}.getType();

		UserUtil.getUserInfo();
		// The signature is built from the current user id and password. An id of 0 becomes "" and
		// a missing user gives an empty password, so a request can still be signed when no one is
		// logged in. The same String type is passed for both constructor arguments.
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// 执行网络请求并返回结果
		return mService.getResult("v10", "PostSysSendVerifyCode", KLApplication.getInstance()
				.getSignatureInstence(
						UserUtil.getFUID() == 0 ? "" : Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraSendVerifyCode, params);

	}

	@Override
	protected void onPostExecute(MciResult result) {

		// A null result is reported as no network. A result flagged successful passes its content
		// to onSuccess, and any other result passes its message to onFail.
		if (result == null)// 结果为空
		{
			mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_SEND_VERIFY_CODE);
		} else if (result.getSuccess())// 成功
		{
			mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_SEND_VERIFY_CODE, result.getContent());
		} else// 失败
		{
			mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_SEND_VERIFY_CODE, result.getMsg());
		}

		// This runs after each of the three branches, so the dialog opened in onPreExecute is
		// closed whatever the outcome.
		KLApplication.DialogDismiss();
	}
}
