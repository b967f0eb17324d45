/*
 * Requests one page of the finance list in the background and delivers it through a TaskCallBack.
 * The page number and page size from the constructor become the "page" and "size" parameters, and
 * the content is parsed as a list of FinanceList, the type the main list adapter displays. A null
 * result leads to onNoWeb, success to onSuccess with the parsed list, and failure to onFail with
 * the message.
 */
package com.android.KnowingLife.component.BusinessAssist.finance.task;

import android.os.AsyncTask;
import android.util.Log;

import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceList;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

//  get finance list
public class GetFinanceListTask extends AsyncTask<String, Void, MciResult>{


	private TaskCallBack mCallBack;

	/**
	 * page and size are passed to the service unchanged; no range is checked here.
	 */
	private int page;
	private int size;
	
	public GetFinanceListTask(TaskCallBack mCallBack, int page, int size){
		this.mCallBack = mCallBack;
		this.page = page;
		this.size = size;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
		
	}
	@Override
	protected MciResult doInBackground(String... params) {
		
		MciResult mResult = null;	
		// The order must match paraGetFinanceList, page first and then size; swapping them would
		// send each value under the other's name. The ints are boxed into the Object array.
		Object[] arrParam = new Object[]{
				page,size
		};
		
		// get the web service result
		Type t = new TypeToken<List<FinanceList>>() {
		}.getType();
		WebHttpService mService = new WebHttpService(t,t);
		mResult = mService.getResult("v10",
				FinanceServiceInterface.METHOD_GET_FINANCE_LIST,KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() != null ?  UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword())
				,
				null,
				FinanceTaskParam.paraGetFinanceList,
				arrParam);
		
		// Null means no response at all, reported later as onNoWeb.
		if(mResult == null){
			Log.i("GetFinanceListTask", "数据加载失败");
			return null;
			}
		// A success with null content is only logged and still goes to onSuccess with null.
		if(mResult.getSuccess() &&  mResult.getContent() == null){
			Log.i("GetFinanceListTask", "返回成功但是没有数据");
			
			}
		else if(!mResult.getSuccess()){
			Log.i("GetFinanceListTask", "返回失败");			
			}
		 
		return mResult;
	}
	
	

	@Override
	protected void onPostExecute(MciResult result) {
		// super.onPostExecute runs only inside this check, after the callback has been called.
		if (mCallBack != null) {
			if (result == null)
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK);
			else {
				if (result.getSuccess())
					mCallBack.onSuccess(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK,
							result.getContent());
				else
					mCallBack.onFail(
							GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK,
							result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
