/*
 * Signs a user in through the PostSysUserLogin web method and reports the outcome. Unlike the
 * other request threads, it signs with the user name and password given to the constructor,
 * through getSignatureInstenceLogin. It sends no parameter values and asks for the reply content
 * as a single MciUser rather than a list.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LoginThread extends BaseWebThread implements Runnable{

	private String userName;
	private String password;

	public LoginThread(WebThreadCallBackInterface resultCallback,String userName,String password){
		this.callback = resultCallback;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void run() {
		Type zipType = new TypeToken<MciUser>() {
		}.getType();

		WebHttpService mService = new WebHttpService(zipType, zipType);
		// No values go with TaskParam.paraUserLogin; the user name and password are passed only to
		// getSignatureInstenceLogin.
		MciResult mResult = mService.getResult(
				"v10",
				"PostSysUserLogin",
				KLApplication.getInstance().getSignatureInstenceLogin(userName, password),
				KLApplication.getInstance().getMobileParamInstence(),
				TaskParam.paraUserLogin, null);
		callBack(mResult);
	}

	private void callBack(MciResult mResult){

		// A null result goes to onFailed; a result whose success flag is false is passed on, so
		// the listener can read it.
		if(mResult == null){
			callback.onFailed(mResult);
		}else if(mResult.getSuccess()){
			callback.onSuccecss(mResult);
		}else{
			callback.onFailed(mResult);
		}
	}
}
