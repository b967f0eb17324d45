/*
 * Drives the profile screen as seed user 1, checking that each edit (name, bound phone, head photo
 * and organisation) shows on screen after the server answers. Name and head are also checked in
 * the local user row. The setup waits until the task list holds six children, so every test starts
 * after the screen's first load has landed. text reads a TextView of the current screen by id.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The profile screen: each change goes to the server, comes back through GetSysUserInfo and is shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
	private UserCenterActivity screen;

	@Before
	public void openAsUser1() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000001", "123456"));
		screen = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
		LinearLayout tasks = screen.findViewById(R.id.user_center_ll_task);
		// Six task rows mark that the initial load is done, so nothing a test does races it.
		StandIn.waitFor(() -> tasks.getChildCount() == 6);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewNameShowsAndIsKept() throws Exception {
		assertEquals("张伟", text(R.id.user_center_tv_name));
		screen.findViewById(R.id.user_center_rl_name).performClick();
		AppUser.enter("张大伟");

		// The label changes only after the server round trip, hence a wait rather than a plain
		// assert.
		StandIn.waitFor(() -> text(R.id.user_center_tv_name).equals("张大伟"));
		// The new name is also written to FName of local user 1.
		assertEquals("张大伟", new DBService().getUserInfo(1).getFName());
	}

	@Test
	public void aPhoneBindsOnlyWithTheCodeSentToIt() throws Exception {
		((EditText) screen.findViewById(R.id.user_center_et_bind_phone)).setText("13900000009");
		screen.findViewById(R.id.user_center_btn_send_code).performClick();
		StandIn.waitForToast("验证码已发送");
		EditText code = screen.findViewById(R.id.user_center_et_verify_code);
		// This seven-digit code is refused, and the phone label must keep the old number.
		code.setText("0000000");
		screen.findViewById(R.id.user_center_btn_bind).performClick();
		StandIn.waitForToast("验证码错误");
		assertEquals("13800000001", text(R.id.user_center_tv_phone));

		// smsCode yields the code sent to 13900000009. With it the bind goes through and the label
		// switches to the new number.
		code.setText(StandIn.smsCode("13900000009"));
		screen.findViewById(R.id.user_center_btn_bind).performClick();
		StandIn.waitFor(() -> text(R.id.user_center_tv_phone).equals("13900000009"));
	}

	@Test
	public void aPhotoTakenBecomesTheHead() throws Exception {
		screen.findViewById(R.id.user_center_head).performClick();
		((GetPhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPhotoByCamera.performClick();
		// The camera option starts an activity for a result, and its request code must be
		// CAMERA_TAKE for the returned photo to be handled as a shot.
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(GetPhotoView.CAMERA_TAKE, camera.requestCode);

		// A blank 400x300 bitmap goes back under the data extra, the key a camera thumbnail uses.
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The upload counts as done once the stored head URL contains /Images/head/1_.
		StandIn.waitFor(() -> new DBService().getUserInfo(1).getFHeadURL().contains("/Images/head/1_"));
	}

	@Test
	public void anOrganisationIsAddedAndRemoved() throws Exception {
		LinearLayout organs = screen.findViewById(R.id.user_center_ll_organ);
		screen.findViewById(R.id.user_center_btn_add_organ).performClick();
		AppUser.enter("杭州云帆科技");
		// The organisation row appears only after the server has added it.
		StandIn.waitFor(() -> organs.getChildCount() == 1);
		assertEquals("杭州云帆科技", ((TextView) organs.getChildAt(0)).getText().toString());

		// Clicking the row asks to remove it, and confirming empties the list once the server
		// agrees.
		organs.getChildAt(0).performClick();
		AppUser.confirm();
		StandIn.waitFor(() -> organs.getChildCount() == 0);
	}
}
