/*
 * Follows a guest through the welcome screen and its one-time intro, then login, registration and
 * password reset, each screen built from the intent the previous one launched. Setup restarts
 * StandIn, logs out and discards one pending launch. started waits for the next launch and asserts
 * its target class, so an unexpected launch fails the test. open builds an activity through full
 * setup. submitLogin and getCode fill forms by view id.
 */
package com.android.KnowingLife.ui.activity;

import static com.android.KnowingLife.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ViewFlipper;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.UserCenter.LoginRegisterActivity;
import com.android.KnowingLife.component.UserCenter.PasswordGetBackActivity;
import com.android.KnowingLife.component.UserCenter.ShowFunctionViewFlipperActivity;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start as a guest sees it: the welcome screen and its one-time intro, login, register and password reset. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAndLoginTest {

	@Before
	public void asAGuest() throws Exception {
		StandIn.restart();
		// the app's settings outlive a test (KLApplication keeps its first instance)
		UserUtil.logout();
		// One pending launch is discarded so the queue holds only launches the test itself causes.
		next();
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen the app started last, which must be the given one. */
	private static Intent started(Class<? extends Activity> screen) throws Exception {
		Intent[] intent = new Intent[1];
		// Unlike AppMainActivityTest's helper, this takes the first launch and fails if it has the
		// wrong class instead of skipping it.
		StandIn.waitFor(() -> (intent[0] = next()) != null);
		assertEquals(screen.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static LoginActivity submitLogin(Intent intent, String phone, String password) {
		LoginActivity login = open(LoginActivity.class, intent);
		type(login, R.id.main_fragment_app_center_edt_login_username, phone);
		type(login, R.id.main_fragment_app_center_edt_login_password, password);
		login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
		return login;
	}

	/** Asks for a verify code on the screen and types in what the stand-in's SMS log shows for the phone. */
	private static void getCode(Activity screen, String phone) throws Exception {
		type(screen, R.id.user_verify_edt_phone, phone);
		screen.findViewById(R.id.user_verify_btn_get_code).performClick();
		// The code-sent toast is awaited before the SMS log is read, so the code already exists.
		StandIn.waitForToast(screen.getString(R.string.user_verify_code_sent));
		type(screen, R.id.user_verify_edt_code, StandIn.smsCode(phone));
	}

	@Test
	public void theIntroShowsOnceThenTheWelcomeScreenWaitsThreeSecondsForLogin() throws Exception {
		// Set to true, this makes the welcome screen launch the intro first.
		SharedPreferencesUtil.setBooleanValueByKey("IsShowVersionUpdate105", true);
		open(WelcomeActivity.class, new Intent());
		Activity intro = open(ShowFunctionViewFlipperActivity.class, started(ShowFunctionViewFlipperActivity.class));
		int pages = ((ViewFlipper) intro.findViewById(R.id.show_function_flipper)).getChildCount();
		// There is one next click per page, and after the last one the intro launches
		// LoginActivity and clears the flag.
		for (int i = 0; i < pages; i++) intro.findViewById(R.id.show_function_btn_next).performClick();
		started(LoginActivity.class);
		assertFalse(SharedPreferencesUtil.getBooleanValueByKey("IsShowVersionUpdate105", true));

		open(WelcomeActivity.class, new Intent());
		// After 2900 ms of idling nothing has started. After 200 ms more (3100 in all)
		// LoginActivity starts, so the delay falls between 2.9 and 3.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(next());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		started(LoginActivity.class);
	}

	@Test
	public void theRightPasswordOpensTheMainScreenAndKeepsTheUser() throws Exception {
		submitLogin(new Intent(), "13800000001", "123456");
		started(AppMainActivity.class);
		// A good login keeps userId 1, stores the password in the local row and sets first_page to
		// 2.
		assertEquals(1, SharedPreferencesUtil.getIntValueByKey("userId", 0));
		assertEquals("123456", new DBService().getUserInfo(1).getPassword());
		assertEquals(2, SharedPreferencesUtil.getIntValueByKey("first_page", -1));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldTheScreensCheck() throws Exception {
		LoginActivity login = submitLogin(new Intent(), "13800000001", "654321");
		StandIn.waitForToast("密码错误");
		assertFalse(UserUtil.isUserLogin());
		// A refused login launches no screen.
		assertNull(next());

		// An empty password and then an empty username each give the screen's own alert, read at
		// once without waiting.
		type(login, R.id.main_fragment_app_center_edt_login_password, "");
		login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
		assertEquals(login.getString(R.string.main_fragment_app_center_input_password_alert), ShadowToast.getTextOfLatestToast());
		type(login, R.id.main_fragment_app_center_edt_login_username, "");
		login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
		assertEquals(login.getString(R.string.main_fragment_app_center_input_login_username_alert), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRegisteredPhoneGoesBackToLoginAndLogsIn() throws Exception {
		open(LoginActivity.class, new Intent()).findViewById(R.id.main_fragment_app_center_login_tv_register).performClick();
		Activity register = open(LoginRegisterActivity.class, started(LoginRegisterActivity.class));
		getCode(register, "13900000009");
		type(register, R.id.user_verify_edt_password, "abc123");
		register.findViewById(R.id.user_verify_btn_submit).performClick();
		Intent back = started(LoginActivity.class);
		// Registration returns to login carrying the new phone and password as extras.
		assertEquals("13900000009", back.getStringExtra("logUserName"));
		assertEquals("abc123", back.getStringExtra("logPassword"));

		// Opened with those extras, LoginActivity logs in without any further input.
		open(LoginActivity.class, back);
		started(AppMainActivity.class);
		assertEquals("13900000009", UserUtil.getUserInfo().getFMobiPhone());
	}

	@Test
	public void aWrongVerifyCodeIsRefusedWithTheServersMessage() throws Exception {
		Activity register = open(LoginRegisterActivity.class, new Intent());
		getCode(register, "13900000009");
		// The valid code is overwritten with a wrong five-digit one.
		type(register, R.id.user_verify_edt_code, "12345");
		type(register, R.id.user_verify_edt_password, "abc123");
		register.findViewById(R.id.user_verify_btn_submit).performClick();
		StandIn.waitForToast("验证码错误");
		assertNull(next());
	}

	@Test
	public void aResetPasswordLogsInAndTheOldOneIsRefused() throws Exception {
		open(LoginActivity.class, new Intent()).findViewById(R.id.main_fragment_app_center_login_tv_forget_password).performClick();
		Activity reset = open(PasswordGetBackActivity.class, started(PasswordGetBackActivity.class));
		getCode(reset, "13800000002");
		type(reset, R.id.user_verify_edt_password, "newpass");
		reset.findViewById(R.id.user_verify_btn_submit).performClick();
		// The reset screen toasts success and finishes itself.
		StandIn.waitForToast(reset.getString(R.string.password_get_back_success));
		assertTrue(reset.isFinishing());

		// 654321 is now refused, and only the new password opens the main screen.
		submitLogin(new Intent(), "13800000002", "654321");
		StandIn.waitForToast("密码错误");
		submitLogin(new Intent(), "13800000002", "newpass");
		started(AppMainActivity.class);
	}
}
