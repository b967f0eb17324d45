/*
 * Searches site members in a quick mode and an advanced mode, choosing where quick search runs
 * from a member count read once at startup. Below 10000 members the whole list is kept in memory,
 * and each edit goes to a background HandlerThread that filters it and posts matches to
 * handlerSearch. Otherwise, and in advanced mode, the search button hands the key to a thread-pool
 * worker that reports back to the same handler. handlerSearch fills one of three result lists, and
 * clicking an item opens a notice, a web page, a member detail screen or a member dialog. The
 * in-memory list is read by the filter thread and replaced on the main thread, so it is declared
 * volatile.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.Media.MediaNoticeDetailActivity;
import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.GetAllSiteMemberDetailInfoThread;
import com.android.KnowingLife.data.threadweb.SearchSiteMemberForADThread;
import com.android.KnowingLife.data.threadweb.SearchSiteMemberForQKThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.NoticeWebViewActivity;
import com.android.KnowingLife.ui.widget.dialog.PersonalInformationDialog;
import com.android.KnowingLife.ui.widget.entity.ClearEditText;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import net.sqlcipher.Cursor;

/**
 * 通讯组-站点详情-搜索站点成员
 */

public class SiteSearchActivity extends BaseActivity implements View.OnClickListener {

    //按钮
	private ImageButton btnBack;

    //列表视图
	private ListView siteQuickSearchlv;
	/**
	 * Three result lists share the screen. siteQuickSearchlv shows quick results from the pool
	 * worker (refreshQKUI), siteQkSearchlv shows quick results filtered locally (handlerSearch
	 * case 0), and siteAdvanceSearchlv shows advanced results (refreshADUI).
	 */
	private ListView siteAdvanceSearchlv;
	private ListView siteQkSearchlv;

    //数据集合
	private volatile List<SiteMemberDetail> allSiteMemberDetailList;
	/**
	 * Advanced results. handlerSearch case 19 replaces this reference with the worker's list
	 * instead of refilling it.
	 */
	private List<SiteMemberDetail> displaySiteMemberDetailList;
    /**
     * Quick results from the pool worker. Case 18 swaps in a new list, so the adapter built on the
     * old reference is discarded at the same time.
     */
    private List<SiteMemberDetail> displaySiteMemberDetailForQKList;
    /**
     * Quick results from the local filter. The same instance is cleared and refilled in case 0, so
     * its adapter can simply be notified.
     */
    private List<SiteMemberDetail> displaySiteMemberDetailListForQK;

    //适配器
	private SiteMemberSearchAdapter siteSearchAdapter;
    /**
     * Each adapter is built lazily on the first results it shows. It is set back to null whenever
     * its backing list reference changes or the search text is cleared, so the next results build
     * a fresh adapter.
     */
    private SiteMemberQuickSearchAdapter siteMemberQuickSearchAdapter;
    private SiteMemberAdvanceSearchAdapter siteMemberAdvanceSearchAdapter;

    private TextView tvQuickSearchTS;
	private TextView tvAdvanceSearchTS;
	private RadioButton rbQuickSearch;
	private RadioButton rbAdvanceSearch;
	private ClearEditText mClearEditText;
	private Button btnSearchMember;

    /**
     * The current search mode, read by the text watcher and the search button. Only the two
     * radio-button cases in onClick change it.
     */
    private boolean isQucikSearch = true;

    /**
     * One dialog shared by the initial member load and both searches. The search-start cases
     * dismiss any showing dialog before creating a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Overwritten on each item click with the phone numbers stored for the clicked FSMID. Whether
     * it is empty decides between the detail screen and the dialog.
     */
    List<String> arrPhoneNumVlistList = new ArrayList<String>();

    /**
     * Created when quick mode runs with fewer than 10000 members. It is quit and nulled on the
     * 10000-or-more branches and in onDestroy.
     */
    private QKSearchThread mQKSearchThread;
    private static final String THREAD_NAME = "searchSiteMemberForQK";

    /**
     * Read once in initData. The 10000 threshold is tested in initData, initView and
     * afterTextChanged to pick local filtering or pool search.
     */
    private int allSiteMemberDetailListCount;

    /**
     * Holds the popup most recently built by showLargeIMG so the image's click listener can
     * dismiss it. Each call replaces the reference.
     */
    PopupWindow largepop;//放大后的镜框
    /**
     * 点击仅查看成员的personaldialog
     * **/
    PersonalInformationDialog mPersonalDialog;
    /***
     * 高级搜索点击查看详情dialog
     * */
    PersonalInformationDialog mPersonalDialogForAdvance;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_search_layout);
        // initData must run before initView, because initView reads allSiteMemberDetailListCount
        // to choose the visible list and start the filter thread. initEditText assigns
        // mClearEditText, which hideIMM in the item-click listeners relies on.
        initData();
        initView();
        initEditText();
	}

    /**
     * 高级搜索刷新页面
     */
    protected void refreshADUI() {
        // When called from case 19 the adapter has just been nulled, so a new adapter wraps the
        // freshly assigned displaySiteMemberDetailList. Otherwise the existing adapter is only
        // notified.
        tvAdvanceSearchTS.setVisibility(View.GONE);
        siteAdvanceSearchlv.setVisibility(View.VISIBLE);
        if (siteMemberAdvanceSearchAdapter == null) {
            siteMemberAdvanceSearchAdapter = new SiteMemberAdvanceSearchAdapter(SiteSearchActivity.this, displaySiteMemberDetailList);
            siteMemberAdvanceSearchAdapter.setOnWidgetImageHeadClickListener(new SiteMemberAdvanceSearchAdapter.OnWidgetImageHeadClickListener() {
                @Override
                public void onImageHeadClick(String FHeadBigURL) {
                    showLargeIMG(FHeadBigURL);
                }
            });
            siteAdvanceSearchlv.setAdapter(siteMemberAdvanceSearchAdapter);
            siteAdvanceSearchlv.setTextFilterEnabled(true);
        } else {
            siteMemberAdvanceSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 快速搜索刷新页面
     */
    protected void refreshQKUI() {
        // Hides the locally filtered list so only the pool results are visible.
        tvQuickSearchTS.setVisibility(View.GONE);
        siteQkSearchlv.setVisibility(View.GONE);
        siteQuickSearchlv.setVisibility(View.VISIBLE);

        if (siteMemberQuickSearchAdapter == null) {
            // The adapter keeps the list reference it was given. Because case 18 swaps that
            // reference, the adapter is rebuilt rather than notified after a pool search.
            siteMemberQuickSearchAdapter = new SiteMemberQuickSearchAdapter(SiteSearchActivity.this, displaySiteMemberDetailForQKList);
            siteMemberQuickSearchAdapter.setOnQKWidgetImageHeadClickListener(new SiteMemberQuickSearchAdapter.OnQKWidgetImageHeadClickListener() {
                @Override
                public void onImageHeadClick(String FHeadBigURL) {
                    showLargeIMG(FHeadBigURL);
                }
            });
            siteQuickSearchlv.setAdapter(siteMemberQuickSearchAdapter);
            siteQuickSearchlv.setTextFilterEnabled(true);
        } else {
            siteMemberQuickSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// quit ends the background looper so the filter thread exits. Searches still queued and
		// not yet started are dropped.
		if (mQKSearchThread != null) {
			mQKSearchThread.quit();
			mQKSearchThread = null;
		}
		super.onDestroy();
	}

	private void initData() {
		allSiteMemberDetailList = new ArrayList<SiteMemberDetail>();
		displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>();
        displaySiteMemberDetailForQKList = new ArrayList<SiteMemberDetail>();
        displaySiteMemberDetailListForQK = new ArrayList<SiteMemberDetail>();
        // This count decides whether the whole member list is cached on the device.
        allSiteMemberDetailListCount = new DBService().getAllSiteMemberDetailsCount();
        /***
         * 判断站点成员详情是否少于1万条，少于一万才在本地获取结果
         * */
        if(allSiteMemberDetailListCount<10000) {
            allSiteMemberDetailList.clear();
            // Replaces the fresh empty list with the cached singleton list. It can be null if the
            // cache is not filled yet, which triggers the load below.
            allSiteMemberDetailList = AllSiteMemberDetail.getInstance().getListSiteMemberDetails();
            if (allSiteMemberDetailList == null) {
                // This Handler is created on the main thread during onCreate, so its callbacks run
                // there and may touch the dialog. The case comments mark 7 as load start and 17 as
                // load finished.
                Handler handlerInsertOrder = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 7: // 开始加载
                                progressDialog = ProgressDialog.show(SiteSearchActivity.this, null, "\u6b63\u5728\u521d\u59cb\u5316\u6570\u636e...");
                                break;
                            case 17: // 加载完成
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Re-reads the singleton once loading finishes. Until then the
                                // field is null, and the local filter returns an empty list for
                                // any key.
                                allSiteMemberDetailList = AllSiteMemberDetail.getInstance().getListSiteMemberDetails();
                                break;
                        }
                        super.handleMessage(msg);
                    }
                };
                // The loader runs on the shared pool and reports back only through the handler
                // above.
                ExecutorService threadPool = ThreadPool.getThreadPoolService();
                threadPool.execute(new GetAllSiteMemberDetailInfoThread(handlerInsertOrder));
            }
        }
	}

    private void initView() {
		btnBack = (ImageButton) findViewById(R.id.site_search_back_btn);
		rbQuickSearch = (RadioButton) findViewById(R.id.site_search_mode_item_quick_search_rb);
		rbAdvanceSearch = (RadioButton) findViewById(R.id.site_search_mode_item_advance_search_rb);
		tvQuickSearchTS = (TextView) findViewById(R.id.tv_site_search_quick_info);
		tvAdvanceSearchTS = (TextView) findViewById(R.id.tv_site_search_advance_info);
		btnSearchMember = (Button) findViewById(R.id.site_search_btn);
		siteQuickSearchlv = (ListView) findViewById(R.id.site_search_quick_lv);
        siteQkSearchlv = (ListView) findViewById(R.id.site_search_qkzd_lv);
        siteAdvanceSearchlv = (ListView) findViewById(R.id.site_search_advance_lv);

		btnBack.setOnClickListener(this);
		btnSearchMember.setOnClickListener(this);
		rbQuickSearch.setOnClickListener(this);
		rbAdvanceSearch.setOnClickListener(this);

        /***
         * 快速/高级搜索改变界面
         * */
		if(isQucikSearch) {
            tvQuickSearchTS.setVisibility(View.VISIBLE);
			tvAdvanceSearchTS.setVisibility(View.GONE);
            siteAdvanceSearchlv.setVisibility(View.GONE);
            /***
             * 判断当下的站点成员数量
             * <10000 手机端缓存数据
             * >10000 服务器获取
             * */
            if(allSiteMemberDetailListCount>=10000) {
                siteQkSearchlv.setVisibility(View.GONE);
                siteQuickSearchlv.setVisibility(View.VISIBLE);
                btnSearchMember.setVisibility(View.VISIBLE);
                if (mQKSearchThread!=null){
                    mQKSearchThread.quit();
                    mQKSearchThread = null;
                }
            } else {
                siteQkSearchlv.setVisibility(View.VISIBLE);
                siteQuickSearchlv.setVisibility(View.GONE);
                btnSearchMember.setVisibility(View.GONE);
                // The thread is started once here; requestMemberSearch later builds its Handler on
                // this thread's looper.
                if (mQKSearchThread == null) {
                    mQKSearchThread = new QKSearchThread(THREAD_NAME);
                    mQKSearchThread.start();
                }
            }
		}

        // Routing for a clicked local result, tested in order. A member with FNID and the intro
        // flag opens the notice screen keyed by FSMID. A member with the URL flag and a non-empty
        // FMicroUrl opens the web view. Anything else is decided by the member's stored phone
        // numbers.
        siteQkSearchlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideIMM();
                SiteMemberDetail siteMemberDetailItem = (SiteMemberDetail) siteQkSearchlv.getItemAtPosition(position);
                if (siteMemberDetailItem.isFNID() && siteMemberDetailItem.isFIsShowIntro()) {
                    Intent toMediaNoticeDetail = new Intent(SiteSearchActivity.this, MediaNoticeDetailActivity.class);
                    toMediaNoticeDetail.putExtra("noticeID", siteMemberDetailItem.getFSMID());
                    startActivity(toMediaNoticeDetail);
                } else if (siteMemberDetailItem.isFIsShowUrl() &&  siteMemberDetailItem.getFMicroUrl()!=null && !siteMemberDetailItem.getFMicroUrl().equals("")) {
                    Intent intent = new Intent(SiteSearchActivity.this, NoticeWebViewActivity.class);
                    intent.putExtra("url", siteMemberDetailItem.getFMicroUrl());
                    startActivity(intent);
                } else {
                    // With no stored numbers the detail screen opens. With numbers, the dialog
                    // opens only when both the intro and URL flags are off. For example, the URL
                    // flag on with an empty URL and numbers present opens nothing.
                    arrPhoneNumVlistList = new DBService().getSiteMemberPhoneByFSMID(siteMemberDetailItem.getFSMID());
                    if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
                        Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
                        Bundle bdl = new Bundle();
                        /**
                         * 判断当前站点是否有开启只能留言
                         * */
                        boolean fIsOpenRemark = true;
                        // Each cursor row overwrites the flag, so the last row wins, and no rows
                        // leaves it true. A row with 0 forces false and skips the second lookup. A
                        // row with 1 defers to getFIsOpenRemarkBySCodeAndFSDID for this member's
                        // FSCode and FSDID.
                        Cursor siteCursor = new DBService().getSiteInfoBySCode(siteMemberDetailItem.getFSCode());
                        while (siteCursor.moveToNext()) {
                            if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
                                fIsOpenRemark = true;
                            } else {
                                fIsOpenRemark = false;
                            }
                        }
                        siteCursor.close();
                        if(fIsOpenRemark) {
                            fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetailItem.getFSCode(), siteMemberDetailItem.getFSDID());
                        }
                        // The flag is written onto the clicked item before it is serialized into
                        // the intent. For local results that item is the same object held in the
                        // in-memory member list.
                        siteMemberDetailItem.setFIsOpenRemark(fIsOpenRemark);
                        bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
                        toDetail.putExtras(bdl);
                        startActivity(toDetail);
                    } else {
                        //这里如果fIsShowIntro和fIsShowUrl都是 没有的话，需要弹出dialog
                        if(!siteMemberDetailItem.isFIsShowIntro()&&!siteMemberDetailItem.isFIsShowUrl()) {
                            showPersonalDialog(siteMemberDetailItem);
                        }
                    }
                }
            }
        });

		// Same routing as the local list, applied to quick results returned by the pool worker.
		siteQuickSearchlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideIMM();
				SiteMemberDetail siteMemberDetailItem = (SiteMemberDetail) siteQuickSearchlv.getItemAtPosition(position);
                if (siteMemberDetailItem.isFNID() && siteMemberDetailItem.isFIsShowIntro()) {
                    Intent toMediaNoticeDetail = new Intent(SiteSearchActivity.this, MediaNoticeDetailActivity.class);
                    toMediaNoticeDetail.putExtra("noticeID", siteMemberDetailItem.getFSMID());
                    startActivity(toMediaNoticeDetail);
                } else if (siteMemberDetailItem.isFIsShowUrl() &&  siteMemberDetailItem.getFMicroUrl()!=null && !siteMemberDetailItem.getFMicroUrl().equals("")) {
                    Intent intent = new Intent(SiteSearchActivity.this, NoticeWebViewActivity.class);
                    intent.putExtra("url", siteMemberDetailItem.getFMicroUrl());
                    startActivity(intent);
                } else {
                    arrPhoneNumVlistList = new DBService().getSiteMemberPhoneByFSMID(siteMemberDetailItem.getFSMID());
                    if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
                        Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
                        Bundle bdl = new Bundle();
                        /**
                         * 判断当前站点是否有开启只能留言
                         * */
                        boolean fIsOpenRemark = true;
                        Cursor siteCursor = new DBService().getSiteInfoBySCode(siteMemberDetailItem.getFSCode());
                        while (siteCursor.moveToNext()) {
                            if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
                                fIsOpenRemark = true;
                            } else {
                                fIsOpenRemark = false;
                            }
                        }
                        siteCursor.close();
                        if(fIsOpenRemark) {
                            fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetailItem.getFSCode(), siteMemberDetailItem.getFSDID());
                        }
                        siteMemberDetailItem.setFIsOpenRemark(fIsOpenRemark);
                        bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
                        toDetail.putExtras(bdl);
                        startActivity(toDetail);
                    } else {
                        //这里如果fIsShowIntro和fIsShowUrl都是 没有的话，需要弹出dialog
                        if(!siteMemberDetailItem.isFIsShowIntro()&&!siteMemberDetailItem.isFIsShowUrl()) {
                            showPersonalDialog(siteMemberDetailItem);
                        }
                    }
                }
            }
		});

		// Same routing again for advanced results. The only difference is that the dialog comes
		// from showPersonalDialogForAdvanceSearch, which does not add the fromSiteSearchActivity
		// extra.
		siteAdvanceSearchlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideIMM();
				SiteMemberDetail siteMemberDetailItem = (SiteMemberDetail) siteAdvanceSearchlv.getItemAtPosition(position);
                if (siteMemberDetailItem.isFNID() && siteMemberDetailItem.isFIsShowIntro()) {
                    Intent toMediaNoticeDetail = new Intent(SiteSearchActivity.this, MediaNoticeDetailActivity.class);
                    toMediaNoticeDetail.putExtra("noticeID", siteMemberDetailItem.getFSMID());
                    startActivity(toMediaNoticeDetail);
                } else if (siteMemberDetailItem.isFIsShowUrl() &&  siteMemberDetailItem.getFMicroUrl()!=null && !siteMemberDetailItem.getFMicroUrl().equals("")) {
                    Intent intent = new Intent(SiteSearchActivity.this, NoticeWebViewActivity.class);
                    intent.putExtra("url", siteMemberDetailItem.getFMicroUrl());
                    startActivity(intent);
                } else {
                    arrPhoneNumVlistList = new DBService().getSiteMemberPhoneByFSMID(siteMemberDetailItem.getFSMID());
                    if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
                        Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
                        Bundle bdl = new Bundle();
                        /**
                         * 判断当前站点是否有开启只能留言
                         * */
                        boolean fIsOpenRemark = true;
                        Cursor siteCursor = new DBService().getSiteInfoBySCode(siteMemberDetailItem.getFSCode());
                        while (siteCursor.moveToNext()) {
                            if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
                                fIsOpenRemark = true;
                            } else {
                                fIsOpenRemark = false;
                            }
                        }
                        siteCursor.close();
                        if(fIsOpenRemark) {
                            fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetailItem.getFSCode(), siteMemberDetailItem.getFSDID());
                        }
                        siteMemberDetailItem.setFIsOpenRemark(fIsOpenRemark);
                        bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
                        toDetail.putExtras(bdl);
                        startActivity(toDetail);
                    } else {
                        //这里如果fIsShowIntro和fIsShowUrl都是 没有的话，需要弹出dialog
                        if(!siteMemberDetailItem.isFIsShowIntro()&&!siteMemberDetailItem.isFIsShowUrl()) {
                            showPersonalDialogForAdvanceSearch(siteMemberDetailItem);
                        }
                    }
                }
			}
		});
	}

    /**
	  * 搜索页面 放大显示照片
	  */
    private void showLargeIMG(String FHeadBigUrl) {
        // Screen width in pixels from the default display sizes the enlarged photo.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        LinearLayout layout = new LinearLayout(this);
        // A square of four fifths of the screen width with 10 px margins. For example, a 1080 px
        // wide screen gives 864 by 864.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5, screenWidth * 4 / 5);
        layoutParams.setMargins(10, 10, 10, 10);
        layout.setBackgroundResource(R.color.transparent_gray);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(iv_params);
        new AsyncImageLoader(getApplicationContext()).LoadImage(iv, FHeadBigUrl,
                R.drawable.icon_more_account_head, 180, 180, 6.0f);
        // Tapping the enlarged image closes the popup through the largepop field.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                largepop.dismiss();
            }
        }
        );
        layout.addView(iv, layoutParams);
        // The popup wraps its content and is focusable. A background drawable is set and outside
        // touches are enabled so a touch outside the popup can also close it.
        largepop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        largepop.setBackgroundDrawable(new BitmapDrawable());
        largepop.setOutsideTouchable(true);
        // Shown centred on the screen with no offset.
        largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /***
     * 成员信息dialog弹窗，点击后跳转到成员详情
     * @param siteMemberDetail 要显示的站点成员
     * */
    private void showPersonalDialog(SiteMemberDetail siteMemberDetail) {
        // The dialog's click handler reads the member from the clicked view's tag, not from the
        // method argument. It applies the same two-step remark lookup, marks the intent with
        // fromSiteSearchActivity, starts the detail screen and then dismisses the dialog.
        mPersonalDialog = new PersonalInformationDialog(this, siteMemberDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
                Bundle bdl = new Bundle();
                SiteMemberDetail siteMemberItem = (SiteMemberDetail) v.getTag();
                /**
                 * 判断当前站点是否有开启只能留言
                 * */
                boolean fIsOpenRemark = true;
                Cursor siteCursor = new DBService().getSiteInfoBySCode(siteMemberItem.getFSCode());
                while (siteCursor.moveToNext()) {
                    if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
                        fIsOpenRemark = true;
                    } else {
                        fIsOpenRemark = false;
                    }
                }
                siteCursor.close();
                if(fIsOpenRemark) {
                    fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(), siteMemberItem.getFSDID());
                }
                siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
                bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
                toDetail.putExtras(bdl);
                toDetail.putExtra("fromSiteSearchActivity", true);
                startActivity(toDetail);
                mPersonalDialog.dismiss();
            }
        });
        mPersonalDialog.show();
    }

    /**
     * Same flow as showPersonalDialog, used by the advanced list. It keeps its own dialog field
     * and does not add the fromSiteSearchActivity extra.
     */
    private void showPersonalDialogForAdvanceSearch(SiteMemberDetail siteMemberDetail) {
        mPersonalDialogForAdvance = new PersonalInformationDialog(this, siteMemberDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
                Bundle bdl = new Bundle();
                SiteMemberDetail siteMemberItem = (SiteMemberDetail) v.getTag();
                /**
                 * 判断当前站点是否有开启只能留言
                 * */
                boolean fIsOpenRemark = true;
                Cursor siteCursor = new DBService().getSiteInfoBySCode(siteMemberItem.getFSCode());
                while (siteCursor.moveToNext()) {
                    if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1){
                        fIsOpenRemark = true;
                    } else {
                        fIsOpenRemark = false;
                    }
                }
                siteCursor.close();
                if(fIsOpenRemark) {
                    fIsOpenRemark = new DBService().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(), siteMemberItem.getFSDID());
                }
                siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
                bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
                toDetail.putExtras(bdl);
                startActivity(toDetail);
                mPersonalDialogForAdvance.dismiss();
            }
        });
        mPersonalDialogForAdvance.show();
    }

    /**
     * 隐藏输入法
     */
    private void hideIMM() {
        // Uses the search box's window token, so mClearEditText must already be assigned by
        // initEditText.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
    }

    /**输入框提示获取
	 * @param msg 提示文本模板
	 * @param args 填入模板的高亮文字
	 * @return 格式化后的提示文本
	 */
    private String getHtmlText(String msg, String[] args) {
		// MessageFormat replaces {0} and {1} in the template with args[0] and args[1], so args
		// needs at least two entries. Single quotes in the template act as MessageFormat quoting
		// rather than literal text.
		return MessageFormat.format(msg, args[0],args[1]);
	}

    private void initEditText() {
		mClearEditText = (ClearEditText) findViewById(R.id.site_search_content_et);
		mClearEditText .setFocusable(true);
		if (isQucikSearch) {
			// Two highlighted sample keywords wrapped in font tags. Html.fromHtml turns the
			// formatted template into a styled hint with them coloured.
			String[] where = {"<font color=\"#0C80E8\">李明</font>", "<font color=\"#0C80E8\">LM</font>"};
			String sitesearchText = getResources().getString(R.string.site_search_quick_ts);
			mClearEditText.setHint(Html.fromHtml(getHtmlText(sitesearchText, where)));
		} else {
			mClearEditText.setHint(getString(R.string.site_search_advance_ts));
		}
		// This watcher is where the visible views are switched for the current mode. The radio
		// buttons clear the text so that afterTextChanged runs and lays out the new mode.
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {
				/**
				 * 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				 * 当前搜索分为快速搜索和高级搜索
				 */
				String s = mClearEditText.getText().toString();
				// Quick mode hides the advanced views, restores the quick hint, and on every edit
				// re-applies the threshold rule for the filter thread and the search button.
				if (isQucikSearch) {
					tvAdvanceSearchTS.setVisibility(View.GONE);
					siteAdvanceSearchlv.setVisibility(View.GONE);
					String[] where = {"<font color=\"#0C80E8\">李明</font>", "<font color=\"#0C80E8\">LM</font>"};
					String sitesearchText = getResources().getString(R.string.site_search_quick_ts);
					mClearEditText.setHint(Html.fromHtml(getHtmlText(sitesearchText,where)));
                    if(allSiteMemberDetailListCount>=10000) {
                        if (mQKSearchThread!=null){
                            mQKSearchThread.quit();
                            mQKSearchThread = null;
                        }
                        btnSearchMember.setVisibility(View.VISIBLE);
                    } else {
                        if (mQKSearchThread == null) {
                            mQKSearchThread = new QKSearchThread(THREAD_NAME);
                            mQKSearchThread.start();
                        }
                        btnSearchMember.setVisibility(View.GONE);
                    }
					// Empty text shows the quick tips and hides both quick lists. Dropping both
					// adapters makes the next results build new ones.
					if (TextUtils.isEmpty(s)) {
						tvQuickSearchTS.setVisibility(View.VISIBLE);
						siteQuickSearchlv.setVisibility(View.GONE);
                        siteQkSearchlv.setVisibility(View.GONE);
                        siteSearchAdapter = null;
                        siteMemberQuickSearchAdapter = null;
					} else {
                        // Below 10000 members each edit is searched locally. requestMemberSearch
                        // discards a request still waiting in the queue, so when typing "ab"
                        // quickly, "a" may never be searched if it had not started.
                        if(allSiteMemberDetailListCount<10000) {
                            mQKSearchThread.requestMemberSearch(s);
                        }
					}
				} else {
					// In advanced mode typing never searches; the button does. Clearing the text
					// shows the advanced tips and drops the advanced adapter.
					tvQuickSearchTS.setVisibility(View.GONE);
					siteQuickSearchlv.setVisibility(View.GONE);
                    siteQkSearchlv.setVisibility(View.GONE);
					mClearEditText.setHint(getString(R.string.site_search_advance_ts));
					btnSearchMember.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(s)) {
						tvAdvanceSearchTS.setVisibility(View.VISIBLE);
						siteAdvanceSearchlv.setVisibility(View.GONE);
                        siteMemberAdvanceSearchAdapter = null;
					}
				}
			}
		});
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard, closes any progress dialog and finishes the activity
        // before passing the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideIMM();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.site_search_back_btn:
                hideIMM();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
                break;
            case R.id.site_search_btn:
                hideIMM();
                // Blank or whitespace-only input starts nothing. The trimmed text is the search
                // key.
                if (!mClearEditText.getText().toString().trim().equals("")) {
                    String key = mClearEditText.getText().toString().trim();
                    if (isQucikSearch) {
                        // All-digit keys must have at least two digits: "5" shows a toast, while
                        // "58" searches. Keys with any non-digit, such as "a", search at any
                        // length.
                        if (StringUtil.isNumeric(key)) {
                            if (key.length() >= 2) {
                                searchSiteMemberForQuick(key);
                            } else {
                                Toast.makeText(SiteSearchActivity.this, "至少输入2位数字", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            searchSiteMemberForQuick(key);
                        }
                    } else {
                        if (StringUtil.isNumeric(key)) {
                            if (key.length() >= 2) {
                                searchSiteMemberForAdvance(key);
                            } else {
                                Toast.makeText(SiteSearchActivity.this, "至少输入2位数字", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            searchSiteMemberForAdvance(key);
                        }
                    }
                }
                break;
            case R.id.site_search_mode_item_quick_search_rb:
                // Sets the mode first, then clears the text. The watcher's afterTextChanged then
                // lays out the views for the new mode.
                isQucikSearch = true;
                if (mClearEditText.getText() != null) {
                    mClearEditText.setText("");
                }
                break;
            case R.id.site_search_mode_item_advance_search_rb:
                isQucikSearch = false;
                if (mClearEditText.getText() != null) {
                    mClearEditText.setText(null);
                }
                break;
		}
	}
    private void searchSiteMemberForQuick(String key) {
        // The worker is given handlerSearch and the key. Its progress and results arrive as
        // handlerSearch messages.
        ExecutorService threadPool = ThreadPool.getThreadPoolService();
        threadPool.execute(new SearchSiteMemberForQKThread(handlerSearch, key));
    }

    private void searchSiteMemberForAdvance(String key) {
        ExecutorService threadPool = ThreadPool.getThreadPoolService();
        threadPool.execute(new SearchSiteMemberForADThread(handlerSearch, key));
    }

    /**
     * Created during field initialisation on the main thread, so it runs there. It receives local
     * results from QKSearchThread and start and finish messages from the pool workers.
     */
    private Handler handlerSearch = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 本地快速搜索结果
                    // The matches are copied into the same list instance so the adapter's
                    // reference stays valid. The adapter is created and attached only on the first
                    // result after a reset.
                    displaySiteMemberDetailListForQK.clear();
                    displaySiteMemberDetailListForQK.addAll((List<SiteMemberDetail>) msg.obj);
                    if (siteSearchAdapter == null) {
                        siteSearchAdapter = new SiteMemberSearchAdapter(SiteSearchActivity.this, displaySiteMemberDetailListForQK);
                        siteSearchAdapter.setOnASWidgetImageHeadClickListener(new SiteMemberSearchAdapter.OnASWidgetImageHeadClickListener() {
                            @Override
                            public void onImageHeadClick(String FHeadBigURL) {
                                showLargeIMG(FHeadBigURL);
                            }
                        });
                        siteQkSearchlv.setAdapter(siteSearchAdapter);
                        siteSearchAdapter.notifyDataSetChanged();
                    } else {
                        siteSearchAdapter.notifyDataSetChanged();
                    }
                    tvQuickSearchTS.setVisibility(View.GONE);
                    siteQuickSearchlv.setVisibility(View.GONE);
                    siteQkSearchlv.setVisibility(View.VISIBLE);
                    break;
                case 8: // 快速搜索开始
                    // Any progress dialog still showing is closed first, so at most one is
                    // visible.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = ProgressDialog.show(SiteSearchActivity.this, null, "正在搜索数据...");
                    break;
                case 9: // 高级搜索开始
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = ProgressDialog.show(SiteSearchActivity.this, null, "正在搜索数据...");
                    break;
                case 18: // 快速搜索结束
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The pool result comes from the bundle key "finish". The old list is emptied
                    // and the reference replaced, and the adapter is nulled so refreshQKUI wraps
                    // the new list.
                    displaySiteMemberDetailForQKList.clear();
                    ArrayList<SiteMemberDetail> array = (ArrayList<SiteMemberDetail>) msg.getData().get("finish");
                    displaySiteMemberDetailForQKList = array;
                    siteMemberQuickSearchAdapter = null;
                    refreshQKUI();
                    break;
                case 19: // 高级搜索结束
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Same replacement for advanced results, followed by refreshADUI building a
                    // fresh adapter on the new list.
                    displaySiteMemberDetailList.clear();
                    ArrayList<SiteMemberDetail> arrayForAdvance = (ArrayList<SiteMemberDetail>) msg.getData().get("finish");
                    displaySiteMemberDetailList = arrayForAdvance;
                    siteMemberAdvanceSearchAdapter = null;
                    refreshADUI();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A HandlerThread that acts as the Callback of its own Handler. Filtering runs off the main
     * thread, and each result list is posted to handlerSearch.
     */
    class QKSearchThread extends HandlerThread implements Handler.Callback {
        public static final int QK_SEARCH_MEMBER = 0x00;

        private Handler mSearchThreadHandler;

        public QKSearchThread(String name) {
            super(name);
        }

        /**
         * The Handler is created on the first request. getLooper waits until the started thread
         * has its looper ready, so start must have been called before this. removeMessages drops
         * any search still queued so the latest text wins.
         */
        public void requestMemberSearch(String conditions) {
            if (mSearchThreadHandler == null) {
                mSearchThreadHandler = new Handler(getLooper(), this);
            }
            mSearchThreadHandler.removeMessages(QK_SEARCH_MEMBER);
            Message message = mSearchThreadHandler.obtainMessage();
            message.obj = conditions;
            message.what = QK_SEARCH_MEMBER;
            mSearchThreadHandler.sendMessage(message);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case QK_SEARCH_MEMBER:
                    String str = (String) msg.obj;
                    // A new Message has what 0, so the result lands in handlerSearch case 0 as
                    // local quick results.
                    Message message = new Message();
                    message.obj = getSiteMemberDetailList(str);
                    handlerSearch.sendMessage(message);
                    break;
            }
            return true;
        }

        private List<SiteMemberDetail> getSiteMemberDetailList(String skey) {
            List<SiteMemberDetail> filterSiteMemberlList = new ArrayList<SiteMemberDetail>();
            // An empty or null key, or a member list not yet loaded, returns an empty list and
            // never scans the members.
            if (!TextUtils.isEmpty(skey) && allSiteMemberDetailList != null) {
                filterSiteMemberlList.clear();
                // The for-each reads the volatile field once, so a replacement from the load
                // handler during a scan does not affect that scan. Matches are the same objects as
                // in the full list, so the keyword and match fields written here stay on those
                // shared items.
                for (SiteMemberDetail siteMemberDetailItem : allSiteMemberDetailList) {
                    // All-digit keys of two or more digits match as a substring of
                    // FShowPhoneNumber. For example, "58" matches "123586", while a one-digit key
                    // adds nothing.
                    if (StringUtil.isNumeric(skey)) {
                        if (skey.length() >= 2) {
                            if (siteMemberDetailItem.getFShowPhoneNumber()!=null && siteMemberDetailItem.getFShowPhoneNumber().indexOf(skey) > -1) {
                                siteMemberDetailItem.setKeyWord(skey);
                                filterSiteMemberlList.add(siteMemberDetailItem);
                            }
                        }
                    } else {
                        // When StringUtil.isChinese accepts the first character, the whole key
                        // must appear in FName. Any match type is set to 1.
                        if (StringUtil.isChinese(skey.charAt(0))) {
                            if (siteMemberDetailItem.getFName().contains(skey)) {
                                siteMemberDetailItem.setKeyWord(skey);
                                siteMemberDetailItem.setFSearchPYType(1);
                                filterSiteMemberlList.add(siteMemberDetailItem);
                            }
                        } else {
                            if (!StringUtil.isNumeric(skey) && !StringUtil.isChinese(skey.charAt(0))) {
                                // Other keys match case-insensitively within FFirstPY. For
                                // example, key "Zs" against "ZSAN" finds "zs" at index 0, storing
                                // match index 0 and length 2.
                                String ffirstpy = siteMemberDetailItem.getFFirstPY().toLowerCase();
                                if (ffirstpy.indexOf(skey.toLowerCase()) > -1) {
                                    siteMemberDetailItem.setMatchIndex(ffirstpy.indexOf(skey.toLowerCase()));
                                    siteMemberDetailItem.setMatchLength(skey.length());
                                    siteMemberDetailItem.setFSearchPYType(1);
                                    siteMemberDetailItem.setKeyWord(skey);
                                    filterSiteMemberlList.add(siteMemberDetailItem);
                                }
                            }
                        }
                    }
                }
            } else {
                filterSiteMemberlList.clear();
            }
            return filterSiteMemberlList;
        }

    }
}
