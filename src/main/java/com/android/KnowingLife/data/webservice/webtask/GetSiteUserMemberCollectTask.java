/*
 * Fetches user member-collect data for a list of site codes. Unlike the other tasks here that
 * save, it persists the data on the UI thread in onPostExecute rather than in the background.
 * doInBackground only performs the signed "GetSiteUserMemberCollect" call. onPostExecute saves a
 * successful MciUserMemberCollect with the result message through DBService and then calls
 * onSuccess. The whole dispatch, save included, sits inside the callback null check, so nothing is
 * stored when no callback is given.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUserMemberCollect;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSiteUserMemberCollectTask  extends AsyncTask<Void, Void, MciResult>{
	
	private TaskCallBack mCallBack;
	private List<String> mSiteCodes;
	private String mLastGetTime;
	
	@SuppressWarnings("unchecked")
	public  GetSiteUserMemberCollectTask(TaskCallBack CallBack, List<String> siteCodes, String lastGetTime){
		this.mCallBack = CallBack;
		this.mSiteCodes = siteCodes;
		this.mLastGetTime = lastGetTime;
	}
	
	@Override
	protected MciResult doInBackground(Void... params) {
		// Sent positionally as site codes then last-get time, matched with
		// TaskParam.paraGetSiteUserMemberCollect.
		Object[] arrParam = new Object[] { mSiteCodes, mLastGetTime };
		Type zipType = new TypeToken<MciUserMemberCollect>() { }.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// The credentials come straight from UserUtil without a login check, so this expects a
		// logged-in user.
		MciResult mResult = mService.getResult("v10", 
				"GetSiteUserMemberCollect", 
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
						UserUtil.getUserInfo().getPassword()), 
				null, 
				TaskParam.paraGetSiteUserMemberCollect, 
				arrParam);
		return mResult;
	}
	@Override
	protected void onPostExecute(MciResult result){
		if(null != mCallBack){
			if(result == null){
				mCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK);
			}else if (result.getSuccess()){
				// Saving before onSuccess means listeners that read the local database already see
				// the new data; the result message travels with the content into the save.
				DBService db = new DBService();
				db.saveUserMemberCollect((MciUserMemberCollect)result.getContent(), result.getMsg());
				mCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK, result.getContent());
			}else{
				mCallBack.onFail(TASK_ID_LIST.METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK, result.getMsg());
			}
			super.onPostExecute(result);
		}
	}

}
