// Stand-in for the Umeng social share SDK: the share callbacks.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {
	private SocializeListeners() {
	}

	public interface SnsPostListener {
		void onStart();

		/** code is StatusCode.ST_CODE_SUCCESSED when the share went out. */
		void onComplete(SHARE_MEDIA platform, int code);
	}
}
