/*
 * Posts a consultation question and its supplementary lines to the web service on a background
 * thread, then reports the outcome to a TaskCallBack on the UI thread. The constructor captures
 * both values. doInBackground sends them with a signature built from the current user.
 * onPostExecute turns the MciResult into onNoWeb, onSuccess or onFail under one task id.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.webservice;

import android.os.AsyncTask;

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

/**
 * @description 发布咨询
 */
public class GetLawYerQuestionTask extends AsyncTask<String, Void, MciResult>{

		private TaskCallBack mCallBack;
		private String question;
		private List<String> supplement;

		/**
		 * The callback may be null; the request still runs, but no outcome is reported.
		 */
		public GetLawYerQuestionTask(TaskCallBack callBack, String question, List<String> supplement)
		{
			mCallBack = callBack;
			this.question = question;
			this.supplement =  supplement;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected MciResult doInBackground(String... params)
		{

			// Values are positional: the question first, the supplement list second, so reordering
			// them changes what getResult receives in each slot.
			Object[] arrParam = new Object[]{question, supplement};

			// Object is the requested content type; only the success flag is used later.
			Type zipType = new TypeToken<Object>(){
			}.getType();
			WebHttpService mService = new WebHttpService(zipType, zipType);				
			// With no logged-in user the signature is built from "0" and an empty string;
			// otherwise from the FUID, for example 42 becoming "42", plus the stored password.
			return mService.getResult("v10", "PostCcAddQuestion", 
					KLApplication.getInstance().getSignatureInstence(
							Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getFUID() : 0), UserUtil.getUserInfo() == null ? ""
									: UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetLawYerQuestion, arrParam);
		}

		@Override
		protected void onPostExecute(MciResult mci)
		{
			if (mCallBack != null)
			{
				if (mci == null)
				{
					// A null result is reported as no network rather than as a failure.
					mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_QUESTION_TASK);
				}
				else if (mci.getSuccess())
				{
					// Only the boolean success flag is delivered, not the response content.
					mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_QUESTION_TASK, mci.getSuccess());
				}
				else
				{
					mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_QUESTION_TASK, mci.getMsg());
				}

				super.onPostExecute(mci);
			}

		}

}
