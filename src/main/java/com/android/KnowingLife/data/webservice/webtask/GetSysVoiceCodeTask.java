/*
 * Requests a voice verification code for a phone number and site from the GetSysVoiceCode service
 * method on a background thread, with a loading dialog shown while the call runs. The constructor
 * stores the code type, phone number and site code. onPreExecute shows the dialog, and
 * doInBackground packs the stored values into an ordered array, signs the call and sends it.
 * onPostExecute then hands the outcome to the callback: a null result goes to onNoWeb, a
 * successful one to onSuccess with its content, and any other to onFail with the server message.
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
 * 根据手机号和站点，以及验证码类型获取语音验证码
 * 
 */
public class GetSysVoiceCodeTask extends AsyncTask<Void, Void, MciResult> {
	private TaskCallBack mCallBack;
	private Context mContext;
	private int smsType;
	private String mobileCode;
	private String siteCode;

	public GetSysVoiceCodeTask(Context context, TaskCallBack CallBack,
			int smsType, String mobileCode, String siteCode) {
		mCallBack = CallBack;
		mContext = context;
		this.smsType = smsType;
		this.mobileCode = mobileCode;
		this.siteCode = siteCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		KLApplication.ShowDialog(mContext, mContext.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... params) {
		// Values go in this order, alongside the parameter list TaskParam.paraVocieCode.
		Object[] arrParam = { smsType, mobileCode, siteCode };
		Type zipType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// An FUID of 0 becomes an empty string and a null user info becomes an empty password, so
		// this call can be signed without a user info object.
		return mService.getResult(
				"v10", "GetSysVoiceCode",
				KLApplication
						.getInstance()
						.getSignatureInstence(
								UserUtil.getFUID() == 0 ? "" : Integer
										.toString(UserUtil.getFUID()),
								UserUtil.getUserInfo() == null ? ""
										: UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraVocieCode, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mciResult) {
		if (mCallBack != null) {
			if (mciResult == null) {
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_SYS_VOICE_CODE);
			} else if (mciResult.getSuccess())
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_SYS_VOICE_CODE, mciResult.getContent()); // 服务器返回对象实体
			else
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_SYS_VOICE_CODE, mciResult.getMsg()); // 失败服务器返回msg
			// Reached only when a callback was given, because the dismiss sits inside the
			// mCallBack null check.
			KLApplication.DialogDismiss();
			super.onPostExecute(mciResult);
		}
	}

}
