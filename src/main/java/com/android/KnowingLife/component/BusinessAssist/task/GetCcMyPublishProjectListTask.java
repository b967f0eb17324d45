/*
 * Loads one page of projects the current user has published, as MciCcBasic items, and reports them
 * to a TaskCallBack. doInBackground runs off the UI thread and signs the request with the user's
 * FUID and password, or "0" and an empty string if no user is stored. onPostExecute runs on the UI
 * thread and chooses onNoWeb for a null result, onSuccess with the list, or onFail with the
 * message.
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

public class GetCcMyPublishProjectListTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	/**
	 * Passed through unchanged as the two request values.
	 */
	private int page;
	private int pageSize;

	public GetCcMyPublishProjectListTask(TaskCallBack callBack, int page, int pageSize)
	{
		mCallBack = callBack;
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
		// Order is page, then pageSize, matching positions with TaskParam.paraGetMyProjectList.
		Object[] arrParam = new Object[]{page, pageSize};

		// TypeToken keeps List<MciCcBasic> despite erasure.
		Type zipType = new TypeToken<List<MciCcBasic>>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		// The attention-project task differs from this call only in its method name and TaskParam
		// entry.
		return mService.getResult("v10", "GetCcMyPublishProjectList", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetMyProjectList, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK);
			}
			else if (mci.getSuccess())
			{
				// The content is delivered as returned; any cast to a list happens in the
				// callback.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK, mci.getContent());
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}
	}

}
