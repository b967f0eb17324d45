/*
 * Builds a member card in its constructor: name and job come from SiteMemberDetail, and DBService
 * supplies one tappable row per phone, looked up by the member's ID. A phone tap dials that number
 * and dismisses the card. The detail button carries the member as its tag, so one shared caller
 * listener can tell which member was chosen.
 */
package com.android.KnowingLife.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberPhone;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.CallUtil;

/**
 * 通讯录成员名片：姓名、职务和电话（点电话拨打）；“查看详情”按钮的 tag 是该成员，点击交给调用者
 */
public class PersonalInformationDialog extends Dialog {

	public PersonalInformationDialog(final Context context, SiteMemberDetail siteMemberDetail,
			View.OnClickListener onDetailClickListener) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.personal_information_dialog);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.personal_dialog_name)).setText(siteMemberDetail.getFName());
		((TextView) findViewById(R.id.personal_dialog_job)).setText(siteMemberDetail.getFJob());
		LinearLayout llPhones = (LinearLayout) findViewById(R.id.personal_dialog_phones);
		// Phones are read from the local database on the calling thread each time a card is built.
		for (final MciSiteMemberPhone phone : new DBService().getSiteMemberPhones(siteMemberDetail.getFSMID())) {
			TextView tvPhone = (TextView) View.inflate(context, R.layout.personal_information_phone_item, null);
			// A null region name shows as nothing after the two-space gap.
			tvPhone.setText(phone.getFPhoneCode() + "  " + (phone.getFRegionName() == null ? "" : phone.getFRegionName()));
			tvPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallUtil.DialPhone(context, phone.getFPhoneCode());
					dismiss();
				}
			});
			llPhones.addView(tvPhone);
		}
		Button btnDetail = (Button) findViewById(R.id.personal_dialog_detail);
		btnDetail.setTag(siteMemberDetail);
		btnDetail.setOnClickListener(onDetailClickListener);
	}
}
