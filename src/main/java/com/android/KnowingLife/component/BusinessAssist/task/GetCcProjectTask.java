/*
 * Fetches one project body by id and, on success, records the current time in shared preferences
 * before handing the whole MciResult to a TaskCallBack. doInBackground sends the id and the
 * caller's last-fetch time with a user signature. onPostExecute, on the UI thread, builds the
 * timestamp and picks onNoWeb, onSuccess or onFail.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBody;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetCcProjectTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	private String id;
	private String lastGetTime;

	public GetCcProjectTask(TaskCallBack callBack, String id, String lastGetTime) 
	{
		mCallBack = callBack;
		this.id = id;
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

		// Order is id, then lastGetTime, matching positions with TaskParam.paraGetCcProject.
		Object[] arrParam = new Object[]{ id, lastGetTime};

		// The expected content is a single MciCcProjectBody, not a list.
		Type zipType = new TypeToken<MciCcProjectBody>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		return mService.getResult("v10", "GetCcProject", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetCcProject, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK);
			}
			else if (mci.getSuccess())
			{
				// The pattern gives zero-padded, 24-hour text, year first, in the device's default
				// time zone.
				SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 
				Date curDate = new Date(System.currentTimeMillis());
				String currentTime = formatter.format(curDate);
				// Written under GetCcModulelastGetTime, the same key GetCcModuleListTask writes,
				// so whichever task finishes last sets the value.
				SharedPreferencesUtil.setStringValueByKey("GetCcModulelastGetTime", currentTime);

				// Unlike the other tasks, the whole MciResult is passed, not just getContent().
				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK, mci);
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}
	}

}
