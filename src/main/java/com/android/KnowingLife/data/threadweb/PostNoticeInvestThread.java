/*
 * Sends a list of MciMediaInvestResult items for a notice to the PostNoticeInvest web method. The
 * items arrive as a JSON string. run parses them with JsonUtil, using the same type token it later
 * gives WebHttpService, so the request carries objects rather than raw text. callBack reports the
 * result by its success flag.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciMediaInvestResult;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PostNoticeInvestThread extends BaseWebThread implements Runnable{
	
	private String nid;
	/**
	 * Held as JSON text until run; the constructor does not parse or check it.
	 */
	private String items;
	
	public PostNoticeInvestThread(WebThreadCallBackInterface callback,String nid,String items){
		this.nid = nid;
		this.items = items;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Type zipType = new TypeToken<List<MciMediaInvestResult>>() {}.getType();
		// The unchecked cast relies on zipType describing a list of MciMediaInvestResult.
		List<MciMediaInvestResult> itemsParam = (List<MciMediaInvestResult>) JsonUtil.json2Any(items, zipType);

		Object[] paramValue = { nid, itemsParam };
		
		// The same list type is given for the reply, so any reply content is read as
		// MciMediaInvestResult items.
		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult mResult = mService.getResult("v10",
				"PostNoticeInvest",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()),
				KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostNoticeInvest, paramValue);
		
		callBack(mResult);
	}

	private void callBack(MciResult mResult){
		
		// A null result reaches onFailed as null; otherwise the success flag decides which
		// callback runs.
		if(mResult == null){
			callback.onFailed(null);
		}else if(mResult.getSuccess()){
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}

}
