/*
 * Manages the user's interest tags on the server. The list is fetched on start. Adding a tag from
 * the input, or deleting a tapped tag after confirmation, both go through postTag, which sends the
 * tag and a mode. Any successful post clears the input and fetches the list again, so the screen
 * always shows the server's copy.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的兴趣标签：列出（GetSysUserTag）、添加与删除（PostSysUserTag，mode 1 添加、2 删除）。
 */
public class AppMyInterestActivity extends BaseActivity implements TaskCallBack, AdapterView.OnItemClickListener {

	private EditText etTag;
	private TextView tvEmpty;
	/**
	 * Backs the ArrayAdapter directly, so it is changed in place and notifyDataSetChanged is then
	 * called.
	 */
	private List<String> mTags = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private NormalTextDialog mNormalDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_my_interest);
		findViewById(R.id.app_my_interest_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etTag = (EditText) findViewById(R.id.app_my_interest_et);
		tvEmpty = (TextView) findViewById(R.id.app_my_interest_empty);
		findViewById(R.id.app_my_interest_btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, and empty input only shows a toast.
				String tag = etTag.getText().toString().trim();
				if (TextUtils.isEmpty(tag)) {
					ToastUtil.showToast("请输入标签");
				} else {
					postTag(tag, 1);
				}
			}
		});
		ListView lvTag = (ListView) findViewById(R.id.app_my_interest_lv);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTags);
		lvTag.setAdapter(mAdapter);
		lvTag.setOnItemClickListener(this);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_USER_TAG, null, this);
	}

	private void postTag(String tag, int mode) {
		// Parameter order matters: the tag comes first, then the mode, 1 to add or 2 to delete.
		List<Object> list = new ArrayList<Object>();
		list.add(tag);
		list.add(mode);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_TAG, list, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taken before the dialog opens, so the confirmation deletes the tag that was tapped.
		final String tag = mTags.get(position);
		mNormalDialog = new NormalTextDialog(this, "提示", R.style.MyDialog, "删除标签“" + tag + "”？", "删除", "取消",
				new DialogListener() {
					@Override
					public void onPositive() {
						mNormalDialog.dismiss();
						postTag(tag, 2);
					}

					@Override
					public void onNegative() {
						mNormalDialog.dismiss();
					}
				});
		mNormalDialog.show();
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
		// A fetch replaces the list and shows the empty hint when there are no tags.
		if (taskId == TASK_ID_LIST.METHOD_GET_SYS_USER_TAG) {
			mTags.clear();
			mTags.addAll((List<String>) retObject);
			mAdapter.notifyDataSetChanged();
			tvEmpty.setVisibility(mTags.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			// Any other successful task, add or delete, clears the input and then fetches the list
			// again.
			etTag.setText("");
			// 标签任务关闭进度框后再取列表
			etTag.post(new Runnable() {
				@Override
				public void run() {
					GetWebResult.getWebResultByCallBack(AppMyInterestActivity.this, TASK_ID_LIST.METHOD_GET_SYS_USER_TAG,
							null, AppMyInterestActivity.this);
				}
			});
		}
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
