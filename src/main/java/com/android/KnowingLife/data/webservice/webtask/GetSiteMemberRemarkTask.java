/*
 * Requests remarks for one site member, a page at a time, and hands the result to a TaskCallBack
 * without storing anything locally. The constructor holds the member id, a last-remark time and
 * the page size. doInBackground signs a "GetSiteMemberRemark" call with the current user's
 * credentials and returns the raw MciResult. onPostExecute turns that result into onNoWeb,
 * onSuccess with the List<MciSiteMemberRemark>, or onFail with the server message.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRemark;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSiteMemberRemarkTask extends AsyncTask<String, Void, MciResult>{
	
	private TaskCallBack mCallBack;
	private String mid;
	private String lastRemarkTime;
	private int pageSize;
	
	public GetSiteMemberRemarkTask(TaskCallBack CallBack, String mid, String lastRemarkTime, int pageSize) {
		
		this.mCallBack = CallBack;
		this.mid = mid;
		this.lastRemarkTime = lastRemarkTime;
		this.pageSize = pageSize;
	}

	/**
	 * Adds nothing to the default, so no progress UI is shown while the request runs.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected MciResult doInBackground(String... params) {
		// The order is member id, time, page size; pageSize is autoboxed so it fits the Object
		// array.
		Object[] arrParam = new Object[]{mid, lastRemarkTime, pageSize};
		Type zipType = new TypeToken<List<MciSiteMemberRemark>>() { }.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The signature reads the user's id and password directly, so this expects a logged-in
		// user. Mobile parameters are null.
		MciResult mResult = mService.getResult("v10", "GetSiteMemberRemark", 
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
						UserUtil.getUserInfo().getPassword()), 
				null, 
				TaskParam.paraGetSiteMemberRemark, 
				arrParam);
		return mResult;
	}
	
	@Override
	protected void onPostExecute(MciResult result) {
		if (null != mCallBack){
			// Null means the server could not be reached, and the other two branches split on
			// getSuccess; the callback gets the content or the message, never the whole MciResult.
			if (result == null) {
				mCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREMARK_TASK);
			} else if (result.getSuccess()) {
				mCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREMARK_TASK, result.getContent());
			} else {
				mCallBack.onFail(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREMARK_TASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
	

}
