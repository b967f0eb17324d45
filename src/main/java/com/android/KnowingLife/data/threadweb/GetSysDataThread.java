/*
 * Downloads region data (type 1) or trade data (type 2) through the GetSysData web method and
 * stores it on the device before reporting back. run picks the list element type from type, then
 * sends type and lastGetTime signed with the current user's credentials. On success, callBack
 * saves the reply message under a per-type preference key and writes any non-empty list through
 * DBService. Only after that does it call onSuccecss, so listeners run after the data is stored.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciDataDict;
import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取地区或行业数据的线程类
 *
 */
public class GetSysDataThread extends BaseWebThread implements Runnable {
	// 传入类型参数值（1：地区 2：行业）
	private int type;

	// 上一次获取信息的时间
	private String lastGetTime;

	public GetSysDataThread(WebThreadCallBackInterface resultCallback, int type, String lastGetTime) {
		this.callback = resultCallback;
		this.type = type;
		this.lastGetTime = lastGetTime;
	}

	@Override
	public void run() {
		Object[] arrParam = { type, lastGetTime };

		// For a type other than 1 or 2, neither branch runs and zipType reaches WebHttpService as
		// null.
		Type zipType = null;
		if (type == 1) {
			zipType = new TypeToken<List<MciRegionInfo>>() {
			}.getType();
		}
		if (type == 2) {
			zipType = new TypeToken<List<MciDataDict>>() {
			}.getType();
		}
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Both kinds use the same TaskParam.paraGetSysRegion name list, so type and lastGetTime
		// are the only values sent in either case.
		MciResult mResult = mService.getResult("v10",
				"GetSysData",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()),
				null, TaskParam.paraGetSysRegion, arrParam);
		callBack(mResult);
	}

	// 回调方法
	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(mResult);
		} else if (mResult.getSuccess()) {
			// The reply message is saved under getRegionlastTime even when the list is null or
			// empty; only the database write is skipped then.
			if (type == 1) {
				SharedPreferencesUtil.setStringValueByKey("getRegionlastTime",
						mResult.getMsg());
				// The unchecked cast relies on run having chosen MciRegionInfo as the element type
				// for type 1.
				List<MciRegionInfo> regionInfo = (List<MciRegionInfo>) mResult.getContent();
				if (regionInfo != null && regionInfo.size() > 0) {
					DBService dbService = new DBService();
					dbService.insertOrUpdateRegionInfo(regionInfo);
				}
			}
			if (type == 2) {
				SharedPreferencesUtil.setStringValueByKey("getTradelastTime",
						mResult.getMsg());
				// Same pattern as the region branch: the message goes under getTradelastTime, and
				// the cast relies on run having picked MciDataDict for type 2.
				List<MciDataDict> mciDataDicts = (List<MciDataDict>) mResult.getContent();
				if (mciDataDicts != null && mciDataDicts.size() > 0) {
					DBService dbService = new DBService();
					dbService.insertOrUpdateBusiness(mciDataDicts);
				}
			}

			// Reached for every successful result, including a type other than 1 or 2, which
			// stores nothing.
			callback.onSuccecss(mResult);
		} else {
			callback.onFailed(mResult);

		}
	}
}
