/*
 * Shows a ranking of users by coins. onCreate wires the back button, binds a plain string adapter
 * over mRows and requests METHOD_GET_SYS_USER_RANK_LIST with this activity as the callback.
 * onSuccess turns each returned MciUserRankList into one display line and refreshes the adapter.
 * The failure callbacks only show a toast.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.KnowingLife.data.bean.webbean.MciUserRankList;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧榜：用户按金币排名（GetSysUserRankList）。
 */
public class AppUserRankActivity extends BaseActivity implements TaskCallBack {

	/**
	 * Backing list of the adapter. It is refilled in place and never reassigned, so the adapter
	 * keeps seeing the same object.
	 */
	private List<String> mRows = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_user_rank);
		findViewById(R.id.app_user_rank_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows);
		((ListView) findViewById(R.id.app_user_rank_lv)).setAdapter(mAdapter);
		// The request takes no parameters and its result arrives later through onSuccess, so the
		// list starts empty.
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_USER_RANK_LIST, null, this);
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
		// Clearing first makes a repeated success replace the rows instead of appending to them.
		// Example: rank 1, name A and 50 coins give the line "1.  A    50金币".
		mRows.clear();
		for (MciUserRankList rank : (List<MciUserRankList>) retObject) {
			mRows.add(rank.getFRank() + ".  " + rank.getFUserName() + "    " + rank.getFCoin() + "金币");
		}
		mAdapter.notifyDataSetChanged();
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
