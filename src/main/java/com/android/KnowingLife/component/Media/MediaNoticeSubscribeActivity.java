/*
 * Lets the user manage site subscriptions on two pages, recommended and interest, switched by
 * swiping or by tapping their tabs. onCreate requests the site list with the current user's FRID,
 * or an empty string when there is no user or no FRID. onSuccess hands the two lists to the page
 * fragments. The fragments are created with the activity, so setSites can reach them before their
 * views exist, and they show the stored data once their views are built.
 */
package com.android.KnowingLife.component.Media;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaLeftSiteList;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.MyMediaFragmentPagerAdapter;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅：推荐和兴趣两页站点（GetNoticeLeftSiteList），逐个订阅或取消；订阅有变化时返回 RESULT_OK
 */
public class MediaNoticeSubscribeActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	private ViewPager viewPager;
	private TextView tabRecom, tabInterest;
	private MediaSlidRecomFragment recomFragment = new MediaSlidRecomFragment();
	private MediaSlidInterestFragment interestFragment = new MediaSlidInterestFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_subscribe_activity);
		findViewById(R.id.media_subscribe_back).setOnClickListener(this);
		tabRecom = (TextView) findViewById(R.id.media_subscribe_tab_recom);
		tabRecom.setOnClickListener(this);
		tabInterest = (TextView) findViewById(R.id.media_subscribe_tab_interest);
		tabInterest.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.media_subscribe_viewpager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(recomFragment);
		fragments.add(interestFragment);
		// Fragment order fixes the page indices: 0 is recommended and 1 is interest, matching
		// selectTab and the tab clicks.
		viewPager.setAdapter(new MyMediaFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Page 0 is shown first, and the page listener doesn't fire for the initial page, so the
		// tab colours are set here.
		selectTab(0);
		List<Object> params = new ArrayList<Object>();
		// An empty FRID is sent rather than null when no user is signed in or the user has no
		// FRID.
		params.add(UserUtil.getUserInfo() == null || UserUtil.getUserInfo().getFRID() == null ? ""
				: UserUtil.getUserInfo().getFRID());
		GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK,
				params, this);
	}

	private void selectTab(int index) {
		// The selected tab is blue (RGB 1E88E5) and the other is dark grey. Any index other than 0
		// or 1 greys both tabs.
		tabRecom.setTextColor(index == 0 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
		tabInterest.setTextColor(index == 1 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_subscribe_back:
			finish();
			break;
		case R.id.media_subscribe_tab_recom:
			viewPager.setCurrentItem(0);
			break;
		case R.id.media_subscribe_tab_interest:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task, Object object) {
		MciMediaLeftSiteList list = (MciMediaLeftSiteList) object;
		// A null result leaves both pages as they were and shows no message.
		if (list != null) {
			recomFragment.setSites(list.getLRecommSites());
			interestFragment.setSites(list.getLInterestSites());
		}
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task, String errorMessage) {
		ToastUtil.showToast(errorMessage);
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task) {
		ToastUtil.showToast(getString(R.string.string_net_err));
	}

	/**
	 * The start, end and password-error callbacks need no action on this screen.
	 */
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task) {
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task) {
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task, String errorMessage) {
	}
}
