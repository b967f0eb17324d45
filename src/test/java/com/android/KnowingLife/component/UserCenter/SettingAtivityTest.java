/*
 * Drives the settings screen under Robolectric as seed user 1 and checks each change against the
 * local user row and a fresh login at the server. Before each test StandIn is restarted, the user
 * logs in with 13800000001/123456 and the screen is built anew, so no test reuses another's
 * screen. changePassword fills the three-field dialog that the modify-password row opens. draw
 * turns dot indices into touch events on the pattern view, which needs a laid-out size first.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: the password, the gesture lock, help and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingAtivityTest {
	private SettingAtivity screen;

	@Before
	public void openAsUser1() throws Exception {
		// The restart comes before the login, which asserts that the seed password 123456 still
		// works even though one test here changes it.
		StandIn.restart();
		assertTrue(AppUser.login("13800000001", "123456"));
		// setup() takes the activity through create, start, resume and visible, so its views can
		// be clicked straight away.
		screen = Robolectric.buildActivity(SettingAtivity.class, new Intent()).setup().get();
	}

	private void changePassword(String oldPass, String newPass) {
		screen.findViewById(R.id.setting_rl_modify_password).performClick();
		// The dialog opened by the click is the latest one. Its form is read by child position, so
		// the old, new and confirm fields must stay its first three children in that order.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
		((EditText) form.getChildAt(0)).setText(oldPass);
		((EditText) form.getChildAt(1)).setText(newPass);
		((EditText) form.getChildAt(2)).setText(newPass);
		// The same value goes into both new and confirm, so only the old password can make the
		// change fail.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
		changePassword("123456", "abc123");
		// The stored password is read only after the success toast, because the change completes
		// after the click returns.
		StandIn.waitForToast("密码修改成功");
		// getUserInfo(1) reads the local row of user id 1, the user logged in by openAsUser1.
		assertEquals("abc123", new DBService().getUserInfo(1).getPassword());

		// logging out is signed with the new password
		screen.findViewById(R.id.setting_btn_logout).performClick();
		// confirm answers the logout prompt. Waiting for isUserLogin to turn false before checking
		// the LoginActivity launch keeps the check from running ahead of the logout.
		AppUser.confirm();
		StandIn.waitFor(() -> !UserUtil.isUserLogin());
		AppUser.started(LoginActivity.class);

		// The server must now refuse the old password and accept the new one.
		assertFalse(AppUser.login("13800000001", "123456"));
		assertTrue(AppUser.login("13800000001", "abc123"));
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		// 654321 is not the user's password, so the change is refused and both the local row and
		// the server login keep 123456.
		changePassword("654321", "abc123");
		StandIn.waitForToast("原密码错误");
		assertEquals("123456", new DBService().getUserInfo(1).getPassword());
		assertTrue(AppUser.login("13800000001", "123456"));
	}

	/** Drags a finger over the pattern's dots (0-8, row by row). */
	private static void draw(View pattern, int... dots) {
		// One timestamp t serves as both down time and event time for every event.
		long t = SystemClock.uptimeMillis();
		// This is the side of one cell of the 3x3 grid, taken from the smaller dimension: a
		// 300x360 view gives a cell of 100.
		float cell = Math.min(pattern.getWidth(), pattern.getHeight()) / 3f;
		for (int i = 0; i < dots.length; i++) {
			// The first dot presses, the last lifts and the rest move. With a single dot the down
			// wins and no up is sent.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Dot n sits at column n%3 and row n/3 and is hit at its cell centre: dot 5 with a
			// cell of 100 is touched at (250, 150).
			pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell, 0));
		}
	}

	@Test
	public void aGestureLockIsDrawnTwiceThenKept() throws Exception {
		// The flag is cleared first, so the later assertion proves the drawing set it.
		SharedPreferencesUtil.setBooleanValueByKey("point", false);
		screen.findViewById(R.id.setting_rl_lock).performClick();
		// AppUser.started hands back the intent the click launched, which is then built into the
		// real activity, since Robolectric only records launches.
		ActivityController<LockSetActivity> lockSet = Robolectric.buildActivity(LockSetActivity.class, AppUser.started(LockSetActivity.class)).setup();
		lockSet.get().findViewById(R.id.lock_set_ll_modify_pattern).performClick();
		LockSetPatternDrawActivity drawing = Robolectric.buildActivity(LockSetPatternDrawActivity.class, AppUser.started(LockSetPatternDrawActivity.class)).setup().visible().get();
		View pattern = ((FrameLayout) drawing.findViewById(R.id.lock_set_pattern_draw_area)).getChildAt(0);
		// draw derives the cell size from this view's width and height. A zero size would put
		// every dot at (0,0).
		assertTrue(pattern.getWidth() > 0);

		// The same four dots are drawn twice: once to choose the pattern and once to confirm it.
		draw(pattern, 0, 1, 2, 5);
		draw(pattern, 0, 1, 2, 5);

		assertTrue(drawing.isFinishing());
		// The pattern is kept as the dot indices joined in draw order: 0,1,2,5 gives "0125".
		assertEquals("0125", new DBUserOperation().getLock());
		assertTrue(SharedPreferencesUtil.getBooleanValueByKey("point", false));
		// The checkbox is read after a pause and resume of the lock-set screen, that is once that
		// screen comes back to the front.
		lockSet.pause().resume();
		assertTrue(((CheckBox) lockSet.get().findViewById(R.id.setting_lock_set_password)).isChecked());
	}

	@Test
	public void helpShowsTheServersHelpPage() throws Exception {
		screen.findViewById(R.id.setting_rl_help).performClick();
		UserHelpActivity help = StandIn.next(UserHelpActivity.class);
		String url = shadowOf((WebView) help.findViewById(R.id.wv)).getLastLoadedUrl();
		// The help page address is serverRoot followed by /UseHelp.aspx.
		assertEquals(WebHttpPost.serverRoot + "/UseHelp.aspx", url);
		// The page is fetched for real over HTTP. The \A delimiter makes Scanner return the whole
		// body as one token.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("使用帮助"));
		}
	}
}
