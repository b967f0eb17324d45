// Stand-in for the Umeng social share SDK: a platform's single-sign-on, finished by the activity
// result the platform app returns.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
