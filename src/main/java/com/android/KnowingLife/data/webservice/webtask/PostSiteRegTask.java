/*
 * Registers a new site as an AsyncTask. It sends the name, memo, bid, rid, contact, mobile code
 * and head data gathered by the constructor. It differs from the sibling tasks in two ways:
 * getResult also receives KLApplication's mobile parameter object instead of null, and on success
 * the callback gets the server's message rather than its content.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 站点注册
 * 
 */
public class PostSiteRegTask extends AsyncTask<String, Void, MciResult> {

	private TaskCallBack mCallBack;
	private String siteName;
	private String siteMemo;
	private String bid;
	private String rid;
	private String contact;
	private String mobiCode;
	private String headData;

	public PostSiteRegTask(TaskCallBack CallBack, String siteName,
			String siteMemo, String bid, String rid, String contact,
			String mobiCode, String headData) {
		mCallBack = CallBack;
		this.siteName = siteName;
		this.siteMemo = siteMemo;
		this.bid = bid;
		this.rid = rid;
		this.contact = contact;
		this.mobiCode = mobiCode;
		this.headData = headData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MciResult doInBackground(String... params) {
		// Seven values in a fixed order, with headData last, passed as the String given to the
		// constructor.
		Object[] arrParam = new Object[] { siteName, siteMemo, bid, rid,
				contact, mobiCode, headData };

		Type zipType = new TypeToken<Object>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult result = mService.getResult("v10",
				"PostSiteReg",
				KLApplication
						.getInstance()
						.getSignatureInstence(
								Integer.toString(UserUtil.getFUID()),
								UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraPostSiteReg, arrParam);
		return result;
	}

	@Override
	protected void onPostExecute(MciResult result) {
		if (mCallBack != null) {
			if (result == null) {
				mCallBack.onNoWeb(TASK_ID_LIST.METHOD_POST_SITE_REG_TASK);
			} else if (result.getSuccess()) {
				// A null message becomes an empty string, so this task never hands null to
				// onSuccess; for example, getMsg() returning null yields "".
				mCallBack.onSuccess(TASK_ID_LIST.METHOD_POST_SITE_REG_TASK,
						result.getMsg() == null ? "" : result.getMsg());
			} else {
				mCallBack.onFail(TASK_ID_LIST.METHOD_POST_SITE_REG_TASK,
						result.getMsg());
			}
			super.onPostExecute(result);
		}
	}
}
