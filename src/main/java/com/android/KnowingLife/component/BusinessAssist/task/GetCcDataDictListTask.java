/*
 * Pages through data dictionary entries from the web service, filtered by type and a last-update
 * time. The entries are cached in the local database and then reported to a TaskCallBack.
 * doInBackground runs off the UI thread and returns the signed service result. onPostExecute runs
 * on the UI thread and, on success, writes the list through DBService before calling onSuccess, so
 * the database is updated before the callback fires.
 */
package com.android.KnowingLife.component.BusinessAssist.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcDataDict;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetCcDataDictListTask extends AsyncTask<String, Void, MciResult>{

	private TaskCallBack mCallBack;
	/**
	 * These four values are sent unchanged as the request values; no range check is applied here.
	 */
	private int type;
	private int page;
	private int pageSize;
	private String lastTime;

	public GetCcDataDictListTask(TaskCallBack callBack,int type, int page, int pageSize, String lastTime)
	{
		mCallBack = callBack;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
		this.lastTime = lastTime;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params)
	{

		// Positional order is type, page, pageSize, lastTime; swapping any two changes what
		// getResult receives in each slot.
		Object[] arrParam = new Object[]{ type, page, pageSize, lastTime};

		// The anonymous subclass keeps the List<MciCcDataDict> generic argument, which type
		// erasure would otherwise drop.
		Type zipType = new TypeToken<List<MciCcDataDict>>(){
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);				
		return mService.getResult("v10", "GetCcDataDictList", 
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
								: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetCcDataDictList, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mci)
	{
		if (mCallBack != null)
		{
			if (mci == null)
			{
				mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK);
			}
			else if (mci.getSuccess())
			{
				// The cast matches the List<MciCcDataDict> type given to WebHttpService in
				// doInBackground.
				List<MciCcDataDict> mciDataDicts = (List<MciCcDataDict>)mci.getContent();
				// A null or empty list skips the database write, but onSuccess still fires with
				// the same content.
				if (mciDataDicts != null && mciDataDicts.size() > 0){
					 // This write happens on the UI thread, since onPostExecute runs there.
					 new DBService().insertOrUpdateDataDicts(mciDataDicts);
				}

				mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK, mci.getContent());
			}
			else
			{
				mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK, mci.getMsg());
			}

			super.onPostExecute(mci);
		}
	}

}
