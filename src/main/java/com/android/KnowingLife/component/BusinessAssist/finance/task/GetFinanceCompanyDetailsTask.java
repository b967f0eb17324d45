/*
 * Loads one finance company's details by id in the background and hands the result to a
 * TaskCallBack on the UI thread. The id given to the constructor is sent as the single "id"
 * parameter, and the response content is parsed as one FinanceCompanyDetails object. Outcomes
 * follow the other finance tasks: a null result gives onNoWeb, success gives onSuccess with the
 * content, and anything else gives onFail with the server message.
 */
package com.android.KnowingLife.component.BusinessAssist.finance.task;

import android.os.AsyncTask;
import android.util.Log;

import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceCompanyDetails;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//  get finance company details
public class GetFinanceCompanyDetailsTask  extends AsyncTask<String, Void, MciResult> {

	
	private TaskCallBack mCallBack;
	
	
	/**
	 * Kept from construction; the arguments passed to execute() are not read.
	 */
	private String id;
	
	
	public GetFinanceCompanyDetailsTask(TaskCallBack mCallBack, String id){
		this.mCallBack = mCallBack;
		this.id = id;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
		
	}
	@Override
	protected MciResult doInBackground(String... params) {
		
		MciResult mResult = null;	
		// Values pair by position with FinanceTaskParam.paraGetFinanceCompanyDetails, so this one
		// element goes out as "id".
		Object[] arrParam = new Object[]{
				id
		};
		
		// get the web service result
        Type t =new TypeToken<FinanceCompanyDetails>(){}.getType();
    	       
		WebHttpService mService = new WebHttpService(t,t);
		// The signature uses the user's FUID and password when user info exists, otherwise 0 and
		// an empty string.
		mResult = mService.getResult("v10",
				FinanceServiceInterface.METHOD_GET_FINANCE_COMPANYDETAILS,KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() != null ?  UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword())
				,
				null,
				FinanceTaskParam.paraGetFinanceCompanyDetails,
				arrParam);
		
		if(mResult == null){
			Log.i("GetFinanceCompanyDetailsTask", "数据加载失败");
			return null;
			}
		// Logging only; the result is still returned, and a success with null content passes null
		// to onSuccess.
		if(mResult.getSuccess() &&  mResult.getContent() == null){
			Log.i("GetFinanceCompanyDetailsTask", "返回成功但是没有数据");
			
			}
		else if(!mResult.getSuccess()){
			Log.i("GetFinanceCompanyDetailsTask", "返回失败");			
			}
		 
		return mResult;
	}
	
	

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			// Each branch passes the company-detail task id so a shared callback can tell
			// responses apart.
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_COMPANYDETAIL_TASK);
			else {
				if (result.getSuccess())
					mCallBack.onSuccess(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_COMPANYDETAIL_TASK,
							result.getContent());
				else
					mCallBack.onFail(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_COMPANYDETAIL_TASK,
							result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
