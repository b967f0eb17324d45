/*
 * Hosts the app's five-tab main screen and runs its startup work. onCreate requests a version
 * check, whose answer comes back in onSuccess, then builds the tabs, picks the starting tab and
 * starts a thread for the CCP login and the crash-log scan. onResume sends the user to login when
 * needed, then calls initApplication, which initializes push, imports region data once and starts
 * the services. Preference flags and static fields link these steps: SysDataInitialized is set by
 * the receiver registered in onStart, and isBackToWelCome is set by the double-Back exit and
 * consumed by the next onStart.
 */
package com.android.KnowingLife.ui.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.FindOrBAContactFragment;
import com.android.KnowingLife.component.ContactGroup.MainFragmentSite;
import com.android.KnowingLife.component.Media.MainFragmentMedia;
import com.android.KnowingLife.component.Status.AppMainFragmentListener;
import com.android.KnowingLife.component.Status.MainFragmentStatus;
import com.android.KnowingLife.component.UserCenter.MainFragmentAppCenter;
import com.android.KnowingLife.data.bean.webbean.MciEnterAppInfo;
import com.android.KnowingLife.data.bean.webbean.MciFaceAdItem;
import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebData;
import com.android.KnowingLife.service.GetSysDataService;
import com.android.KnowingLife.service.T9Service;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.LogUtil;
import com.android.KnowingLife.util.entity.PropertiesUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.entity.UpdateApkManager;
import com.android.KnowingLife.util.program.Constant;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用主界面
 * 
 */
public class AppMainActivity extends BaseActivity implements TaskCallBack, AppMainFragmentListener {
	private static final String TAG = "AppMainActivity";

	/**
	 * Static, like TabSpec and appMainActivity, so it refers to the most recently created
	 * instance.
	 */
	private static FragmentTabHost mTabHost = null;

	public static final String SET_FRAGMENT_INDEX = "set_fragment_index";

	private static TabHost.TabSpec TabSpec;

	public static final int IM_FRAGMENT_INDEX = 3;

	/**
	 * Loaded once in onCreate and swapped onto the fourth tab by RefreshTab.
	 */
	Drawable drawableBa, drawableVoip;

	private String siteCode;

	private static AppMainActivity appMainActivity;

	/**
	 *  服务 
	 */
	private Intent startSysDataService;

	/**
	 * Number of Back presses within the current three-second window; BackCountTask resets it.
	 */
	private int backCount = 0;

	/**
	 * Static, so it persists until the next onStart, which opens WelcomeActivity and clears it.
	 */
	public static boolean isBackToWelCome = false;

	private BackCountTask backCountTask;

	/**
	 * The last attached fragment that implements the listener interface; it receives onNewMsg for
	 * message broadcasts.
	 */
	private AppMainFragmentListener fragmentListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main_activity);
		// Published first so that getAppMainActivity and onSuccess can reach this instance.
		appMainActivity = this;
		// The request is asynchronous and its result arrives in onSuccess, which handles it as the
		// version answer because this is the only request sent with this activity as callback.
		checkAppUpdate();
		

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		drawableBa = getResources().getDrawable(R.drawable.app_main_tab_shb_select);
		drawableVoip = getResources().getDrawable(R.drawable.app_main_tab_voip_select);
		initView();
		
		// The default 2 selects the site tab, given the order initView adds them: status 0, media
		// 1, site 2, discover 3, app center 4.
		int currentType = SharedPreferencesUtil.getIntValueByKey("first_page",2);
		mTabHost.setCurrentTab(currentType);

		// Shortcut creation is attempted while the createShortcut flag is false; this method does
		// not set the flag.
		if (!SharedPreferencesUtil.getBooleanValueByKey("createShortcut", false)) {
			WebData.creatShortCut(this);
		}

		initData();

		// The CCP login and the crash directory scan run off the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CCPHelper.getInstance().loginCCP();
				checkCrashInfo();
			}
		}).start();
		
		String[] actions = new String[] {
				"com.android.KnowingLife.INTENT_KICKEDOFF" };
		registerReceiver(actions);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The filter is created once and reused, so each onStart adds the same action to it again
		// before registering.
		if (filter_sysdata == null) {
			filter_sysdata = new IntentFilter();
		}
		filter_sysdata.addAction("getsysdata_initialized");
		// The broadcast this receiver handles marks system data as loaded and stops
		// GetSysDataService.
		registerReceiver(receiver, filter_sysdata);

		// Set by the double-Back exit, so the welcome screen is shown once when the user comes
		// back.
		if (isBackToWelCome) {
			Intent intent1 = new Intent(appMainActivity,
					WelcomeActivity.class);
			isBackToWelCome = false;
			startActivity(intent1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Guests allowed by LoginActivity.isUnLoginLook skip the redirect.
		if (!UserUtil.isUserLogin() && !LoginActivity.isUnLoginLook) {
			Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(loginIntent);
		}

		if (SharedPreferencesUtil.getBooleanValueByKey("fromSiteDetailActivity",false)) {
			mTabHost.setCurrentTab(1);
		}
		// The default is true, so the very first resume forces the site tab and then flips the
		// flag; this overrides both first_page and the fromSiteDetailActivity check above.
		if (SharedPreferencesUtil.getBooleanValueByKey("firstComIndex",
				true)) {
			mTabHost.setCurrentTab(2);
			SharedPreferencesUtil.setBooleanValueByKey(
					"firstComIndex", false);
		}

		initApplication();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		// A fragment that does not implement AppMainFragmentListener throws ClassCastException,
		// which is ignored, so the field keeps the previous listener.
		try {
			fragmentListener = (AppMainFragmentListener) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}
	
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		super.onReceiveBroadcast(intent);
		// Message-related actions go to the attached fragment listener: IM receipt, group message
		// deletion, removal from or joining a group, and system messages.
		if ((intent != null && ("com.android.KnowingLife.INTENT_IM_RECIVE".equals(intent.getAction()) || "com.android.KnowingLife.INTENT_DELETE_GROUP_MESSAGE".equals(intent.getAction()) || "com.android.KnowingLife.INTENT_REMOVE_FROM_GROUP".equals(intent.getAction()))) || "com.android.KnowingLife.INTENT_RECEIVE_SYSTEM_MESSAGE".equals(intent.getAction())
				|| "com.android.KnowingLife.INTENT_JOIN_GROUP_SUCCESS".equals(intent.getAction())) {
			if (fragmentListener != null) {
				fragmentListener.onNewMsg();
				ToastUtil.showToast("fragmentListener != null");
			}
		}
	}

	private void initView() {
		View statusIndicator = getIndicatorView(
				getString(R.string.main_activity_tab_status),
				R.layout.main_tab_contact_layout);
		mTabHost.addTab(mTabHost.newTabSpec(
				getString(R.string.main_activity_tab_status)).setIndicator(
				statusIndicator), MainFragmentStatus.class, null);

		View mediaIndicator = getIndicatorView(
				getString(R.string.main_activity_tab_media),
				R.layout.main_tab_media_layout);
		mTabHost.addTab(mTabHost.newTabSpec(
				getString(R.string.main_activity_tab_media)).setIndicator(
				mediaIndicator), MainFragmentMedia.class, null);

		View siteIndicator = getIndicatorView(
				getString(R.string.main_activity_tab_site),
				R.layout.main_tab_site_layout);
		mTabHost.addTab(mTabHost.newTabSpec(
				getString(R.string.main_activity_tab_site)).setIndicator(
				siteIndicator), MainFragmentSite.class, null);

		// Stores 1 before the fourth tab is added; RefreshTab shows the discover label for any
		// nonzero type.
		SharedPreferencesUtil.setIntValueByKey("FindOrBATypeInfo", 1);
		View imIndicator = getIndicatorView(
				getString(R.string.main_activity_tab_discover),
				R.layout.main_tab_voip_layout);
		TabSpec = mTabHost
				.newTabSpec(getString(R.string.main_activity_tab_discover));
		TabSpec.setIndicator(imIndicator);
		mTabHost.addTab(TabSpec, FindOrBAContactFragment.class, null);

		View appCenterIndicator = getIndicatorView(
				getString(R.string.main_activity_tab_app_center),
				R.layout.main_tab_app_center_layout);
		mTabHost.addTab(mTabHost.newTabSpec(
				getString(R.string.main_activity_tab_app_center))
				.setIndicator(appCenterIndicator),
				MainFragmentAppCenter.class, null);

	}

	/**
	 * Relabels the fourth tab: type 0 shows the tab_ba text with drawableBa, and any other value
	 * shows the discover text with drawableVoip. The indicator's first child must be the TextView.
	 */
	public void RefreshTab(int typeinfo) {
		LinearLayout perTabLayout = (LinearLayout) mTabHost.getTabWidget()
				.getChildAt(3);
		TextView perTabTextView = (TextView) perTabLayout.getChildAt(0);
		if (typeinfo == 0) {
			perTabTextView.setText(R.string.main_activity_tab_ba);
			perTabTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableBa, null, null);
		} else {
			perTabTextView.setText(R.string.main_activity_tab_discover);
			perTabTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableVoip, null, null);
		}
	}

	/**
	 * Inflates the tab layout without a parent and writes the name into its tabText view.
	 */
	private View getIndicatorView(String name, int layoutId) {
		View v = getLayoutInflater().inflate(layoutId, null);
		TextView tv = (TextView) v.findViewById(R.id.tabText);
		tv.setText(name);
		return v;
	}

	/**
	 * 检查本地崩溃日志
	 */
	private void checkCrashInfo() {
		// Logs the path of each file under CrashInfo in the app's files directory; nothing is
		// deleted or sent.
		String crashInfoDir = getFilesDir().getAbsolutePath() + "/CrashInfo";
		File dir = new File(crashInfoDir);

		if (dir.exists()) {
			File[] fileList = dir.listFiles();

			if (fileList.length > 0) {
				for (File file : fileList) {
					LogUtil.d(TAG, file.getAbsolutePath());
				}
			}
		}

	}

	/**
	 * 判断程序是否在前台运行
	 */
	@Override
	public boolean isAppOnForeground() {
		// Returns true when a running process with this package's name has foreground importance;
		// a null process list gives false.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static AppMainActivity getAppMainActivity() {
		return appMainActivity;
	}

	private void initApplication() {
		String getuiId = SharedPreferencesUtil
				.getStringValueByKey("getuiID", "");
		// getuiID is saved only after the client ID upload succeeds, so push is initialized on
		// every resume until then.
		if (getuiId.isEmpty()) {
			PushManager.getInstance().initialize(getApplicationContext());
		}
		if (!SharedPreferencesUtil.getBooleanValueByKey(
				"AreaInitialized", false)) {
			// The flag is set before the thread starts, so later resumes never start a second
			// import, whatever the outcome of this one.
			SharedPreferencesUtil.setBooleanValueByKey(
					"AreaInitialized", true);
			new Thread(new Runnable() {

				@Override
				public void run() {
					getDataFromArea();
				}
			}).start();
		}

		// 数据表开启服务
		startT9Service();
		// This flag stays false until the getsysdata_initialized broadcast arrives, so each resume
		// before then starts the service again.
		if (!SharedPreferencesUtil.getBooleanValueByKey("SysDataInitialized",
				false)) {
			startGetSysDataService();
		}
	}

	/**
	 * 获取版本更新信息
	 */
	private void checkAppUpdate() {
		// Parameters in order: the literal 1, the system version, the app's current version, the
		// literal 1, and an empty string.
		List<Object> list = new ArrayList<Object>();
		list.add(1);
		list.add(KLApplication.getInstance().getMobileParamInstence()
				.getFSysVer());
		list.add(KLApplication.getCurrentVersion(this));
		list.add(1);
		list.add(String.valueOf(""));
		GetWebResult.getWebResultByCallBack(this,
				GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_VERSION, list, this);
	}

	/**
	 * 启动获取系统资源服务
	 */
	private void startGetSysDataService() {
		startSysDataService = new Intent(KLApplication.getInstance(),
				GetSysDataService.class);
		startService(startSysDataService);
	}

	/**
	 *  启动通讯录表服务 
	 */
	private void startT9Service() {
		Intent startT9Service = new Intent(KLApplication.getInstance(),
				T9Service.class);
		startService(startT9Service);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				if (intent.getAction().equals("getsysdata_initialized")) {
					if (startSysDataService != null) {
						stopService(startSysDataService);
					}
					SharedPreferencesUtil.setBooleanValueByKey(
							"SysDataInitialized", true);
				}
			}
		}

	};

	private IntentFilter filter_sysdata;

	public void getDataFromArea() {
		
		// Parses the bundled "area" asset as a JSON list of regions. It writes them to the
		// database only when at least one entry parsed, and it runs on the background thread from
		// initApplication.
		String areaJson = FileService.readFileFromAssets("area");
		List<MciRegionInfo> retList = (List<MciRegionInfo>) JsonUtil.json2Any(areaJson,
				new TypeToken<List<MciRegionInfo>>() {
				}.getType());
		if (retList != null && retList.size() > 0) {
			DBService dbService = new DBService();
			dbService.insertOrUpdateRegionInfo(retList);
		}
	}

	private void initData() {
		new PropertiesUtil();
		try {
			// Copies the update_Apk_Time property into the updateApkTime preference; a read
			// failure only prints the stack trace.
			String areaTime = PropertiesUtil.getValueByKey("update_Apk_Time");
			SharedPreferencesUtil.setStringValueByKey(
					"updateApkTime", areaTime);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {

	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {

	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {

	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		// 获取到版本信息并转化数据
		MciEnterAppInfo entity = (MciEnterAppInfo) retObject;
		// 获取到版本号
		int versinNo = entity.getOVersionInfo().getFVersionNo();
		SharedPreferencesUtil.setIntValueByKey("versionNo", versinNo);
		// 判断版本信息是否需要更新
		UpdateApkManager updateApkManager = new UpdateApkManager(
				appMainActivity,
				new String[] {
						entity.getOVersionInfo().getFVersionNo() + "",
						entity.getOVersionInfo().getFVersionName(),
						entity.getOVersionInfo().getFUpdateLog() == null ? ""
								: entity.getOVersionInfo().getFUpdateLog(),
						entity.getOVersionInfo().getFStatusCode() + "",
						entity.getOVersionInfo().getFPlanStopTime() },
				"All");
		updateApkManager.checkUpdateInfo();
		List<MciFaceAdItem> lFaceAd = entity.getLFaceAd();
		// Only the first ad item is kept, as the welcome image URL and its id.
		if (lFaceAd != null && lFaceAd.size() > 0) {
			SharedPreferencesUtil.setStringValueByKey(
					Constant.S_WELCOME_IMAGE, lFaceAd.get(0).getFImgUrl());
			SharedPreferencesUtil.setStringValueByKey(
					Constant.S_WELCOME_NID, lFaceAd.get(0).getFNID());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		// Held-key repeats are ignored. On the first press, backCount goes from 0 to 1, a toast
		// shows and a fresh three-second timer starts. A second press before the timer ends makes
		// it 2 and leaves the app.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backCount++;
			if (backCount < 2) {
				Toast.makeText(this,
						getString(R.string.string_press_again_exit),
						Toast.LENGTH_SHORT).show();
				if (backCountTask != null) {
					// A cancelled AsyncTask does not run onPostExecute, so only the newest timer
					// resets the count.
					backCountTask.cancel(true);
				}
				backCountTask = new BackCountTask();
				backCountTask.execute();
			} else {
				// The activity is not finished on exit. It records the time, flags the welcome
				// screen for the next onStart, and starts the resolved home-screen activity.
				SharedPreferencesUtil.setLongValueByKey(
						"nine_grid_insert_time",
						System.currentTimeMillis());
				isBackToWelCome = true;
				PackageManager packageManager = getPackageManager();
				ResolveInfo resolveInfo = packageManager.resolveActivity(
						new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_HOME), 0);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				Intent startIntent = new Intent(Intent.ACTION_MAIN);
				startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				startIntent.setComponent(new ComponentName(
						activityInfo.packageName, activityInfo.name));
				startActivitySafely(startIntent);
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}

		// Back presses are consumed here, so the default Back handling never finishes this
		// activity.
		return true;
	}

	private void startActivitySafely(Intent intent) {
		// NEW_TASK is added before launching; a missing or forbidden target only shows a toast.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 计时器任务，用于计算连续按下两次Back键的两次间隔是否超过3s 超过3s则将Count置为0
	 */
	class BackCountTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the three-second sleep and returns the exit gesture to
			// its first step.
			backCount = 0;
		}
	}

	@Override
	public void onNewMsg() {
		ToastUtil.showToast("进来了");
	}
}
