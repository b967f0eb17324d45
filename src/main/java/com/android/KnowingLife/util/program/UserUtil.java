package com.android.KnowingLife.util.program;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

/**
 * 当前登录用户：偏好设置 userId 记录登录用户的 FUID（0 表示未登录），
 * 用户信息保存在 Tbuser_VoIp，读出后缓存在内存中。
 */
public class UserUtil {

	private static MciUser currentUser;

	public static boolean isUserLogin() {
		return getFUID() != 0;
	}

	/**
	 * 当前登录用户的 FUID，未登录为 0
	 */
	public static int getFUID() {
		return SharedPreferencesUtil.getIntValueByKey(Constant.USER_ID, 0);
	}

	/**
	 * 当前登录用户；未登录或本地没有其信息时为 null。
	 * The same object is returned until the user changes or refreshCurrentUser is called, so
	 * changes made to it are seen by every caller.
	 */
	public static MciUser getUserInfo() {
		if (currentUser == null || currentUser.getFUID() != getFUID()) {
			refreshCurrentUser();
		}
		return currentUser;
	}

	/**
	 * 从数据库重新读取当前登录用户
	 */
	public static void refreshCurrentUser() {
		currentUser = isUserLogin() ? new DBService().getUserInfo(getFUID()) : null;
	}

	/**
	 * 登录成功后保存用户信息和登录密码，并设为当前登录用户
	 */
	public static void insertOrUpdateUserInfo(MciUser user, String password) {
		new DBService().insertOrUpdateUserInfo(user, password);
		SharedPreferencesUtil.setIntValueByKey(Constant.USER_ID, user.getFUID());
		currentUser = user;
	}

	public static void logout() {
		SharedPreferencesUtil.setIntValueByKey(Constant.USER_ID, 0);
		currentUser = null;
	}

	/**
	 * 当前网络是否为 WiFi
	 */
	public static boolean isWIFIConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
