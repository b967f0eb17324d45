/*
 * Shows a login form, checks that username and password are non-empty, and runs LoginThread on the
 * shared thread pool, passing this activity, which implements the onSuccecss and onFailed
 * callbacks. mHandler is bound to the main looper, and its messages 1 and 0 show or dismiss the
 * ProgressDialog that sendLoginRequest creates. On success the user's count and sex index go to
 * preferences, the site download or refresh flag is set, the user and typed password are saved
 * through UserUtil, and AppMainActivity replaces this screen. The intent extras "logUserName" and
 * "logPassword" prefill the fields, and a non-empty password extra starts a login at once.
 */
package com.android.KnowingLife.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.ContactGroup.MainFragmentSite;
import com.android.KnowingLife.component.UserCenter.LoginRegisterActivity;
import com.android.KnowingLife.component.UserCenter.PasswordGetBackActivity;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.LoginThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.ExitApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		WebThreadCallBackInterface, TaskCallBack {

    /**
     * Static flag set to true only by UnLoginRequest, just before AppMainActivity is opened
     * without a login; nothing in this class resets it.
     */
    public static boolean isUnLoginLook = false;

	private EditText edtUserName;
	private EditText edtPassword;

	private String userName;

	private LinearLayout llLogin;

	private ScrollView loginScrollView;
	/**
	 * Used only as a target for postDelayed in changeScrollView; its handleMessage does nothing.
	 */
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private String password;

	private final int start = 1;
	private final int end = 0;
	private final Handler myHandler = new Handler();

	private ProgressDialog progressDialog;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment_app_center_login);
		initView();
	}

	private void initView() {
		llLogin = (LinearLayout) findViewById(R.id.main_fragment_app_login_ll);
		loginScrollView = (ScrollView) findViewById(R.id.main_fragment_app_login_scr);
		TextView tvForgetPass = (TextView) findViewById(R.id.main_fragment_app_center_login_tv_forget_password);
		tvForgetPass.setOnClickListener(this);
		TextView tvRegister = (TextView) findViewById(R.id.main_fragment_app_center_login_tv_register);
		tvRegister.setOnClickListener(this);
		TextView tvHaveALook = (TextView) findViewById(R.id.main_fragment_app_center_login_tv_have_a_look);
		tvHaveALook.setOnClickListener(this);
		tvHaveALook.setVisibility(View.GONE);
		edtUserName = (EditText) findViewById(R.id.main_fragment_app_center_edt_login_username);
		edtPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_login_password);
		Button btnLoginSubmit = (Button) findViewById(R.id.main_fragment_app_center_login_btn_submit);
		btnLoginSubmit.setOnClickListener(this);

		String logUserName = getIntent().getStringExtra("logUserName");
		String logPassword = getIntent().getStringExtra("logPassword");
		// Built on the main looper so messages sent from pool-thread callbacks run on the UI
		// thread. Both cases read progressDialog, so a message must only be sent once
		// sendLoginRequest has assigned it.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 1:
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
					break;
				default:
					break;
				}
			}

		};

		if (!TextUtils.isEmpty(logUserName)) {
			edtUserName.setText(logUserName);
		}
		// mHandler is created above this point, so the automatic sendLoginRequest can already post
		// message 1; the request runs only when the password extra is non-empty.
		if (!TextUtils.isEmpty(logPassword)) {
			edtPassword.setText(logPassword);
			sendLoginRequest();
		}
		edtUserName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the EditText, so focus and the keyboard
				// still work while the scroll is scheduled.
				changeScrollView();
				return false;
			}
		});
	}

	private void changeScrollView() {
		scrollHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 300 ms after the touch. ScrollView clamps scrollTo, so passing the view's
				// own height lands at the bottom of the content.
				loginScrollView.scrollTo(0, loginScrollView.getHeight());

			}
		}, 300);
	}

	/**
	 * 登录成功后的处理
	 */
	private void onLoginSuccessful(MciUser user) {
		String passWord = edtPassword.getText().toString();
		SharedPreferencesUtil.setIntValueByKey("couldCount",
				user.getFLocalCount());
		// The check runs before insertOrUpdateUserInfo below, so it reflects whether the user was
		// stored before this login.
		boolean isExsitUser = new DBService().isExsitThisUser(user.getFUID());
		// Maps "男" to index 0, "女" to 1, and "保密" or an empty value to 2. Any other non-empty
		// value leaves the stored index unchanged.
		if (!TextUtils.isEmpty(user.getFSex())) {
			if (user.getFSex().equals("男")) {
				SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 0);
			} else if (user.getFSex().equals("女")) {
				SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 1);

			} else if (user.getFSex().equals("保密")) {
				SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 2);
			}
		} else {
			SharedPreferencesUtil.setIntValueByKey("SelectSexIndex", 2);
		}
		// Message 0 dismisses the login progress dialog through mHandler.
		mHandler.sendEmptyMessage(0);
		if (!isExsitUser) {
			// 新用户，得去下载站点了
			MainFragmentSite.isFirstDownSite = true;
		} else {
			// 老用户，标记站点需要刷新
			MainFragmentSite.isSiteChanged = true;

		}
        UserUtil.insertOrUpdateUserInfo(user, passWord);
		SharedPreferencesUtil.setIntValueByKey("first_page", 2);
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, AppMainActivity.class);
		startActivity(intent);
		// Finishing removes the login screen from the back stack, so back from the main screen
		// does not return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_app_center_login_btn_submit:
			// The keyboard is hidden before the request so it does not cover the progress dialog.
			hideIMM();
			sendLoginRequest();
			break;
		case R.id.main_fragment_app_center_login_tv_register:
			startActivity(LoginRegisterActivity.class);
			// Register finishes this screen, while forgot-password keeps it, so back from password
			// recovery returns to the login form.
			finish();
			break;
		case R.id.main_fragment_app_center_login_tv_forget_password:
			startActivity(PasswordGetBackActivity.class);
			break;
		case R.id.main_fragment_app_center_login_tv_have_a_look:
			UnLoginRequest();
			break;
		default:
			break;
		}
	}

    /**
     * 非登陆查看
     * */
    private void UnLoginRequest() {
        isUnLoginLook = true;
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, AppMainActivity.class);
        startActivity(intent);
        finish();
    }

	private void startActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, cls);
		startActivity(intent);
	}

	/**
	 * 调登录接口
	 */
	private void sendLoginRequest() {
		userName = edtUserName.getText().toString();
		password = edtPassword.getText().toString();
		// The username is checked first, so an empty username shows only its own toast, even when
		// the password is also empty.
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.show(
					this,
					getString(R.string.main_fragment_app_center_input_login_username_alert));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(this, getString(R.string.main_fragment_app_center_input_password_alert));
		} else {
			List<Object> listParam = new ArrayList<Object>();
			listParam.add(userName);
			listParam.add(password);
			// ProgressDialog.show already makes the dialog visible, so message 1 finds it showing
			// and does nothing more.
			progressDialog = (ProgressDialog.show(LoginActivity.this, null,
					"正在登录..."));
			mHandler.sendEmptyMessage(1);
			// The network login runs off the UI thread, and its result arrives through onSuccecss
			// or onFailed.
			ThreadPool.getThreadPoolService().execute(
					new LoginThread(LoginActivity.this, userName, password));
		}
	}

	@Override
	public void onFailed(final MciResult mResult) {
		if (Looper.getMainLooper() == null) {
			Looper.prepare();
		}
		// The dialog is dismissed through mHandler and the toast through runOnUiThread, so both
		// reach the UI thread whichever thread calls onFailed. A null result shows a fixed
		// network-failure message instead of the server's message.
		mHandler.sendEmptyMessage(0);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mResult != null) {
					ToastUtil.show(LoginActivity.this, mResult.getMsg());
				} else {
					ToastUtil.showToast("网络连接失败");
				}
			}
		});
	}

	@Override
	public void onSuccecss(MciResult mResult) {
		if (Looper.getMainLooper() == null) {
			Looper.prepare();
		}
		// The result content must be an MciUser, or the cast throws ClassCastException.
		onLoginSuccessful((MciUser) mResult.getContent());

	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
	}

	/**
	 * Of the TaskCallBack methods, only onFail and onNoWeb do anything here, each showing a long
	 * toast.
	 */
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		Toast.makeText(LoginActivity.this,
				getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();

	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
	}

	private void hideIMM() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in this window gives the same token. The password field is used because it is
		// always present.
		imm.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
	}

	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
		// Back finishes this screen, closes the app's tracked activities through ExitApplication,
		// and ends the process. Returning true stops the default back handling.
		case KeyEvent.KEYCODE_BACK:

			finish();
			ExitApplication.getInstance().exit();
			System.exit(0);
			handle = true;
			break;
		default:
			handle = super.onKeyDown(keyCode, event);
			break;
		}
		return handle;
	}
}
