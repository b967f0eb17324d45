/*
 * Calls the GetSysCloVoipInfo web method, sending value as the single "mobiCode" parameter, and
 * expects an MciCloVoipInfo in the content. On success the info is saved locally before the
 * callback is told. run builds and sends the request, then callBack sends the MciResult to exactly
 * one callback method, on whatever thread executes run().
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetCloVoipInfoThread extends BaseWebThread implements Runnable{
	private Object[] value;
	
	public GetCloVoipInfoThread(WebThreadCallBackInterface resultCallback,String[] value){
		this.callback = resultCallback;
		this.value = value;
	}
	
	@Override
	public void run() {
		
		Type zipType = new TypeToken<MciCloVoipInfo>(){}.getType();		
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// With no logged-in user, the signature is built from uid "0" and an empty password, so
		// the request is still built.
		MciResult mResult = mService
				.getResult("v10", "GetSysCloVoipInfo", 
						KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo()==null?0:UserUtil.getUserInfo().getFUID()), 
								 UserUtil.getUserInfo()==null?"":UserUtil.getUserInfo().getPassword()), 
								KLApplication.getInstance().getMobileParamInstence(), 
								new String[] { "mobiCode" }, value);
		
		callBack(mResult);
	}
	
	private void callBack(MciResult mResult){
		if (mResult == null)
		{
			callback.onFailed(mResult);
		}
		else if (mResult.getContent()==null){
			mResult.setContent(value[0]);
			callback.onFailed(mResult);
		}
		else if (!mResult.getSuccess())
		{
			callback.onFailed(mResult);
		}
		else if (mResult.getSuccess())
		{
			// The info is written with insertOrUpdateUserVoipInfo before onSuccecss fires.
			MciCloVoipInfo voipInfo = (MciCloVoipInfo)mResult.getContent();

			new DBService().insertOrUpdateUserVoipInfo(voipInfo);
			
			callback.onSuccecss(mResult);
		}
	}

}
