/*
 * Fetches a page of projects filtered by type, region id and a recommend flag, and sorted by
 * orderType. The MciCcBasic results go to a TaskCallBack. The constructor stores seven values,
 * doInBackground sends six of them with a user signature, and onPostExecute on the UI thread turns
 * the MciResult into onNoWeb, onSuccess or onFail.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcBasic;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetCcProjectListTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	/**
	 * Field declaration order, constructor parameter order and request order all differ; only
	 * arrParam decides what the service receives.
	 */
	private int orderType;
	private String rid;
	private String type;
	private String isRecommend;
	private int page;
	private int pageSize;

	/**
	 * Note the parameter order: type comes before orderType, and isRecommend is a String, so
	 * mixing up the two String arguments compiles silently.
	 */
	public GetCcProjectListTask(TaskCallBack callBack,String type, int orderType, String rid,String isRecommend,int page, int pageSize) 
	{
		mCallBack = callBack;
		this.type = type;
		this.isRecommend = isRecommend;
		this.orderType = orderType;
		this.rid = rid;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params)
	{
		// Sent as type, orderType, rid, isRecommend, page, pageSize; this order, not the
		// constructor's, is what getResult receives in each slot.
		Object[] arrParam = new Object[]{ type, orderType, rid, isRecommend, page, pageSize};

		// The anonymous subclass keeps List<MciCcBasic> as the content type.
		Type zipType = new TypeToken<List<MciCcBasic>>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		// With no logged-in user the signature uses "0" and an empty password.
		return mService.getResult("v10", "GetCcProjectList", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetCcProjectList, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK);
			}
			else if (mci.getSuccess())
			{
				// The content list is delivered as returned, with no local caching.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK, mci.getContent());
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}
	}

}
