/*
 * Join-site form. The site passed in the extra decides which fields appear: words in
 * FJoinNeedField turn on the name and company fields, and the site's verify settings turn on the
 * SMS code field. Clicks check the phone and the required fields, then start callback tasks
 * through startTask. onSuccess handles both the code request and the join; for the join it stores
 * the result in the local database, flags the sites tab to reload and returns the site code to the
 * caller.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciSiteInfoJoin;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 申请加入组织：按组织要求填写姓名、手机、验证码、单位后提交；成功后以 JOINSITE_DOWNLOAD 返回组织代码（"joinSiteCode"）
 */
public class JoinSiteActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/** 发送验证码的短信类型：加入组织 */
	private static final int SMS_TYPE_JOIN_SITE = 3;

	private MciSiteInfoSearch mSite;
	/**
	 * These flags are fixed in onCreate and decide both which layouts show and what the submit
	 * check requires.
	 */
	private boolean needName;
	private boolean needCompany;
	private boolean needVerify;
	private EditText mEtName;
	private EditText mEtPhone;
	private EditText mEtVerify;
	private EditText mEtCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_site);
		// The extra must be present, because mSite is read at once.
		mSite = (MciSiteInfoSearch) getIntent().getSerializableExtra("site_join_activity_show");
		// A null field list counts as empty, so no optional field is required.
		String needField = mSite.getFJoinNeedField() == null ? "" : mSite.getFJoinNeedField();
		// Plain substring checks: a value containing both "name" and "company" turns on both
		// fields.
		needName = needField.contains("name");
		needCompany = needField.contains("company");
		// A code is needed when FVerifyCode is 1 or when the site allows verified joining.
		needVerify = mSite.getFVerifyCode() == 1 || mSite.isFIsAllowVerifyJoin();
		((TextView) findViewById(R.id.join_site_site_name)).setText(mSite.getFName() + "（" + mSite.getFSCode() + "）");
		new AsyncImageLoader(this).LoadImage((ImageView) findViewById(R.id.join_site_head), mSite.getFHeadURL(),
				R.drawable.icon_group_avatar_defulat, 80, 80, 6.0F);
		mEtName = (EditText) findViewById(R.id.join_site_et_name);
		mEtPhone = (EditText) findViewById(R.id.join_site_et_phone);
		mEtVerify = (EditText) findViewById(R.id.join_site_et_verify);
		mEtCompany = (EditText) findViewById(R.id.join_site_et_company);
		findViewById(R.id.join_site_name_layout).setVisibility(needName ? View.VISIBLE : View.GONE);
		findViewById(R.id.join_site_verify_layout).setVisibility(needVerify ? View.VISIBLE : View.GONE);
		findViewById(R.id.join_site_company_layout).setVisibility(needCompany ? View.VISIBLE : View.GONE);
		MciUser user = UserUtil.getUserInfo();
		// Prefills from the signed-in user when there is one; both fields stay editable.
		if (user != null) {
			mEtName.setText(user.getFName());
			mEtPhone.setText(user.getFMobiPhone());
		}
		findViewById(R.id.join_site_back).setOnClickListener(this);
		findViewById(R.id.join_site_btn_verify).setOnClickListener(this);
		findViewById(R.id.join_site_submit).setOnClickListener(this);
	}

	/**
	 * Wraps the varargs into a list in the order the task expects; the activity serves as both
	 * context and callback.
	 */
	private void startTask(TASK_ID_LIST taskId, Object... params) {
		WebHttpPost.initWebData(this);
		GetWebResult.getWebResultByCallBack(this, taskId, new ArrayList<Object>(Arrays.asList(params)), this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, back included, because both the verify and submit branches need it.
		String phone = mEtPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.join_site_back:
			finish();
			break;
		case R.id.join_site_btn_verify:
			// Needs 11 digits starting with 1: 13800000000 passes, while a 10-digit number fails.
			if (!phone.matches("1\\d{10}")) {
				ToastUtil.show(this, getString(R.string.join_site_phone_wrong));
				break;
			}
			// Parameters, in order: SMS type, phone, site code and device id.
			startTask(TASK_ID_LIST.METHOD_SEND_VERIFY_CODE, SMS_TYPE_JOIN_SITE, phone, mSite.getFSCode(), new DeviceUtil().getDeviceId());
			break;
		case R.id.join_site_submit:
			String name = mEtName.getText().toString().trim();
			String verify = mEtVerify.getText().toString().trim();
			String company = mEtCompany.getText().toString().trim();
			if (!phone.matches("1\\d{10}")) {
				ToastUtil.show(this, getString(R.string.join_site_phone_wrong));
			} else if ((needName && name.equals("")) || (needVerify && verify.equals("")) || (needCompany && company.equals(""))) {
				ToastUtil.show(this, getString(R.string.join_site_need_field));
			} else {
				// Fields the site does not require are sent as empty strings, and needVerify
				// itself goes as a flag between phone and company.
				startTask(TASK_ID_LIST.METHOD_POST_SITE_JOIN_TASK, mSite.getFSCode(), needName ? name : "", phone, needVerify,
						needCompany ? company : "", needVerify ? verify : "");
			}
			break;
		}
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object object) {
		if (taskId == TASK_ID_LIST.METHOD_SEND_VERIFY_CODE) {
			ToastUtil.show(this, getString(R.string.join_site_verify_sent));
		} else if (taskId == TASK_ID_LIST.METHOD_POST_SITE_JOIN_TASK) {
			// The untyped result is turned to JSON and back to get a MciSiteInfoJoin.
			MciSiteInfoJoin siteInfoJoin = JsonUtil.json2Obj(JsonUtil.toJson(object), MciSiteInfoJoin.class);
			new DBService().insertorUpdateSiteInfoJoin(siteInfoJoin);
			MainFragmentSite.isSiteChanged = true;
			// Status 2 shows the joined message; any other status shows the waiting-for-review
			// message.
			ToastUtil.show(this, getString(siteInfoJoin.getFStatusCode() == 2 ? R.string.join_site_ok : R.string.join_site_wait_audit));
			// The JOINSITE_DOWNLOAD result code plus the site code let the caller download this
			// site.
			setResult(MainFragmentSite.JOINSITE_DOWNLOAD, new Intent().putExtra("joinSiteCode", siteInfoJoin.getFSCode()));
			finish();
		}
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errorMessage) {
		// Failures only show a toast; the form stays open for another try.
		ToastUtil.show(this, errorMessage);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		ToastUtil.show(this, getString(R.string.task_no_web_tip));
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errorMessage) {
	}
}
