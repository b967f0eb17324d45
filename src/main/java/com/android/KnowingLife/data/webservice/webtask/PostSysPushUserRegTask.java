/*
 * Registers the device for push messages as an AsyncTask. It sends the device type, serial number,
 * user token and device token taken by the constructor. doInBackground calls WebHttpService's
 * "PostSysPushUserReg" method and, unlike most sibling tasks, builds the signature even when no
 * user is stored. onPostExecute reports the outcome through TaskCallBack if one was given.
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
 * 推送用户注册
 * 
 */
public class PostSysPushUserRegTask extends AsyncTask<Void, Void, MciResult> {

	private Context context;
	private TaskCallBack mTaskCallBack;
	private int deviceType;
	private String serialNo, userToken, deviceToken;

	public PostSysPushUserRegTask(TaskCallBack mTaskCallBack,
			Context context, int deviceType, String serialNo, String userToken,
			String deviceToken) {
		this.mTaskCallBack = mTaskCallBack;
		this.context = context;
		this.deviceType = deviceType;
		this.serialNo = serialNo;
		this.userToken = userToken;
		this.deviceToken = deviceToken;
	}

	@Override
	protected MciResult doInBackground(Void... param) {
		// deviceType is autoboxed to Integer and sent first; the three strings follow in
		// constructor order.
		Object[] arrParam = new Object[4];
		arrParam[0] = deviceType;
		arrParam[1] = serialNo;
		arrParam[2] = userToken;
		arrParam[3] = deviceToken;

		Type zipType = new TypeToken<String>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);

		MciResult result = mService.getResult("v10",
				"PostSysPushUserReg",
				KLApplication
						.getInstance()
						.getSignatureInstence(
								Integer.toString(UserUtil.getUserInfo() != null? UserUtil
										.getUserInfo().getFUID() : 0),
								UserUtil.getUserInfo() == null ? "" : UserUtil
										.getUserInfo().getPassword()), null,
				TaskParam.paraPostSysPushUserReg, arrParam);
		return result;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		// Without a callback the registration is still sent to the server, but its result is
		// dropped.
		if (mTaskCallBack != null) {
			if (result == null) {
				mTaskCallBack
						.onNoWeb(TASK_ID_LIST.METHOD_POST_SYS_PUSH_USER_REG);
			} else if (result.getSuccess()) {
				mTaskCallBack
						.onSuccess(TASK_ID_LIST.METHOD_POST_SYS_PUSH_USER_REG,
								result.getContent());
			} else {
				mTaskCallBack.onFail(
						TASK_ID_LIST.METHOD_POST_SYS_PUSH_USER_REG,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
