/*
 * Fetches configuration info, typed as MciCcConfigInfo, from the web service with no arguments and
 * hands it to a TaskCallBack. doInBackground signs the request with the current user's id and
 * password. onPostExecute, on the UI thread, sends a null result to onNoWeb and a successful one
 * to onSuccess with its content. Anything else goes to onFail with the server message.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.webservice;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcConfigInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetLawYerUserInfoTask extends AsyncTask<String, Void, MciResult>{

		private TaskCallBack mCallBack;

		public GetLawYerUserInfoTask(TaskCallBack callBack)
		{
			mCallBack = callBack;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected MciResult doInBackground(String... params)
		{

			// The service method takes no values, so an empty array goes alongside
			// TaskParam.paraGetLawYerUserInfo.
			Object[] arrParam = new Object[]{};

			// The anonymous subclass lets Gson's TypeToken keep MciCcConfigInfo as the type handed
			// to both WebHttpService slots.
			Type zipType = new TypeToken<MciCcConfigInfo>(){
			}.getType();
			WebHttpService mService = new WebHttpService(zipType, zipType);				
			// Without a logged-in user, "0" and an empty string stand in for the id and password.
			return mService.getResult("v10", "GetCcConfigInfo", 
					KLApplication.getInstance().getSignatureInstence(
							Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
									: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetLawYerUserInfo, arrParam);
		}

		@Override
		protected void onPostExecute(MciResult mci)
		{
			if (mCallBack != null)
			{
				if (mci == null)
				{
					mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_USERINFO_TASK);
				}
				else if (mci.getSuccess())
				{
					// Unlike the question task, the full content is delivered here rather than the
					// success flag.
					mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_USERINFO_TASK, mci.getContent());
				}
				else
				{
					mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_USERINFO_TASK, mci.getMsg());
				}

				super.onPostExecute(mci);
			}

		}

}
