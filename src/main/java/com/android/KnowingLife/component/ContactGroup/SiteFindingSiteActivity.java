/*
 * Find-or-create screen for sites. Search sends the keyword with the chosen industry (bid) and
 * region (rid) and fills the list from the result. Tapping a result opens JoinSiteActivity, and
 * its JOINSITE_DOWNLOAD result is passed straight back to this screen's caller. The create form
 * needs a name, a contact, a region, an industry and a valid phone; after the server creates the
 * site, a site-list fetch runs, and only when that fetch succeeds does the screen return the new
 * code. All tasks report to onSuccess, which tells them apart by task id.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.ScreenInfo;
import com.android.KnowingLife.data.bean.webbean.MciDataDict;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.SiteConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查找组织：按关键字（名称或组织号）、地区、行业搜索组织，点一行申请加入；也可在此创建新组织
 */
public class SiteFindingSiteActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	private EditText mEtKey;
	private TextView mTvRegion;
	private TextView mTvTrade;
	private View mRegLayout;
	private List<MciSiteInfoSearch> mSites = new ArrayList<MciSiteInfoSearch>();
	private ArrayAdapter<MciSiteInfoSearch> mAdapter;
	/**
	 * Province, city and county ids last picked, handed back to the area wheel so it reopens at
	 * the same place.
	 */
	private String sProvID = "", sCityID = "", sCountryID = "";
	/** 所选地区（最小一级）和行业，空为不限 */
	private String rid = "";
	private String bid = "";
	/** 刚创建的组织号 */
	private String mRegSiteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_finding_site);
		mEtKey = (EditText) findViewById(R.id.site_finding_key);
		mTvRegion = (TextView) findViewById(R.id.site_finding_region);
		mTvTrade = (TextView) findViewById(R.id.site_finding_trade);
		mRegLayout = findViewById(R.id.site_finding_reg_layout);
		for (int id : new int[]{R.id.site_finding_back, R.id.site_finding_region, R.id.site_finding_trade, R.id.site_finding_search,
				R.id.site_finding_reg_show, R.id.site_finding_reg_submit}) {
			findViewById(id).setOnClickListener(this);
		}
		ListView listView = (ListView) findViewById(R.id.site_finding_lv);
		listView.setEmptyView(findViewById(R.id.site_finding_empty));
		// Built on simple_list_item_2 with text1 as the adapter's text view; getView then
		// overwrites both lines, with name plus code on the first and region, member count and
		// memo on the second.
		mAdapter = new ArrayAdapter<MciSiteInfoSearch>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mSites) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				MciSiteInfoSearch site = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(site.getFName() + "（" + site.getFSCode() + "）");
				((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.site_search_result_item,
						site.getFRegionName(), site.getFMembCount(), site.getFMemo()));
				return view;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toJoin = new Intent(SiteFindingSiteActivity.this, JoinSiteActivity.class);
				// The site goes as a Serializable extra under the key JoinSiteActivity reads.
				toJoin.putExtra("site_join_activity_show", mSites.get(position));
				startActivityForResult(toJoin, MainFragmentSite.JOINSITE_DOWNLOAD);
			}
		});
	}

	/** A site joined here goes back to the sites tab by its code, which the tab downloads. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including a cancel, keeps this screen open.
		if (resultCode == MainFragmentSite.JOINSITE_DOWNLOAD) {
			backToSites(data.getStringExtra("joinSiteCode"));
		}
	}

	private void backToSites(String siteCode) {
		setResult(MainFragmentSite.JOINSITE_DOWNLOAD, new Intent().putExtra("joinSiteCode", siteCode));
		finish();
	}

	private void startTask(TASK_ID_LIST taskId, Object... params) {
		WebHttpPost.initWebData(this);
		GetWebResult.getWebResultByCallBack(this, taskId, new ArrayList<Object>(Arrays.asList(params)), this);
	}

	private void selectArea() {
		final AreaWheel selectAreaDialog = new AreaWheel(this, sProvID, sCityID, sCountryID);
		selectAreaDialog.screenheight = new ScreenInfo(this).getHeight();
		selectAreaDialog.initAreaPicker();
		selectAreaDialog.getWindow().setGravity(Gravity.BOTTOM);
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String text, String provID, String cityID, String countyID) {
				sProvID = provID;
				sCityID = cityID;
				sCountryID = countyID;
				// rid takes the deepest level picked: county if set, else city, else province; all
				// three empty means no region limit.
				rid = !countyID.equals("") ? countyID : !cityID.equals("") ? cityID : provID;
				mTvRegion.setText(rid.equals("") ? getString(R.string.site_finding_all) : text);
				selectAreaDialog.dismiss();
			}
		});
		selectAreaDialog.show();
	}

	private void selectTrade() {
		final List<MciDataDict> trades = new DBService().getBusinessType();
		// Slot 0 is the "all" entry, so dialog index which maps to trades[which - 1]; with 3
		// trades, which = 2 picks the second trade.
		String[] names = new String[trades.size() + 1];
		names[0] = getString(R.string.site_finding_all);
		for (int i = 0; i < trades.size(); i++) {
			names[i + 1] = trades.get(i).getFName();
		}
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking slot 0 clears bid, which means no industry limit.
				bid = which == 0 ? "" : trades.get(which - 1).getFDDID();
				mTvTrade.setText(which == 0 ? getString(R.string.site_finding_all) : trades.get(which - 1).getFName());
			}
		}).show();
	}

	/**
	 * Reads and trims a form field by view id; the create-site fields use it.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_finding_back:
			finish();
			break;
		case R.id.site_finding_region:
			selectArea();
			break;
		case R.id.site_finding_trade:
			selectTrade();
			break;
		case R.id.site_finding_search:
			String key = mEtKey.getText().toString().trim();
			// Parameter order: device id, industry, region, an empty string, the keyword, and
			// whether the keyword is numeric.
			startTask(TASK_ID_LIST.METHOD_POST_SITE_SEARCH_TASK, new DeviceUtil().getDeviceId(), bid, rid, "", key,
					StringUtil.isNumeric(key));
			break;
		case R.id.site_finding_reg_show:
			// Shows or hides the create form.
			mRegLayout.setVisibility(mRegLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.site_finding_reg_submit:
			// Creating a site needs a name, a contact, a region and an industry; region and
			// industry come from the same pickers used for searching.
			if (text(R.id.site_finding_reg_name).equals("") || text(R.id.site_finding_reg_contact).equals("")
					|| rid.equals("") || bid.equals("")) {
				ToastUtil.show(this, getString(R.string.site_finding_reg_need));
			} else if (!text(R.id.site_finding_reg_phone).matches("1\\d{10}")) {
				ToastUtil.show(this, getString(R.string.join_site_phone_wrong));
			} else {
				startTask(TASK_ID_LIST.METHOD_POST_SITE_REG_TASK, text(R.id.site_finding_reg_name), text(R.id.site_finding_reg_memo),
						bid, rid, text(R.id.site_finding_reg_contact), text(R.id.site_finding_reg_phone), "");
			}
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(TASK_ID_LIST taskId, Object object) {
		if (taskId == TASK_ID_LIST.METHOD_POST_SITE_SEARCH_TASK) {
			mSites.clear();
			// Each search replaces the earlier results instead of adding to them.
			mSites.addAll((List<MciSiteInfoSearch>) object);
			mAdapter.notifyDataSetChanged();
		} else if (taskId == TASK_ID_LIST.METHOD_POST_SITE_REG_TASK) {
			// The result object is the new site code, shown in the toast and cast to String below.
			ToastUtil.show(this, getString(R.string.site_finding_reg_ok, object));
			MainFragmentSite.isSiteChanged = true;
			mRegLayout.setVisibility(View.GONE);
			// The new site is joined: its row is fetched into the database before the sites tab downloads it.
			mRegSiteCode = (String) object;
			// The request carries the joined-site parameters from the database and the last fetch
			// time kept in preferences, which is empty if the list has never been fetched.
			startTask(TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK, new DBService().getJoinedSiteParams(), "",
					SharedPreferencesUtil.getStringValueByKey(SiteConstant.FSiteListLastGetTime, ""));
		} else if (taskId == TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK) {
			// The screen returns only after the list fetch succeeds; if it fails, a toast shows,
			// the screen stays open and mRegSiteCode is kept.
			backToSites(mRegSiteCode);
		}
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errorMessage) {
		// A failure in any of the three tasks only shows a toast.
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
