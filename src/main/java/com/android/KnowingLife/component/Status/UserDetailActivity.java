/*
 * Shows a profile for the user passed in the "remoteVoipUserInfo" intent extra. It fills the views
 * first from that extra and local area data. When the "isSelf" preference is true (true if unset),
 * it refills them from a network lookup by phone number. The lookup runs on a shared thread pool.
 * Its callbacks send messages to myHandler, which applies results to the views. A send-message
 * link opens SMS to the shown phone and is hidden when that phone matches the signed-in user's.
 */
package com.android.KnowingLife.component.Status;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBContactsOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.GetCloVoipInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.entity.GradeView;
import com.android.KnowingLife.ui.widget.entity.RoundImageView;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ShowImageView;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.concurrent.ExecutorService;

public class UserDetailActivity extends BaseActivity  implements
WebThreadCallBackInterface{
 private TextView tvTrueName, tvUserName,tvSex, tvAdress, tvPhone,tvSendMsg;
 /**
  * Profile from the intent extra; the fallback source for name and phone after the network lookup.
  */
 private MciUser userInfo;
 private LinearLayout llAdress;
 private GradeView mGradeView;
 private ImageView ivBack,ivPic,ivVertical;
 private RoundImageView ivHandPic;
 /**
  * Result of the network lookup, set in onSuccecss before the success message is sent.
  */
 private MciCloVoipInfo info;
 private GetCloVoipInfoThread getVoipThread;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.user_chat_detail_layout);
	// initView must run first, since initDate writes into the views it looks up.
	initView();
	initDate();
}

private void initView() {
	this.ivBack = (ImageView) this.findViewById(R.id.user_chat_detail_btn_title_bar_setting);
	ivBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			 finish();
		}
	});
	this.tvTrueName = (TextView) this.findViewById(R.id.user_chat_detail_name);
	this.mGradeView = (GradeView) this.findViewById(R.id.user_chat_detail_score_and_task);
	this.ivPic = (ImageView) this.findViewById(R.id.user_chat_detail_pic);
	this.tvSex = (TextView) this.findViewById(R.id.user_chat_detail_count);
	this.tvAdress = (TextView) this.findViewById(R.id.user_chat_detail_address);
	this.tvUserName = (TextView) this.findViewById(R.id.user_chat_detail_user_name);
	this.tvPhone = (TextView) this.findViewById(R.id.user_chat_detail_user_phonenumber);
	this.tvSendMsg = (TextView) this.findViewById(R.id.send_msg);
	this.ivHandPic = (RoundImageView) this.findViewById(R.id.user_chat_detail_roundimage_user_image);
	this.llAdress = (LinearLayout) this.findViewById(R.id.user_chat_detail_address_ll);
	this.ivVertical = (ImageView) this.findViewById(R.id.iv_vertical);
	this.tvSendMsg.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			 
			// sendSms is a static call; the new instance is not used.
			new DBContactsOperation();
			DBContactsOperation.sendSms(UserDetailActivity.this, userInfo.getFMobiPhone());
		}
	});
}

private void initDate() {
	this.userInfo = new MciUser();
	// Replaces the freshly built MciUser, so the extra must be present and castable.
	this.userInfo = (MciUser) getIntent().getSerializableExtra("remoteVoipUserInfo");
	// Falls back to the user name when the real name is empty.
	if (TextUtils.isEmpty(userInfo.getFName())) {
		this.tvTrueName.setText(userInfo.getFUserName());
	}else{
		this.tvTrueName.setText(userInfo.getFName());
	}
	this.tvUserName.setText(userInfo.getFUserName());
	
	// A missing grade object makes all four counts 0.
	int crownCount = (userInfo.getOUserGrade() == null) ? 0 :userInfo.getOUserGrade().getFCrownCount();
	int sunCount = (userInfo.getOUserGrade() == null) ? 0 :userInfo.getOUserGrade().getFSunCount();
	int moonCount = (userInfo.getOUserGrade() == null) ? 0 :userInfo.getOUserGrade().getFMoonCount();
	int startCount = (userInfo.getOUserGrade() == null) ? 0 :userInfo.getOUserGrade().getFStarCount();
	this.mGradeView.setParam(crownCount,sunCount, moonCount, startCount);
	
	// An empty sex leaves the layout's defaults. Male or female sets the matching icon; any other
	// value shows "保密" and hides the icon.
	if (!TextUtils.isEmpty(userInfo.getFSex())) {
		if (userInfo.getFSex().equals("男")) {
			this.tvSex.setText("男");
			this.ivPic.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_male));
			this.ivPic.setVisibility(View.VISIBLE);
		}else if (userInfo.getFSex().equals("女")) {
			this.tvSex.setText("女");
			this.ivPic.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_female));
			this.ivPic.setVisibility(View.VISIBLE);
		}else {
			this.tvSex.setText("保密");
			this.ivPic.setVisibility(View.GONE);
		}
	}
	// Looks up the area name locally by region id; an empty result hides the address row.
	String strName = new DBService().getAreaInfoName(userInfo.getFRID());
	
	if(TextUtils.isEmpty(strName)){
		llAdress.setVisibility(View.GONE);
	}else {
		llAdress.setVisibility(View.VISIBLE);
		this.tvAdress.setText(strName);	
	}
	new ShowImageView(this);
	// Uses the small head URL and falls back to the big one only when it is null; an empty string
	// is still used.
	ShowImageView.setPicture(this.ivHandPic, (userInfo.getFHeadURL() == null) ? userInfo.getFHeadURLBig() : userInfo.getFHeadURL(), R.drawable.bg_group_member_avatar_defult);
	this.tvPhone.setText(userInfo.getFMobiPhone());
	// Defaults to true, so the network lookup runs unless the key was stored as false.
	boolean flag = SharedPreferencesUtil.getBooleanValueByKey("isSelf", true);
	// Viewing your own profile hides the SMS link and its divider.
	if (userInfo.getFMobiPhone().equals(UserUtil.getUserInfo().getFMobiPhone())) {
		this.ivVertical.setVisibility(View.GONE);
		this.tvSendMsg.setVisibility(View.GONE);
	}else {
		this.ivVertical.setVisibility(View.VISIBLE);
		this.tvSendMsg.setVisibility(View.VISIBLE);
	}
	if (flag) {
		this.voipInfo();
	}
	
}


private void voipInfo() {
	 
	this.getVoipUserInfoFromNet(userInfo.getFMobiPhone());
}
private void getVoipUserInfoFromNet(String phoneNum) {
	// The lookup takes an array of numbers; here it holds just this profile's phone.
	String phoneNumList[] = {userInfo.getFMobiPhone()};
	
	getVoipThread = new GetCloVoipInfoThread(this, phoneNumList);

	ExecutorService threadPool = ThreadPool.getThreadPoolService();
	threadPool.execute(getVoipThread);
}
private static final int SUCCESS_MESSAGE = 0;
private static final int FAILD_MESSAGE = 1;
/**
 * Created in a field initializer during construction, which the framework runs on the main thread,
 * so handleMessage can update views.
 */
Handler myHandler = new Handler() {
	
	public void handleMessage(android.os.Message msg) {
		 

		switch (msg.what) {
		case SUCCESS_MESSAGE:
	 
				// Repeats initDate's display logic from the network data. Here sex uses
				// "男".equals, so a null sex falls into the "保密" branch.
				if (TextUtils.isEmpty(info.getFName())) {
					tvTrueName.setText(userInfo.getFUserName());
				}else{
					tvTrueName.setText(info.getFName());
				}
				new ShowImageView(UserDetailActivity.this);
				ShowImageView.setPicture(ivHandPic, info.getFHeadURL(), R.drawable.bg_group_member_avatar_defult);		
				int crownCount = (info.getOUserGrade() == null) ? 0 : info.getOUserGrade().getFCrownCount();
				int sunCount = (info.getOUserGrade() == null) ? 0 : info.getOUserGrade().getFSunCount();
				int moonCount = (info.getOUserGrade() == null) ? 0 : info.getOUserGrade().getFMoonCount();
				int startCount = (info.getOUserGrade() == null) ? 0 : info.getOUserGrade().getFStarCount();
				mGradeView.setParam(crownCount,sunCount, moonCount, startCount);
					if ("男".equals(info.getFSex())) {
						tvSex.setText("男");
						ivPic.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_male));
						ivPic.setVisibility(View.VISIBLE);
					}else if("女".equals(info.getFSex())){
						tvSex.setText("女");
						ivPic.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_userinfo_female));
						ivPic.setVisibility(View.VISIBLE);
					}else {
						tvSex.setText("保密");
						ivPic.setVisibility(View.GONE);
					}
					// Region comes from the network result's name rather than the local database;
					// null or empty hides the row.
					if(info.getFRegionName() == null || info.getFRegionName().equals("")){
						llAdress.setVisibility(View.GONE);
					}else{
						tvAdress.setText(info.getFRegionName());	
						llAdress.setVisibility(View.VISIBLE);
					}
			break;
		case FAILD_MESSAGE:
			// On failure the name field shows the phone number, and sex and address are reset to
			// their hidden or undisclosed state.
			tvTrueName.setText(userInfo.getFMobiPhone());
			ivPic.setVisibility(View.GONE);
			tvSex.setText("保密");
			llAdress.setVisibility(View.GONE);
			break;

		}
		super.handleMessage(msg);
	}
	
};
@Override
public void onFailed(MciResult mResult) {
	myHandler.sendEmptyMessage(FAILD_MESSAGE);
	
}
@Override
public void onSuccecss(MciResult mResult) {
	// The result is stored before the message is sent so the handler can read it. A null content
	// sends nothing, leaving the intent-based display.
	this.info = (MciCloVoipInfo) mResult.getContent();
	if (info != null) {
		
		myHandler.sendEmptyMessage(SUCCESS_MESSAGE);
	}
	
	
}
}
