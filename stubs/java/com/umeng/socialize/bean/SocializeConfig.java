// Stand-in for the Umeng social share SDK: a share service's settings. No platform app can run here,
// so no single-sign-on is ever under way and getSsoHandler finds none.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
