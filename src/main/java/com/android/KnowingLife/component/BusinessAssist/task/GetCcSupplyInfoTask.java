/*
 * Fetches the detail record of one supply entry by id from "GetCcSupplyInfo" on a worker thread.
 * It passes a single MciCcSupplyInfo, not a list, to the TaskCallBack's onSuccess, or routes to
 * onNoWeb or onFail. The id from the constructor is the only request argument.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetCcSupplyInfoTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	private String id;
	public GetCcSupplyInfoTask(TaskCallBack callBack,
			String id)
	{
		super();
		mCallBack =callBack;
		this.id = id;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		Object[] arrParam = { id };
		// The token is for a single object, since this method's reply is decoded as one record
		// rather than a list.
		Type zipType = new TypeToken<MciCcSupplyInfo>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// The call is signed with the current user's id and password, or with "0" and an empty
		// password when there is no user info.
		return mService.getResult( "v10", "GetCcSupplyInfo", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetCcSupplyInfo, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// A null result is reported as no network reply, separate from the server-side failure
			// in the else branch.
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK);
			} else if (result.getSuccess()) {
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK,
						result.getContent());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
