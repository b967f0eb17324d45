/*
 * Loads one page of projects the current user follows, as MciCcBasic items, and reports the
 * outcome to a TaskCallBack. The page number and size fixed at construction are sent with a
 * signature from the logged-in user, or from id 0 and an empty password when there is none.
 * onPostExecute turns a null result into onNoWeb, success into onSuccess with the list, and
 * anything else into onFail with the server message.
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

public class GetCcMyAttentionProjectListTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	/**
	 * Sent exactly as given; this class applies no range check to either value.
	 */
	private int page;
	private int pageSize;

	public GetCcMyAttentionProjectListTask(TaskCallBack callBack, int page, int pageSize)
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
		// Order is page, then pageSize, matching positions with
		// TaskParam.paraGetMyAttentionProjectList.
		Object[] arrParam = new Object[]{page, pageSize};

		// The anonymous subclass keeps List<MciCcBasic> as the content type.
		Type zipType = new TypeToken<List<MciCcBasic>>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		// Only the service method name and TaskParam entry differ from the published-project task;
		// the result type is the same.
		return mService.getResult("v10", "GetCcMyAttentionProjectList", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetMyAttentionProjectList, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		// When mCallBack is null, nothing is reported.
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK);
			}
			else if (mci.getSuccess())
			{
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK, mci.getContent());
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}
	}

}
