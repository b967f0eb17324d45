/*
 * Shows the user's collected members, first from the local database and then again after a server
 * request. The adapter is filled from DBService.getUserMemberCollects at creation. loadCollects
 * then asks the server for the collects of the sites from getSiteCodesForMemberRel. onSuccess
 * reloads the same local query into the adapter, so refreshed data reaches the screen only through
 * the database. The request runs at creation and on every restart, and failure or no network only
 * shows a toast.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我收藏的通讯录成员：先显示本地保存的收藏，再从服务器取全部收藏后刷新；按拼音分组
 */
public class SiteUserMemberCollectActivity extends BaseActivity implements TaskCallBack {

	private SiteUserMemberCollectSortAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_usermember_collect);
		findViewById(R.id.site_usermember_collect_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.site_usermember_collect_lv);
		listView.setEmptyView(findViewById(R.id.site_usermember_collect_empty));
		// Local data is shown at once so the list is not blank while the request is pending; an
		// empty result shows the empty view instead.
		mAdapter = new SiteUserMemberCollectSortAdapter(this, new DBService().getUserMemberCollects());
		mAdapter.setOnWidgetClickListener(new SiteUserMemberCollectSortAdapter.OnWidgetClickListener() {
			@Override
			public void onImageHeadClick(String headBigUrl) {
				// Each head click builds a new dialog that holds only an image view, and tapping
				// the image closes it.
				final Dialog dialog = new Dialog(SiteUserMemberCollectActivity.this, R.style.MyDialog);
				ImageView iv = new ImageView(SiteUserMemberCollectActivity.this);
				new AsyncImageLoader(SiteUserMemberCollectActivity.this).LoadImage(iv, headBigUrl,
						R.drawable.bg_group_member_avatar_defult, 0, 0, 0);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(iv);
				dialog.show();
			}
		});
		listView.setAdapter(mAdapter);
		loadCollects();
	}

	/** 取当前用户在已加入组织中的全部收藏（详情页里可能改过收藏，回到此页时重取） */
	private void loadCollects() {
		// The web layer is initialised with this activity before each request.
		WebHttpPost.initWebData(this);
		// Results come back through this activity's TaskCallBack methods below.
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK,
				new ArrayList<Object>(Arrays.asList(new DBService().getSiteCodesForMemberRel(), "")), this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The same request runs again whenever the activity comes back after being stopped.
		loadCollects();
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object object) {
		// The returned object is not read; the adapter is refilled from the local query.
		mAdapter.updateListView(new DBService().getUserMemberCollects());
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errorMessage) {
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
