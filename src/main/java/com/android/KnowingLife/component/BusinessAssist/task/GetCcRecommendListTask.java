/*
 * Fetches the recommendation list from the "GetCcRecommendList" web method on a background thread.
 * Back on the UI thread, it caches a successful list in the local database and reports the outcome
 * to the TaskCallBack. The constructor captures the callback and the last-fetch marker, and
 * doInBackground builds the signed request from them. onPostExecute sends a null result to
 * onNoWeb, a set success flag to onSuccess with the list, and anything else to onFail with the
 * server message.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcRecommend;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetCcRecommendListTask extends AsyncTask<String, Void, MciResult>{
	private TaskCallBack mCallBack;
	/**
	 * This value is sent as the only request argument; after a success, a fixed string is stored
	 * instead of this value.
	 */
	private String lastGetTime;
	public GetCcRecommendListTask(TaskCallBack callBack, String lastGetTime)
	{
		super();
		mCallBack =callBack;
		this.lastGetTime = lastGetTime;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Arguments passed to execute() are never read; the request is built only from constructor
		// state.
		Object[] arrParam = { lastGetTime };
		// The anonymous TypeToken subclass keeps the generic List<MciCcRecommend> type at runtime,
		// which erasure would otherwise drop; it is handed to WebHttpService for both of its type
		// arguments.
		Type zipType = new TypeToken<List<MciCcRecommend>>(){}.getType();
		
		WebHttpService mService = new WebHttpService(zipType, zipType);

		// When no user info is present, the signature is built from user id "0" and an empty
		// password instead of the stored credentials.
		return mService.getResult( "v10", "GetCcRecommendList", KLApplication
				.getInstance().getSignatureInstence(
						UserUtil.getUserInfo() == null ? Integer
								.toString(0)
								: Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetCcRecommendList, arrParam);
	}
	
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack
						.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK);
			} else if (result.getSuccess()) {
				// The preference write and the database save both happen before onSuccess, so the
				// listener runs after the data is cached; both use the same fixed marker string.
				SharedPreferencesUtil.setStringValueByKey("GetCcRecommendlastGetTime","2014-6-20");
			    // This is an unchecked cast: the content must be a List<MciCcRecommend>, matching
			    // the type token in doInBackground.
			    new DBService().saveTbRecommendData((List<MciCcRecommend>)
			    		result.getContent(), "2014-6-20");
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK,
						result.getContent());
			} else {
				mCallBack.onFail(
						GetWebResult.TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK,
						result.getMsg());
				
			}
			super.onPostExecute(result);
		}
	}

}
