/*
 * Shows the signed-in user's summary (avatar, name, grade, coins, unfinished tasks, unread-message
 * badge and last message) above a paged grid of eight function icons that open other screens.
 * onCreate fills the icon list before onCreateView builds one GridView page per eight icons. Each
 * onResume while logged in first draws the cached user, then requests fresh user info; onSuccess
 * stores it in the database and shared preferences and posts message 0 to mHandler, which reloads
 * the current user and redraws. A local broadcast triggers the same request; its receiver lives
 * from onActivityCreated to onDestroyView. A failed request offers to log out and log in again.
 */
package com.android.KnowingLife.component.UserCenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.component.ContactGroup.SiteUserMemberCollectActivity;
import com.android.KnowingLife.component.Media.MediaMyNoticeActivity;
import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.adapter.AppCenterFunctionAdapter;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GradeView;
import com.android.KnowingLife.ui.widget.entity.RoundImageView;
import com.android.KnowingLife.ui.widget.entity.ScrollLayout;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ShowImageView;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAppCenter extends Fragment implements TaskCallBack, CCPHelper.RegistCallBack, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so it is shared by every instance; set when the user accepts re-login in the onFail
	 * dialog, then checked and cleared by dismissDialogs.
	 */
	public static boolean isShowProgressBar = false;

	private Activity mainActivity;
	private ScrollLayout mScrollLayout;
	private RoundImageView userImage;
	private TextView tvUserName;
	private TextView tvGoldCount;
	private TextView tvTaskCount;
	private TextView tvMessageCount;
	private TextView tvLoginAlert;
	private RelativeLayout llMessage;
	private RelativeLayout llThank;
	private LinearLayout llUserState;
	/**
	 * Sum of the three unread counts from the latest user info; stays 0 until the first onSuccess.
	 */
	private int messageCount;
	/**
	 * Last message title from the server; setUserInfoDisplay cuts a trailing "{...}" part out of
	 * it and overwrites this field with the result.
	 */
	private String messageTitle;
	private TextView tvMessageCountInfo;
	private GradeView mGradeView;
	private TextView userGradeName;

	/**
	 * Static and reused by both the scan-result and failure dialogs, so each listener dismisses
	 * whichever dialog was assigned here last.
	 */
	private static NormalTextDialog mNormalDialog;
	private NormalTextDialog noWebdialog;
	/**
	 * Filled once by seticonList; its order is the order of the grid cells.
	 */
	private List<ContentIcon> iconList = new ArrayList<ContentIcon>();
	private List<MciUserMessage> message = new ArrayList<MciUserMessage>();

	private TextView tvTime;
	private TextView tvLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because initView derives the page count from iconList;
		// initData itself does not need mainActivity.
		initData();
		mainActivity = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cached data is drawn at once by setUserInfo, then refreshUserInfo fetches fresh data
		// that is drawn again through mHandler; initData here only re-registers the callback,
		// since iconList is already filled.
		if (UserUtil.isUserLogin()) {
			initData();
			setUserInfo();
			refreshUserInfo();
		} else {
			// Logged out: login prompt and the default avatar, with the user block hidden.
			setEmptyUserInfo();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A local broadcast reaches only receivers in this app's process.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		// Every broadcast with this action starts a new user-info request, with the result handled
		// in onSuccess.
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("OK");
				refreshUserInfo();
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

	}

	private BroadcastReceiver mItemViewListClickReceiver;

	@Override
	public void onDestroyView() {
		// The null check and reset keep a second onDestroyView from unregistering twice.
		if (mItemViewListClickReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
			mItemViewListClickReceiver = null;
		}
		super.onDestroyView();
	}

	private View curView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		curView = inflater.inflate(R.layout.main_fragment_app_center, null);
		initView(curView);
		if (UserUtil.isUserLogin()) {
			// Logged in only; the view fields are drawn later in onResume.
			UserUtil.refreshCurrentUser();
		}
		return curView;
	}

	private void initData() {
		// The fragment keeps this list when its view is rebuilt, so refilling only when empty
		// avoids duplicate icons.
		if (iconList.size() == 0) {
			seticonList();
		}

		if (UserUtil.isUserLogin())
			CCPHelper.getInstance().setRegistCallback(this);
	}

	private void refreshUserInfo() {
		// Asynchronous; the result comes back to this fragment through onSuccess or onFail.
		GetWebResult.getWebResultByCallBack(mainActivity, GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_INFO, null, this);
	}

	private void initView(View view) {
		tvTime = (TextView) view.findViewById(R.id.main_fragment_app_center_tv_my_message_time);
		userImage = (RoundImageView) view.findViewById(R.id.main_fragement_app_center_roundimage_user_image);
		userImage.setOnClickListener(this);
		llUserState = (LinearLayout) view.findViewById(R.id.main_fragement_app_center_user_state);
		llMessage = (RelativeLayout) view.findViewById(R.id.main_fragement_app_center_rl_my_message);
		llMessage.setOnClickListener(this);
		tvLine = (TextView) view.findViewById(R.id.main_fragement_app_center_site_helper_line);
		llThank = (RelativeLayout) view.findViewById(R.id.main_fragement_app_center_site_helper);
		llThank.setOnClickListener(this);

		if (!TextUtils.isEmpty("")) {
			llThank.setVisibility(View.GONE);
			tvLine.setVisibility(View.GONE);
		} else {
			llThank.setVisibility(View.VISIBLE);
			tvLine.setVisibility(View.VISIBLE);
		}

		tvLoginAlert = (TextView) view.findViewById(R.id.main_fragement_app_center_login_alert);
		tvTaskCount = (TextView) view.findViewById(R.id.main_fragment_app_center_no_finish_task_count);
		tvMessageCountInfo = (TextView) view.findViewById(R.id.main_fragement_app_centert_tv_my_message_last);
		tvLoginAlert.setOnClickListener(this);
		// Login alert and user block are mutually exclusive: logged in hides the alert, logged out
		// hides the user block.
		if (UserUtil.isUserLogin())
			tvLoginAlert.setVisibility(View.GONE);
		else {
			llUserState.setVisibility(View.GONE);
			tvLoginAlert.setVisibility(View.VISIBLE);
		}
		mGradeView = (GradeView) view.findViewById(R.id.main_fragement_app_center_user_score_and_task);
		userGradeName = (TextView) view.findViewById(R.id.main_fragment_app_center_user_grades_name);
		tvMessageCount = (TextView) view.findViewById(R.id.main_fragment_app_center_tv_my_message_count);
		tvUserName = (TextView) view.findViewById(R.id.main_fragement_app_center_tv_user_name);
		tvGoldCount = (TextView) view.findViewById(R.id.main_fragment_app_center_grades_count);
		ImageView imageView = (ImageView) view.findViewById(R.id.main_fragement_app_center_btn_title_bar_setting);
		imageView.setOnClickListener(this);

		mScrollLayout = (ScrollLayout) view.findViewById(R.id.main_fragement_app_center_function);

		// one page of four columns per eight icons
		int count = (int) Math.ceil(iconList.size() / 8f);
		for (int i = 0; i < count; i++) {
			GridView appPage = new GridView(mainActivity);
			// A transparent colour, so pressed cells show no highlight.
			appPage.setSelector(new ColorDrawable(0));
			appPage.setAdapter(new AppCenterFunctionAdapter(mainActivity, i, iconList));
			// All pages share one listener; onItemClick tells items apart by their label, not by
			// position.
			appPage.setOnItemClickListener(this);
			appPage.setNumColumns(4);
			mScrollLayout.addView(appPage);
		}
	}

	private void setUserInfo() {
		if (UserUtil.isUserLogin()) {
			setUserInfoDisplay();
		}

	}

	/**
	 * Dismisses the app-wide dialog only while the flag is set, then clears it, so repeated calls
	 * do nothing; dialogWhich does not affect the result.
	 */
	void dismissDialogs(int dialogWhich) {
		if (isShowProgressBar) {
			KLApplication.DialogDismiss();
			isShowProgressBar = false;
		}
	}

	private void setUserInfoDisplay() {
		// A null user leaves every view as it was.
		MciUser user = UserUtil.getUserInfo();
		if (user != null) {
			tvLoginAlert.setVisibility(View.GONE);
			llUserState.setVisibility(View.VISIBLE);
			new ShowImageView(mainActivity);
			ShowImageView.setPicture(userImage, UserUtil.getUserInfo().getFHeadURL(), R.drawable.bg_group_member_avatar_defult);
			tvUserName.setText(user.getFUserName());
			// Without a grade object, the grade view and grade name keep their earlier values.
			if (user.getOUserGrade() != null) {
				mGradeView.setParam(user.getOUserGrade().getFCrownCount(), user.getOUserGrade().getFSunCount(), user.getOUserGrade().getFMoonCount(), user.getOUserGrade().getFStarCount());
				userGradeName.setText(user.getOUserGrade().getFName());
			}
			tvGoldCount.setText(" " + user.getFCoin());
			int taskCount = user.getFUnTaskCount();
			// Count followed by a suffix from string resources.
			tvTaskCount.setText(taskCount + getResources().getString(R.string.main_fragment_app_center_grade_task));
			if (messageCount != 0 && message != null) {
				// the title carries a trailing "{...}" part with the time
				if (messageTitle.lastIndexOf('{') != -1) {

					// Example: title "abc{x y:z}" gives newString "{x y:z}" and title "abc  ";
					// replace swaps every occurrence, not only the last. Because the field is
					// overwritten, a redraw before the next onSuccess finds no '{' and leaves the
					// message views unchanged.
					String newString = messageTitle.substring(messageTitle.lastIndexOf('{'));
					messageTitle = messageTitle.replace(newString, "  ");
					tvMessageCount.setVisibility(View.VISIBLE);
					// Badge capped at two digits: 150 unread shows "99", 5 shows "5".
					tvMessageCount.setText(messageCount > 99 ? "99" : messageCount + "");
					tvMessageCountInfo.setText(messageTitle);
					if (newString.lastIndexOf(':') != -1) {
						// Continuing the example: the text from the last ':' on (":z}") is
						// removed, leaving "{x y" to be filtered and shown as the time.
						String newTime = newString.substring(newString.lastIndexOf(':'));
						newString = newString.replace(newTime, "");
						tvTime.setText(StringUtil.stringFilterSpace(newString));
					}
				}
			} else {
				if (messageCount > 99) {
					tvMessageCount.setText("99");
					tvMessageCount.setVisibility(View.VISIBLE);
				} else {
					// With zero unread messages, the badge is hidden and the text says there are
					// no new messages.
					tvMessageCount.setVisibility(View.GONE);
					tvMessageCountInfo.setText("没有新的消息");
				}

			}

		}
	}

	private void setEmptyUserInfo() {

		tvLoginAlert.setVisibility(View.VISIBLE);
		llUserState.setVisibility(View.GONE);
		new ShowImageView(mainActivity);
		// An empty URL, so the default avatar drawable is shown.
		ShowImageView.setPicture(userImage, "", R.drawable.bg_group_member_avatar_defult);

	}

	private void seticonList() {
		// Eight entries in display order; onItemClick matches their labels against the same string
		// resources.
		ContentIcon item = new ContentIcon();
		createItem(item, R.string.main_fragment_app_center_join_site_verify, R.drawable.icon_more_wall_approve);
		createItem(item, R.string.main_fragment_app_center_my_media, R.drawable.icon_more_wall_smartinfo);
		createItem(item, R.string.main_fragment_app_center_mark_contact, R.drawable.icon_more_wall_common_contact);
		createItem(item, R.string.main_fragment_app_center_contact_backup, R.drawable.icon_more_wall_backup);
		createItem(item, R.string.main_fragment_app_center_market, R.drawable.icon_more_wall_label);
		createItem(item, R.string.main_fragment_app_center_chart_topping, R.drawable.icon_more_wall_up);
		createItem(item, R.string.main_fragment_app_center_share, R.drawable.icon_more_wall_shareapp);
		createItem(item, R.string.main_fragment_app_center_scan_quickmark, R.drawable.icon_more_wall_more);

	}

	private void createItem(ContentIcon items, int stringid, int imageid) {
		// A new object for each call, so every list entry is separate.
		ContentIcon item = new ContentIcon();
		item.setStringID(stringid);
		item.setSourceID(imageid);
		iconList.add(item);
	}

	@Override
	public void onRegistResult(int result, String str) {

	}

	@Override
	public void onClick(View v) {
		// Every target except the login alert and the site-helper row needs a logged-in user;
		// otherwise pleaseLogin is shown.
		switch (v.getId()) {
		case R.id.main_fragement_app_center_roundimage_user_image://用户中心
			UserUtil.getUserInfo();
			if (UserUtil.isUserLogin()) {
				Intent intent = new Intent(mainActivity, UserCenterActivity.class);
				// Extra telling the opened screen which screen started it.
				intent.putExtra("start LoginActivity from", "AppMainActivity");
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
			break;
		case R.id.main_fragement_app_center_btn_title_bar_setting://设置
			if (UserUtil.isUserLogin()) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, SettingAtivity.class);
				mainActivity.startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
			break;
		case R.id.main_fragement_app_center_login_alert: {//登录
			Intent intent = new Intent(mainActivity, LoginActivity.class);
			intent.putExtra("start LoginActivity from", "AppMainActivity");
			startActivity(intent);
			break;
		}
		case R.id.main_fragement_app_center_rl_my_message://我的消息
			if (UserUtil.isUserLogin()) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, MyMessageActivity.class);
				mainActivity.startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
			break;
		case R.id.main_fragement_app_center_site_helper: {
			Intent intent = new Intent();
			intent.setClass(mainActivity, AppCenterThankActivity.class);
			mainActivity.startActivity(intent);
			break;
		}
		}
	}

	@SuppressWarnings("unused")
	private void userCenter() {
		Intent intent = new Intent();
		intent.setClass(mainActivity, UserCenterActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the "result" extra is shown as a toast and then in a dialog
		// whose confirm button opens the share screen.
		if (resultCode == Activity.RESULT_OK) {
			String scanResult = data.getExtras().getString("result");
			ToastUtil.showToast(scanResult);
			mNormalDialog = new NormalTextDialog(mainActivity, getString(R.string.main_fragment_user_zxing_go_url), R.style.MyDialog, scanResult, "确定", "取消", new DialogListener() {

				@Override
				public void onPositive() {
					Intent intent = new Intent();
					intent.setClass(mainActivity, SocializeShareActivity.class);
					startActivity(intent);
				}

				@Override
				public void onNegative() {
					mNormalDialog.dismiss();
				}
			});
			mNormalDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter having set an AppItem tag on each cell view.
		AppCenterFunctionAdapter.AppItem appItem = (AppCenterFunctionAdapter.AppItem) view.getTag();
		String AppName = appItem.mAppName.getText().toString();
		Intent intent = new Intent();
		// Chosen by comparing the shown label with the resource strings; ranking and share open
		// without login, and the last entry only shows a toast.
		if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_join_site_verify))) {
			if (UserUtil.isUserLogin()) {
				intent.setClass(mainActivity, JoinSiteVerifyActivity.class);
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_my_media))) {
			if (UserUtil.isUserLogin()) {
				intent.setClass(mainActivity, MediaMyNoticeActivity.class);
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_mark_contact))) {
			if (UserUtil.isUserLogin()) {
				intent.setClass(mainActivity, SiteUserMemberCollectActivity.class);
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_contact_backup))) {
			if (UserUtil.isUserLogin()) {
				intent.setClass(mainActivity, AppContactBackUpActivity.class);
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_market))) {
			if (UserUtil.isUserLogin()) {
				intent.setClass(mainActivity, AppMyInterestActivity.class);
				startActivity(intent);
			} else {
				KLApplication.getInstance().pleaseLogin(mainActivity);
			}
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_chart_topping))) {
			intent.setClass(mainActivity, AppUserRankActivity.class);
			startActivity(intent);
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_share))) {
			intent.setClass(mainActivity, SocializeShareActivity.class);
			startActivity(intent);
		} else if (AppName.equals(mainActivity.getString(R.string.main_fragment_app_center_scan_quickmark))) {
			ToastUtil.showToast("敬请关注");
		}
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST mId) {

	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST mId, String errMsg) {
		// The server error text is followed by a question about logging in again.
		mNormalDialog = new NormalTextDialog(mainActivity, "提示", R.style.MyDialog, errMsg + "，是否重新登陆", "确定", "取消", new DialogListener() {
			@Override
			public void onPositive() {
				// Confirming logs out, exits the app, opens login with CLEAR_TOP, then finishes
				// the host activity; setting the flag lets a later dismissDialogs close the
				// app-wide dialog.
				isShowProgressBar = true;
				Intent intent = new Intent();
				intent.setClass(mainActivity, LoginActivity.class);
				UserUtil.logout();
				KLApplication.exitApp();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				mNormalDialog.dismiss();
				mainActivity.finish();
			}

			@Override
			public void onNegative() {
				mNormalDialog.dismiss();
				KLApplication.DialogDismiss();
			}
		});
		mNormalDialog.show();
		// Closes the app-wide dialog right after this prompt is shown.
		KLApplication.DialogDismiss();
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST mId) {

	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST mId, String errMsg) {

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST mId) {

	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST mId, Object object) {
		switch (mId) {
		// Only the user-info task is handled; other task ids fall through to default.
		case METHOD_GET_SYS_USER_INFO:
			MciUser user = (MciUser) object;
			DBUserOperation userOperation = new DBUserOperation();
			// The stored organ table is cleared, then the user is saved with the locally stored
			// password, and the organ table is rebuilt below only when the server list is
			// non-empty.
			userOperation.deleteTBuserOrgan();
			UserUtil.insertOrUpdateUserInfo(user, UserUtil.getUserInfo().getPassword());
			List<String> organ = user.getLOrgan();

			// Reset to 0 first and set to 1 only after organs are stored, so it marks whether this
			// response held any.
			SharedPreferencesUtil.setIntValueByKey("insertCompany", 0);
			// The three known sex values map to index 0, 1 and 2; an empty value also gives 2, and
			// any other value leaves the stored index unchanged.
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
			int userMessage = user.getFUnReadUsrCount();
			int sysMessage = user.getFUnReadSysCount();
			int orgMessage = user.getFUnReadOrgCount();
			// Example: 3 user + 10 system + 90 organisation = 103, which the badge shows as "99".
			messageCount = userMessage + sysMessage + orgMessage;
			tvMessageCount.setText(messageCount > 99 ? "99" : messageCount + "");
			messageTitle = user.getFLastMsgTitle();
			if (organ != null && organ.size() > 0) {
				DBUserOperation op = new DBUserOperation();
				op.insertOrUpdateCompanyInfo(UserUtil.getFUID() + "", organ);
				SharedPreferencesUtil.setIntValueByKey("insertCompany", 1);
			}

			// Local count from the response, kept under the "couldCount" key.
			int couldCount = user.getFLocalCount();
			SharedPreferencesUtil.setIntValueByKey("couldCount", couldCount);
			// Redrawing goes through the handler instead of happening directly in the callback.
			mHandler.sendEmptyMessage(0);
			break;

		default:
			break;
		}

	}

	/**
	 * Created with the no-argument constructor, so it runs messages on the looper of the thread
	 * that constructs the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				dismissDialogs(0);
				// The current user is reloaded before drawing, so setUserInfoDisplay reads the
				// values just stored in onSuccess.
				UserUtil.refreshCurrentUser();
				setUserInfoDisplay();
				break;
			}
		}
	};
}
