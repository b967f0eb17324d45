/*
 * Collects a sign-up for the activity passed in the "activity" extra. The form has name and phone,
 * prefilled from the logged-in user, plus one number field per activity item built at runtime. On
 * submit the inputs are checked, items with a positive count become result entries, and a
 * background thread posts them with the notice id. The thread's callback reaches the UI thread
 * through mHandler. Message 1 closes the screen with RESULT_OK, and any other message re-enables
 * submit and shows the server message.
 */
package com.android.KnowingLife.component.Media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaActiveResult;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeActive;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.PostNoticeActiveSignThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名：姓名、手机号和各报名项目的人数，提交（PostNoticeActiveSign）成功后返回 RESULT_OK
 */
public class EnterForActiivityActivity extends BaseActivity implements View.OnClickListener {

	private MciMediaNoticeActive active;
	private EditText editName, editPhone;
	private List<EditText> itemCounts = new ArrayList<EditText>();
	private View btnSubmit;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. A what of 1 means success, and every other value, including
			// the 2 sent on failure, is handled as failure.
			if (msg.what == 1) {
				ToastUtil.showToast("报名成功");
				setResult(RESULT_OK);
				finish();
			} else {
				btnSubmit.setEnabled(true);
				MciResult result = (MciResult) msg.obj;
				ToastUtil.showToast(result == null || result.getMsg() == null ? "报名失败" : result.getMsg());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_enter_for_activity);
		// The extra must be present, because title and items are read from it without a null
		// check.
		active = (MciMediaNoticeActive) getIntent().getSerializableExtra("activity");
		findViewById(R.id.media_enter_back).setOnClickListener(this);
		btnSubmit = findViewById(R.id.media_enter_submit);
		btnSubmit.setOnClickListener(this);
		((TextView) findViewById(R.id.media_enter_title)).setText(active.getFTitle());
		editName = (EditText) findViewById(R.id.media_enter_name);
		editPhone = (EditText) findViewById(R.id.media_enter_phone);
		if (UserUtil.getUserInfo() != null) {
			editName.setText(UserUtil.getUserInfo().getFName());
			editPhone.setText(UserUtil.getUserInfo().getFMobiPhone());
		}
		LinearLayout items = (LinearLayout) findViewById(R.id.media_enter_items);
		if (active.getLActiveItems() != null) {
			// Fields are added to itemCounts in the same order as getLActiveItems, which lets the
			// submit loop map index i back to an item.
			for (MciMediaNoticeActive.Item item : active.getLActiveItems()) {
				LinearLayout row = new LinearLayout(this);
				TextView name = new TextView(this);
				name.setText(item.getFName());
				// Label and field each take weight 1 of a zero-width slot, so the row is split in
				// half.
				row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				EditText count = new EditText(this);
				count.setInputType(InputType.TYPE_CLASS_NUMBER);
				count.setHint("人数");
				row.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				items.addView(row);
				itemCounts.add(count);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_enter_back:
			finish();
			break;
		case R.id.media_enter_submit:
			String name = editName.getText().toString().trim();
			String phone = editPhone.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast("请输入姓名");
				return;
			}
			// Accepts exactly 11 digits where the first is 1. The trimmed value is checked, so
			// surrounding spaces are allowed.
			if (!phone.matches("1\\d{10}")) {
				ToastUtil.showToast("请输入正确的手机号");
				return;
			}
			List<MciMediaActiveResult> results = new ArrayList<MciMediaActiveResult>();
			for (int i = 0; i < itemCounts.size(); i++) {
				String count = itemCounts.get(i).getText().toString();
				int num;
				try {
					// A blank count means 0. Text that does not parse or overflows int, such as
					// "99999999999", stops the whole submit with a toast.
					num = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
				} catch (NumberFormatException e) {
					ToastUtil.showToast("请输入正确的人数");
					return;
				}
				// Zero counts are skipped, so the list can be empty when no item count was filled
				// in.
				if (num > 0) {
					MciMediaActiveResult result = new MciMediaActiveResult();
					result.setFNIID(active.getLActiveItems().get(i).getFNIID());
					result.setFCount(num);
					results.add(result);
				}
			}
			// Disabled to block repeat submissions until the handler reports failure; on success
			// the screen closes instead.
			btnSubmit.setEnabled(false);
			ThreadPool.getThreadPoolService().execute(new PostNoticeActiveSignThread(new WebThreadCallBackInterface() {
				@Override
				public void onSuccecss(MciResult mResult) {
					mHandler.sendEmptyMessage(1);
				}

				@Override
				public void onFailed(MciResult mResult) {
					mHandler.obtainMessage(2, mResult).sendToTarget();
				}
			}, name, phone, active.getFNID(), results));
			break;
		default:
			break;
		}
	}
}
