package com.android.KnowingLife.sht.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.threadweb.LoginThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A WeChat share's result, as WeChat hands it to the app's entry screen, logged in as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void logIn() throws Exception {
		StandIn.restart();
		MciResult[] reply = new MciResult[1];
		new LoginThread(new WebThreadCallBackInterface() {
			public void onFailed(MciResult result) {
			}

			public void onSuccecss(MciResult result) {
				reply[0] = result;
			}
		}, "13800000001", "123456").run();
		UserUtil.insertOrUpdateUserInfo((MciUser) reply[0].getContent(), "123456");
	}

	/** The user's coins as the server counts them (GetSysUserInfo). */
	private static int coins() throws Exception {
		MciUser[] user = new MciUser[1];
		GetWebResult.getWebResultByCallBack(RuntimeEnvironment.getApplication(), TASK_ID_LIST.METHOD_GET_SYS_USER_INFO, null,
				new TaskCallBack() {
					public void onTaskStart(TASK_ID_LIST id) {
					}

					public void onTaskEnd(TASK_ID_LIST id) {
					}

					public void onNoWeb(TASK_ID_LIST id) {
					}

					public void onFail(TASK_ID_LIST id, String msg) {
					}

					public void onPasswordError(TASK_ID_LIST id, String msg) {
					}

					public void onSuccess(TASK_ID_LIST id, Object content) {
						user[0] = (MciUser) content;
					}
				});
		StandIn.waitFor(() -> user[0] != null);
		return user[0].getFCoin();
	}

	@Test
	public void aDoneShareIsReportedForItsScoreAndToasted() throws Exception {
		int before = coins();
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertTrue(entry.isFinishing());
		StandIn.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 5, coins());
	}
}
