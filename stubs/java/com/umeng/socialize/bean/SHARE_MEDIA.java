// Stand-in for the Umeng social share SDK: the platforms a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QZONE, WEIXIN, WEIXIN_CIRCLE
}
