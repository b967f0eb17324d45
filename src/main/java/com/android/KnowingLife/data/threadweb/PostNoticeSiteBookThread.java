/*
 * Sends a site code, a site type and a direction value to the PostNoticeSiteBook web method. run
 * writes the parameter names inline instead of taking them from TaskParam and sends every value as
 * a string, signed with the current user's credentials plus mobile parameters. On success,
 * callBack resets the mediaSiteLastUpdateTime preference and then calls onSuccecss with null, so
 * listeners get no result object. Failures still pass the result on.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 为资讯发布或取消收藏资讯地址簿
 *
 */
public class PostNoticeSiteBookThread extends BaseWebThread implements Runnable {

	// 地址标识
	private String siteCode;
	// 操作标识
	private String direction;
	// 地址类型
	private String siteType;

	/**
	 * Both int arguments become strings here because run sends a String array; the arguments come
	 * in as siteType then direction, the same order in which they are sent.
	 */
	public PostNoticeSiteBookThread(WebThreadCallBackInterface resultCallback, String siteCode, int siteType,
			int direction) {
		this.callback = resultCallback;
		this.siteCode = siteCode;
		this.direction = String.valueOf(direction);
		this.siteType = String.valueOf(siteType);
	}

	@Override
	public void run() {
		// The token names Object, so no specific class is requested for the reply content.
		Type zipType = new TypeToken<Object>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Names and values line up by position: siteCode with siteCode, type with siteType,
		// direction with direction.
		MciResult mResult = mService.getResult("v10",
				"PostNoticeSiteBook",
				KLApplication.getInstance().getSignatureInstence(String.valueOf(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(),
				new String[] { "siteCode", "type", "direction" }, new String[] { siteCode, siteType, direction });
		callBack(mResult);
	}

	// 回调方法
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(mResult);
		} else if (mResult.getSuccess()) {
			SharedPreferencesUtil.setStringValueByKey("mediaSiteLastUpdateTime", "");
			// null is passed instead of mResult, so a success listener cannot read the reply here.
			callback.onSuccecss(null);
		} else {
			callback.onFailed(mResult);
		}
	}
}
