/*
 * Calls the GetNoticeListUp web method for one site column and reports the result, parsed as a
 * list of MciMediaNoticeRow, to the callback. The request carries the caller's list of head/top
 * notice IDs and the lastGetTime passed in. The caller supplies that time; this class neither
 * reads nor stores one.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRow;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.MediaConstant;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetNoticeListUpThread extends BaseWebThread implements Runnable {

	private String cid;

	private String lastGetTime;
	private int orderType;
	private List<String> headTopIds;
	private String siteCode;

	public GetNoticeListUpThread(WebThreadCallBackInterface callback,
			String siteCode, String cid, int orderType, List<String> headTopIds,
			String lastGetTime) {

		this.callback = callback;
		this.siteCode = siteCode;
		this.cid = cid;
		this.orderType = orderType;
		this.headTopIds = headTopIds;
		this.lastGetTime = lastGetTime;
	}

	@Override
	public void run() {

		Type zipType = new TypeToken<List<MciMediaNoticeRow>>() {
		}.getType();
		// A null ID list is replaced by an empty one, so the request always carries a list value.
		if (headTopIds == null)
			headTopIds = new ArrayList<String>();
		// The positions follow TaskParam.paraGetNoticeListUp. The third value comes from
		// MediaConstant.mediaNoticeOrderType and the fifth is a fixed 20. lastGetTime is sent as
		// given, which may be null.
		Object[] paramValue = new Object[] { siteCode, cid,
				MediaConstant.mediaNoticeOrderType, headTopIds,
				20, lastGetTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Unlike the other threads, the user ID is sent as "" rather than "0" when getFUID()
		// returns 0. The password is "" when there is no user info.
		MciResult mResult = mService.getResult(
				"v10",
				"GetNoticeListUp",
				KLApplication.getInstance().getSignatureInstence(
						UserUtil.getFUID() == 0 ? "" : Integer.toString((UserUtil.getFUID())),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraGetNoticeListUp, paramValue);

		callBack(mResult);
	}

	/**
	 * A null result, or one with its success flag clear, goes to onFailed. Only a successful
	 * result reaches onSuccecss.
	 */
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(mResult);
		} else {
			if (mResult.getSuccess()) {

				callback.onSuccecss(mResult);
			} else {
				callback.onFailed(mResult);
			}
		}
	}

}
