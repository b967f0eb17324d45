/*
 * Shows one phone number's call history: its display name, number, region and a list of every call
 * with that number. The region is first taken from the passed entry and is then replaced by a web
 * lookup if that lookup returns a name. The list comes from the local contacts database, and the
 * buttons either close the screen or dial the number.
 */
package com.android.KnowingLife.component.Status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.data.bean.webbean.MciSysLocalBelong;
import com.android.KnowingLife.data.dbservice.DBContactsOperation;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.CallUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一个号码的通话详情：名字、号码、归属地（GetSysLocalPhoneBelong）和与该号码的每次通话
 */
public class CallLogDetailActivity extends BaseActivity implements TaskCallBack, View.OnClickListener {

	/**
	 * Must arrive in the intent extra "log"; onCreate and onClick both dereference it without a
	 * check.
	 */
	private CallEntry log;
	private TextView tvRegion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log_detail);
		// When the name is empty the title falls back to the phone number.
		log = (CallEntry) getIntent().getSerializableExtra("log");
		((TextView) findViewById(R.id.call_log_detail_name)).setText(
				TextUtils.isEmpty(log.getsName()) ? log.getsPhoneNum() : log.getsName());
		((TextView) findViewById(R.id.call_log_detail_number)).setText(log.getsPhoneNum());
		tvRegion = (TextView) findViewById(R.id.call_log_detail_region);
		// Shows the locally stored region straight away; onSuccess may later overwrite it.
		tvRegion.setText(log.getsRegion());
		findViewById(R.id.call_log_detail_back).setOnClickListener(this);
		findViewById(R.id.call_log_detail_dial).setOnClickListener(this);

		// Created once and shared by every row the adapter renders.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		// Loads only the calls whose number matches this entry's number.
		ArrayList<CallEntry> calls = new DBContactsOperation().getCallLogs(log.getsPhoneNum());
		((ListView) findViewById(R.id.call_log_detail_list)).setAdapter(new ArrayAdapter<CallEntry>(this, 0, calls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.call_log_detail_item, parent, false);
				}
				CallEntry call = getItem(position);
				((ImageView) convertView.findViewById(R.id.call_log_detail_item_type))
						.setImageResource(StatusAllAdapter.getLogTypeForType(call.getiCallType()));
				((TextView) convertView.findViewById(R.id.call_log_detail_item_time))
						.setText(format.format(new Date(call.getlDate())));
				((TextView) convertView.findViewById(R.id.call_log_detail_item_duration))
						.setText(call.getiDuration() / 60 + "分" + call.getiDuration() % 60 + "秒");
				return convertView;
			}
		});

		List<Object> params = new ArrayList<Object>();
		// The request carries exactly one parameter: a list that contains only this number.
		params.add(Arrays.asList(log.getsPhoneNum()));
		GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_LOCALPHONEBELONG_TASK,
				params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_log_detail_back:
			finish();
			break;
		case R.id.call_log_detail_dial:
			CallUtil.DialPhone(this, log.getsPhoneNum());
			break;
		}
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST taskId, Object retObject) {
		// The result is cast to a list of MciSysLocalBelong without a check.
		List<MciSysLocalBelong> belongs = (List<MciSysLocalBelong>) retObject;
		// Only the first result is used, and only when its region name is non-empty; otherwise the
		// local region stays.
		if (belongs != null && belongs.size() > 0 && !TextUtils.isEmpty(belongs.get(0).getFRegionName())) {
			tvRegion.setText(belongs.get(0).getFRegionName());
		}
	}

	/**
	 * The start, end and failure callbacks do nothing, so a failed lookup leaves the local region
	 * on screen.
	 */
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST taskId) {
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST taskId, String errorMsg) {
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST taskId) {
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST taskId, String errorMsg) {
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST taskId) {
	}
}
