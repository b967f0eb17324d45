/*
 * Builds one text message from an optional title, body and link and posts it with an image through
 * the social-share SDK's service, then reports success through a callback. A single instance,
 * created on first use, holds that service. configPlatforms must run before postShared, because
 * postShared uses the service that configPlatforms stores.
 */
package com.android.KnowingLife.Basic.Helper.Share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到新浪微博、QQ空间、微信好友和朋友圈
 */
public class SharedHelper {

	/** 页面取分享服务时用的同一个描述符 */
	private static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static SharedHelper instance;
	private UMSocialService mController;

	public interface SharedCallBack {
		void onSharedComplete();
	}

	public static SharedHelper getInstance() {
		if (instance == null) {
			instance = new SharedHelper();
		}
		return instance;
	}

	/**
	 * 取页面所用的分享服务，分享前调用
	 */
	public void configPlatforms(Activity activity) {
		// The lookup uses one fixed descriptor, so every page works with the same service key.
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);
	}

	/**
	 * 分享标题、文字、链接和图片，成功后回调 onSharedComplete
	 */
	public void postShared(Context context, SHARE_MEDIA platform, String title, String text,
			String url, UMImage image, final SharedCallBack callBack) {
		// Example: title "T", text "Hi", url "u" gives "T\nHi\nu"; with text "Hi u" the link is
		// already present and the result is "T\nHi u".
		StringBuilder content = new StringBuilder();
		if (title != null) {
			content.append(title).append("\n");
		}
		if (text != null) {
			content.append(text);
		}
		// 新浪微博的文字里已带链接
		if (url != null && (text == null || !text.contains(url))) {
			content.append("\n").append(url);
		}
		mController.setShareContent(content.toString());
		mController.setShareMedia(image);
		mController.postShare(context, platform, new SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int code) {
				// Only the success status reaches the callback; any other code ends without
				// notice.
				if (code == StatusCode.ST_CODE_SUCCESSED) {
					callBack.onSharedComplete();
				}
			}
		});
	}
}
