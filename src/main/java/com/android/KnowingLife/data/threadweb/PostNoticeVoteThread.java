/*
 * Casts a vote on a notice in the background. run puts the notice id and the chosen item UUIDs
 * into a parameter array and sends them through WebHttpService as the PostNoticeVote call, signed
 * with the current user's id and password. It then hands the outcome to the callback given to the
 * constructor.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.ServiceInterface;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.List;
import java.util.UUID;

public class PostNoticeVoteThread extends BaseWebThread implements
		Runnable {
	private String nid;
	private List<UUID> items;
	public PostNoticeVoteThread(WebThreadCallBackInterface callBack,
			String nid,List<UUID> items) {
		super();
		this.callback = callBack;
		this.nid = nid;
		this.items = items;
	}

	@Override
	public void run() {
		// Values are positional: nid first, then items, and they are passed alongside
		// TaskParam.paraPostNoticeVote in the same call.
		Object[] paramValue = new Object[] {nid,items};
		WebHttpService mService = new WebHttpService(null, null);
		MciResult mResult = mService.getResult(
				"v10",ServiceInterface.METHOD_POST_NOTICE_VOTE,
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraPostNoticeVote, paramValue);
		callBack(mResult);
	}

	/**
	 * A null result and an unsuccessful result both go to onFailed, and the null case passes null
	 * itself, so onFailed must accept a null argument.
	 */
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(null);
		} else if (mResult.getSuccess()) {
			callback.onSuccecss(mResult);
		} else {
			callback.onFailed(mResult);
		}
	}
}
