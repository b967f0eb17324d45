/*
 * Lists pending join requests grouped by site in an expandable list. onCreate binds a
 * JoinSiteVerifyAdapter to mList and requests METHOD_GET_SITE_JOIN_AUDIT, and onSuccess replaces
 * the list contents. When a result with request code 1 and result code 1 comes back,
 * onActivityResult drops the handled applicant, and also the site if that leaves it with no
 * applicants. refresh is where the adapter, the group expansion and the empty hint are updated
 * together.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciSiteJoinAudit;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.JoinSiteVerifyAdapter;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 入圈审核：按圈子列出待审核的申请人（GetSiteJoinAudit）；审核通过后（结果码 1，带 "position" 与
 * "upposition"）把该申请人从列表中去掉，圈子没有申请人了就去掉圈子。
 */
public class JoinSiteVerifyActivity extends BaseActivity implements TaskCallBack {

	private ExpandableListView lvAudit;
	private TextView tvEmpty;
	private List<MciSiteJoinAudit> mList = new ArrayList<MciSiteJoinAudit>();
	private JoinSiteVerifyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_site_verify);
		findViewById(R.id.join_site_verify_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvEmpty = (TextView) findViewById(R.id.join_site_verify_empty);
		lvAudit = (ExpandableListView) findViewById(R.id.join_site_verify_lv);
		mAdapter = new JoinSiteVerifyAdapter(this, mList);
		lvAudit.setAdapter(mAdapter);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SITE_JOIN_AUDIT, null, this);
	}

	/**
	 * Every group is expanded again after each change so that applicants stay visible. The empty
	 * hint shows only when no site remains.
	 */
	private void refresh() {
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mList.size(); i++) {
			lvAudit.expandGroup(i);
		}
		tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// upposition is the site (group) index and position is the applicant (child) index,
			// and both default to 0. Example: upposition 2 and position 0 on a site with one
			// applicant remove that applicant, then the site, and the later sites move up one
			// index.
			MciSiteJoinAudit audit = mList.get(data.getIntExtra("upposition", 0));
			audit.getLJoinUsers().remove(data.getIntExtra("position", 0));
			if (audit.getLJoinUsers().isEmpty()) {
				mList.remove(audit);
			}
			refresh();
		}
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		// Clear plus addAll keeps the same list object that the adapter holds.
		mList.clear();
		mList.addAll((List<MciSiteJoinAudit>) retObject);
		refresh();
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		ToastUtil.showToast("网络连接失败，请检查网络");
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}
}
