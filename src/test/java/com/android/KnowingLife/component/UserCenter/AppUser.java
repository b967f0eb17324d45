package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the user center tests share: a login as LoginActivity does it, the screen the app started, a dialog's answer. */
final class AppUser {

	/** PostSysUserLogin with the phone and password; on success the user is kept the way LoginActivity keeps it. */
	static boolean login(String phone, String password) {
		MciUser user = StandIn.logIn(phone, password);
		if (user == null) return false;
		SharedPreferencesUtil.setIntValueByKey("couldCount", user.getFLocalCount());
		return true;
	}

	/** No one logged in (settings outlive a test within a class: KLApplication keeps its first instance). */
	static void guest() {
		UserUtil.logout();
	}

	/** The logged-in user as the server sees it now (GetSysUserInfo, signed as the app signs). */
	static MciUser onServer() {
		MciUser user = UserUtil.getUserInfo();
		Type type = new TypeToken<MciUser>() {
		}.getType();
		MciResult reply = new WebHttpService(type, type).getResult("v10", "GetSysUserInfo", KLApplication.getInstance()
				.getSignatureInstence(Integer.toString(user.getFUID()), user.getPassword()), null, null, null);
		assertTrue(reply.getMsg(), reply.getSuccess());
		return (MciUser) reply.getContent();
	}

	/** The intent of the screen the app started last, which must be the given one. */
	static Intent started(Class<? extends Activity> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("expected " + screen.getSimpleName() + ", got " + intent,
				intent != null && intent.getComponent().getClassName().equals(screen.getName()));
		return intent;
	}

	/** Presses the positive button of the NormalTextDialog on screen. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
	}

	/** Types the text into the EditDialog on screen and presses OK. */
	static void enter(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_dialog_content)).setText(text);
		dialog.findViewById(R.id.edit_dialog_ok).performClick();
	}

	private AppUser() {
	}
}
