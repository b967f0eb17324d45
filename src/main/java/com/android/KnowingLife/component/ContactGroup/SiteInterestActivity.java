/*
 * Shows a paged list of nearby sites fetched from the web service, and opens the join screen for
 * the tapped row. onCreate builds the list and requests page 0. Each onSuccess appends its page,
 * advances mPageIndex, and shows the more button only when the page came back full. The more
 * button asks for the next page unless mLoading says a request is still out; every completion
 * callback except onTaskStart clears that flag. When the join screen ends with the
 * JOINSITE_DOWNLOAD result code, that result is passed on to this activity's caller and the
 * activity closes.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMyLikeSiteInfo;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我感兴趣的组织：按页列出身边（同城）可加入的组织，点一行申请加入
 */
public class SiteInterestActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/** GetSiteListLike 的类型：1 同城的组织 */
	private static final int TYPE_NEARBY = 1;
	/**
	 * Number of sites asked for per request. A shorter page is taken as the last one: 20 items
	 * keep the more button, 13 hide it.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Backing list shared with mAdapter. Row positions in the click handler index straight into
	 * it, so it must only grow by appending.
	 */
	private List<MciMyLikeSiteInfo> mSites = new ArrayList<MciMyLikeSiteInfo>();
	private ArrayAdapter<MciMyLikeSiteInfo> mAdapter;
	private View mBtnMore;
	/**
	 * Zero-based index of the next page to request. It only advances on success, so after a failed
	 * request the more button asks for the same page again.
	 */
	private int mPageIndex = 0;
	/**
	 * Set while a page request is out, so repeated taps on more don't send duplicate requests for
	 * the same page index.
	 */
	private boolean mLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_interest);
		findViewById(R.id.site_interest_back).setOnClickListener(this);
		mBtnMore = findViewById(R.id.site_interest_more);
		mBtnMore.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.site_interest_lv);
		listView.setEmptyView(findViewById(R.id.site_interest_empty));
		// super.getView handles row recycling and fills text1 with the item's toString; the
		// override then replaces both lines with the site's fields.
		mAdapter = new ArrayAdapter<MciMyLikeSiteInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mSites) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				MciMyLikeSiteInfo site = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(site.getFName());
				((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.site_search_result_item,
						site.getFRegionName(), site.getFMembCount(), site.getFMemo()));
				return view;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toJoin = new Intent(SiteInterestActivity.this, JoinSiteActivity.class);
				// The tapped site is looked up in mSites by position and handed to the join screen
				// under this key.
				toJoin.putExtra("site_join_activity_show", mSites.get(position));
				// JOINSITE_DOWNLOAD is used as the request code, but onActivityResult checks only
				// the result code.
				startActivityForResult(toJoin, MainFragmentSite.JOINSITE_DOWNLOAD);
			}
		});
		loadPage();
	}

	/** A joined site's code goes back to the sites tab, which downloads the site. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a JOINSITE_DOWNLOAD result closes this list. Any other outcome, such as backing out
		// of the join screen, leaves it open for another choice.
		if (resultCode == MainFragmentSite.JOINSITE_DOWNLOAD) {
			setResult(resultCode, data);
			finish();
		}
	}

	private void loadPage() {
		mLoading = true;
		// Web data is prepared before each request, as startTask does in the member detail screen.
		WebHttpPost.initWebData(this);
		// Parameters go in the order type, page index, page size. The result arrives through this
		// activity's TaskCallBack methods.
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SITE_LISTLIKE_TASK,
				new ArrayList<Object>(Arrays.asList(TYPE_NEARBY, mPageIndex, PAGE_SIZE)), this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only other view that uses this listener, so every other click
		// closes the screen.
		if (v.getId() == R.id.site_interest_more) {
			if (!mLoading) {
				loadPage();
			}
		} else {
			finish();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(TASK_ID_LIST taskId, Object object) {
		mLoading = false;
		// Assumes the list task returns a List of MciMyLikeSiteInfo. An empty page adds nothing
		// and hides the more button.
		List<MciMyLikeSiteInfo> page = (List<MciMyLikeSiteInfo>) object;
		mSites.addAll(page);
		mAdapter.notifyDataSetChanged();
		mPageIndex++;
		// A full page means more may follow. For example, after page 0 returns 20 items,
		// mPageIndex is 1 and more stays visible.
		mBtnMore.setVisibility(page.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errorMessage) {
		mLoading = false;
		ToastUtil.show(this, errorMessage);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		mLoading = false;
		ToastUtil.show(this, getString(R.string.task_no_web_tip));
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
		// Also clears the flag, so a task that ends without one of the result callbacks still
		// re-enables the more button.
		mLoading = false;
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errorMessage) {
		mLoading = false;
	}
}
