/*
 * Fetches a site's notice list in steps. run reads the last fetch time stored for siteCode and
 * sends it with the column, order type and page size to GetNoticeList, expecting an
 * MciMediaNoticeList. On success, callBack first saves a new time taken from the response message
 * for that site, then notifies. The saved value becomes the lastGetTime of the next run for the
 * same siteCode.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeList;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetMediaNoticeListThread extends BaseWebThread implements Runnable {

	private String siteCode;
	private String columnId;
	private int orderType;
	private int pageSize;

	public GetMediaNoticeListThread(WebThreadCallBackInterface callback, String siteCode,
			String columnId, int orderType, int pageSize) {
		this.siteCode = siteCode;
		this.columnId = columnId;
		this.orderType = orderType;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {

		String lastGetTime = new DBService()
				.getMidiaNoticeLastUpDateTime(siteCode);

		// A site fetched for the first time has no stored time, so an empty string is sent instead
		// of null.
		if (lastGetTime == null) {
			lastGetTime = "";
		}

		Type zipType = new TypeToken<MciMediaNoticeList>() {
		}.getType();
		// The values are positional and are paired with the names in TaskParam.paraGetNoticeList,
		// so their order must match that list.
		Object[] paramValue = new Object[] { siteCode, columnId, orderType,
				pageSize, lastGetTime };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult mResult = mService.getResult(
				"v10",
				"GetNoticeList",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString((UserUtil.getUserInfo() != null) ? UserUtil.getFUID() : 0),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraGetNoticeList, paramValue);

		callBack(mResult);

	}

	private void callBack(MciResult mResult) {
		if (mResult == null)
			callback.onFailed(mResult);
		else {
			if (mResult.getSuccess()) {
				// The message is split on commas, and only the part before the first comma is
				// stored. For example, "A,B" saves "A", and a message with no comma is stored
				// whole. A null message throws here, before the callback runs.
				String[] dateAndtime = mResult.getMsg().split(",");
				new DBService().setMidiaNoticeLastUpDateTime(siteCode,
						dateAndtime[0]);
				callback.onSuccecss(mResult);
			} else {
				callback.onFailed(mResult);
			}
		}
	}

}
