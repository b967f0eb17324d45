package com.android.KnowingLife.sht.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A WeChat share's result, as WeChat hands it to the app's entry screen, logged in as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void logIn() throws Exception {
		StandIn.restart();
		StandIn.logIn("13800000001", "123456");
	}

	/** The user's coins as the server counts them (GetSysUserInfo). */
	private static int coins() throws Exception {
		return ((MciUser) StandIn.run(TASK_ID_LIST.METHOD_GET_SYS_USER_INFO)).getFCoin();
	}

	@Test
	public void aDoneShareIsReportedForItsScoreAndToasted() throws Exception {
		int before = coins();
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertTrue(entry.isFinishing());
		StandIn.waitForToast("分享成功");
		assertEquals(before + 5, coins());
	}
}
