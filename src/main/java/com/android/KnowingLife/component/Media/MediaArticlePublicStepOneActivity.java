/*
 * Runs the first publishing step. The user picks a site from the list passed as "mediaSiteList", a
 * column of that site, and a body type. Choosing a site reloads columnList from the database and
 * replaces the column spinner's adapter. Next builds an empty notice carrying the type and the
 * site code and name, then starts the second step with the column id, type and notice as extras.
 */
package com.android.KnowingLife.component.Media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeActive;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeText;
import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.MediaNoticePubSpinnerColumnAdapter;
import com.android.KnowingLife.ui.widget.adapter.MediaNoticePubSpinnerSiteAdapter;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;

/**
 * 发布第一步：选择站点、栏目和类型（通知、新闻、活动），再进入第二步填写标题、正文和图片
 */
public class MediaArticlePublicStepOneActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<MciMediaSite> siteList;
	private ArrayList<MainMediaSiteColumn> columnList = new ArrayList<MainMediaSiteColumn>();
	private Spinner spSite, spColumn;
	private RadioGroup rgType;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_article_public_step_one);
		siteList = (ArrayList<MciMediaSite>) getIntent().getSerializableExtra("mediaSiteList");
		findViewById(R.id.media_step_one_back).setOnClickListener(this);
		findViewById(R.id.media_step_one_next).setOnClickListener(this);
		rgType = (RadioGroup) findViewById(R.id.media_step_one_type);
		spColumn = (Spinner) findViewById(R.id.media_step_one_column);
		spSite = (Spinner) findViewById(R.id.media_step_one_site);
		spSite.setAdapter(new MediaNoticePubSpinnerSiteAdapter(this, siteList));
		spSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showColumns(siteList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Fills columns for the first site right away, which assumes at least one site was passed
		// in.
		showColumns(siteList.get(0));
	}

	private void showColumns(MciMediaSite site) {
		// The list is replaced, not appended to, so columns of a previously chosen site never
		// remain.
		columnList = new ArrayList<MainMediaSiteColumn>(new DBService().getColumn(site.getFSCode()));
		spColumn.setAdapter(new MediaNoticePubSpinnerColumnAdapter(this, columnList));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_step_one_back:
			finish();
			break;
		case R.id.media_step_one_next:
			// Checked first so a site without columns never reaches the get calls below.
			if (columnList.isEmpty()) {
				ToastUtil.showToast("该组织没有可发布的栏目");
				return;
			}
			MciMediaSite site = siteList.get(spSite.getSelectedItemPosition());
			// A position of -1, meaning nothing is selected, falls back to the first column.
			MainMediaSiteColumn column = columnList.get(Math.max(spColumn.getSelectedItemPosition(), 0));
			// The news button gives type 2 and the active button gives 5; anything else, including
			// no checked button, gives 1.
			int type = rgType.getCheckedRadioButtonId() == R.id.media_step_one_type_news ? 2
					: rgType.getCheckedRadioButtonId() == R.id.media_step_one_type_active ? 5 : 1;
			// Only type 5 creates the MciMediaNoticeActive subclass; other types use the plain
			// text notice.
			MciMediaNoticeText notice = type == 5 ? new MciMediaNoticeActive() : new MciMediaNoticeText();
			notice.setFBodyType(type);
			notice.setFSCode(site.getFSCode());
			notice.setFSName(site.getFName());
			Intent intent = new Intent(this, MediaArticlePublicStepTwoActivity.class);
			intent.putExtra("FSCID", column.getFSCID());
			intent.putExtra("mediaType", type);
			intent.putExtra("mediaNoticeArticle", notice);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
