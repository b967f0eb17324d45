/*
 * Lists the phone's contacts read through ContactInfo, showing each name with its phone numbers,
 * and dials the first number when a row is tapped. phones() is the one place that filters a
 * contact's details down to phone entries. Both the row text and the dialer use it, so the number
 * dialed is always the first one shown. The total contact count is shown above the list.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciLocalBookDetail;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.entity.ContactInfo;
import com.android.KnowingLife.util.entity.CallUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地通讯录：列出手机联系人和电话，点一行拨打第一个电话
 */
public class SiteLocalContactActivity extends BaseActivity {

	/** 联系人明细中电话的类型 */
	private static final int DETAIL_TYPE_PHONE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_local_contact);
		findViewById(R.id.site_local_contact_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Contacts are read once when the screen opens. The list is final because both the adapter
		// and the click listener use it, so a row position maps to the same contact in each.
		final List<MciLocalBook> books = new ContactInfo(this).GetContactList(false);
		((TextView) findViewById(R.id.site_local_contact_count)).setText(getString(R.string.site_local_contact_count, books.size()));
		ListView listView = (ListView) findViewById(R.id.site_local_contact_lv);
		listView.setAdapter(new ArrayAdapter<MciLocalBook>(this, android.R.layout.simple_list_item_2, android.R.id.text1, books) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView recycles the row and sets text1 from toString; both lines are then
				// overwritten with the name and phones.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getFName());
				((TextView) view.findViewById(android.R.id.text2)).setText(TextUtils.join("  ", phones(getItem(position))));
				return view;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<String> phones = phones(books.get(position));
				// Tapping a contact without any phone detail does nothing.
				if (!phones.isEmpty()) {
					CallUtil.DialPhone(SiteLocalContactActivity.this, phones.get(0));
				}
			}
		});
	}

	/**
	 * Collects the values of details whose type is the phone type, in their stored order. A null
	 * detail list gives an empty list instead of an error. For example, details [phone "123",
	 * other, phone "456"] give ["123", "456"]; the row shows "123  456" and a tap dials 123.
	 */
	private static List<String> phones(MciLocalBook book) {
		List<String> phones = new ArrayList<String>();
		if (book.getLDetails() != null) {
			for (MciLocalBookDetail detail : book.getLDetails()) {
				if (detail.getFType() == DETAIL_TYPE_PHONE) {
					phones.add(detail.getFValue());
				}
			}
		}
		return phones;
	}
}
