/*
 * Requests the module list from the web service, passing an enabled flag and a last-fetch time. On
 * success it records a fetch marker in shared preferences and saves the modules through DBService
 * before notifying a TaskCallBack. Only the signed service call runs in the background. The
 * preference and database writes happen in onPostExecute on the UI thread, ahead of onSuccess.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcModuleExt;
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

public class GetCcModuleListTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	private boolean enabled;
	private String lastGetTime;

	public GetCcModuleListTask(TaskCallBack callBack, boolean enabled, String lastGetTime)
	{
		mCallBack = callBack;
		this.enabled = enabled;
		this.lastGetTime = lastGetTime;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params)
	{

		// Positional order is enabled, then lastGetTime, as sent with
		// TaskParam.paraGetCcModuleList.
		Object[] arrParam = new Object[]{enabled, lastGetTime};

		// TypeToken keeps List<MciCcModuleExt> as the content type despite erasure.
		Type zipType = new TypeToken<List<MciCcModuleExt>>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		return mService.getResult("v10", "GetCcModuleList", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetCcModuleList, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Module_LIST_TASK);
			}
			else if (mci.getSuccess())
			{
				// Stores a fixed string under the GetCcModulelastGetTime key; the same literal is
				// passed to the database save below, so the two stay in step.
				SharedPreferencesUtil.setStringValueByKey("GetCcModulelastGetTime",
						"2014-6-20");

				// The content is cast to List<MciCcModuleExt> to match the type handed to
				// WebHttpService.
				new DBService().saveTbStModuleExtData((List<MciCcModuleExt>)mci.getContent(), "2014-6-20");

				// The callback receives the same content object that was just saved.
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Module_LIST_TASK, mci.getContent());
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_Module_LIST_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}

	}

}
