/*
 * Posts a notice id, a name, a phone number and a list of MciMediaActiveResult items to the
 * PostNoticeActiveSign web method. run signs the request with the current user's id and password
 * plus the mobile parameters and expects no typed reply content. callBack turns the result into a
 * call to onSuccecss or onFailed.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaActiveResult;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.List;

public class PostNoticeActiveSignThread extends BaseWebThread implements
		Runnable {

	private String nid;
	/**
	 * The caller's list is kept by reference and read when run executes, so changes made to it
	 * before then are sent.
	 */
	private List<MciMediaActiveResult> items;
	private String name;
	private String phoneNumber;

	/**
	 * The constructor takes name and phone number before nid, but run sends nid first; keep the
	 * array in the order of TaskParam.paraPostNoticeActiveSign, not of this signature.
	 */
	public PostNoticeActiveSignThread(WebThreadCallBackInterface callback,
			String name, String phoneNumber, String nid,
			List<MciMediaActiveResult> items) {
		this.callback = callback;
		this.nid = nid;
		this.items = items;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		WebHttpService mService = new WebHttpService(null, null);

		Object[] paramValue = { nid, name, phoneNumber, items };
		MciResult mResult = mService.getResult(
				"v10",
				"PostNoticeActiveSign",
				KLApplication.getInstance().getSignatureInstence(
						String.valueOf(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraPostNoticeActiveSign, paramValue);

		callBack(mResult);
	}

	private void callBack(MciResult mResult) {

		// A null result reaches onFailed as null; an unsuccessful one is passed on unchanged.
		if (mResult == null) {
			callback.onFailed(null);
		} else if (mResult.getSuccess()) {
			callback.onSuccecss(mResult);
		} else {
			callback.onFailed(mResult);
		}
	}

}
