/*
 * Pulls the user's address book from the GetSysUserLocal web method and replaces the contact
 * fields stored on the device with it. run sends backFlag, signed with the current user's id and
 * password, and asks for the reply content as a list of MciLocalBook. callBack then uses a
 * ContactPhoneInfo built on mContext to delete and reinsert the contacts. It reports success only
 * when the server call, the delete and the insert all succeed.
 */
package com.android.KnowingLife.data.threadweb;

import android.content.Context;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.ui.widget.entity.ContactPhoneInfo;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSysUserLocalThread extends BaseWebThread implements
		Runnable {

	private int backFlag;
	/**
	 * Used only in callBack to build ContactPhoneInfo, so it must still be valid when the reply
	 * arrives.
	 */
	private Context mContext;

	private void callBack(MciResult mResult) {
		if (mResult == null) {
			callback.onFailed(null);
		} else if (mResult.getSuccess()) {
			ContactPhoneInfo contactPhoneInfo = new ContactPhoneInfo(
					mContext);
			// Old fields are deleted before the insert, so the device copy is replaced by the
			// server list instead of being merged with it. A failed delete or insert is a failure.
			boolean deleted = contactPhoneInfo.deleteAllIMContactField() != null;
			
			List<MciLocalBook> resumeLocalList = (List<MciLocalBook>) mResult
					.getContent();

			// The && short-circuits, so no insert is tried once the delete has returned null.
			if (deleted && contactPhoneInfo.insertContactList(resumeLocalList)) {
				callback.onSuccecss(mResult);
			} else {
				// The flag is cleared so that a listener reading getSuccess() on this result sees
				// false, even though the server reported success.
				mResult.setSuccess(false);
				callback.onFailed(mResult);
			}

		} else {
			callback.onFailed(mResult);
		}
	}

	public GetSysUserLocalThread(WebThreadCallBackInterface resultCallback,
			int backFlag, Context mContext) {
		this.callback = resultCallback;
		this.backFlag = backFlag;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		Type zipType = new TypeToken<List<MciLocalBook>>() {
		}.getType();
		// backFlag is the only value sent, paired with TaskParam.paraGetSysUserLocal.
		Object[] paramValue = { backFlag };
		WebHttpService mService = new WebHttpService(zipType, zipType);
		MciResult mResult = mService.getResult(
				"v10",
				"GetSysUserLocal",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getFUID()),
						UserUtil.getUserInfo().getPassword()), null,
				TaskParam.paraGetSysUserLocal, paramValue);
		callBack(mResult);
	}

}
