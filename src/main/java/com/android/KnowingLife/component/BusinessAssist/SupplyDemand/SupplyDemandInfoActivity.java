/*
 * Shows supply and demand listings in three swipeable tabs. Tab 0 sends a null type, tab 1 sends
 * "1" and tab 2 sends "2", and each tab keeps its own list, adapter and paging fields. Tab taps,
 * swipes, search keystrokes, pull-to-refresh, pull-to-load-more and resume all set a tab's paging
 * flags and then call that tab's init method. The init method starts the single shared
 * GetCcSupplyListTask, but only when no request is already running. Replies come back through the
 * TaskCallBack methods: onSuccess fills the tab that started the request, onFail and onNoWeb undo
 * a page advance, and each one frees the shared task. The static index, queryName and first-get
 * flags are shared by every instance of this screen.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingPagerAdapter;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyList;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyListTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.ui.widget.listview.XListView.IXListViewListener;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click, page-change, list-pull, task-callback and row-click listener all at once, so
 * every entry point is a method here and they all work on the fields below.
 */
public class SupplyDemandInfoActivity extends BaseActivity implements OnClickListener, OnPageChangeListener,
IXListViewListener, TaskCallBack, android.widget.AdapterView.OnItemClickListener
{
    /**
     * There is one list view per ViewPager page. initView finds each one inside the page layout
     * that initViewpager inflated.
     */
    private XListView mAllListView;
    private XListView mSupplyListView;
    private XListView mDemandListView;
    /**
     * Empty-result text for each tab. onSuccess shows it in place of the list when a refresh
     * returns no entries.
     */
    private TextView mTvErrorAll, mTvErrorSupply, mTvErrorDemand;

    /**
     * Backing lists handed to the adapters. They are cleared and refilled in place and never
     * replaced, so a new adapter built on them in onSuccess sees the same list object.
     */
    List<MciCcSupplyList> mAllInfoList;
    List<MciCcSupplyList> mSupplyInfoList;
    List<MciCcSupplyList> mDemandInfoList;

    /**
     * Holds the three page views in the order All, Supply, Demand. initView reads them back by
     * position 0, 1 and 2.
     */
    private ProjectMatchingPagerAdapter machingAdapter;
    private ViewPager supplydemand_viewPager;
    private TextView supplydemand_all_info;
    private TextView supplydemand_supply_info;
    private TextView supplydemand_demand_info;

    private TextView supplydemand_et_search;
    private Button supplydemand_manager;
    private Button supplydemand_supply_publish;
    private Button supplydemand_demand_publish;
    private NormalTextDialog dialog;

    /**
     * One spinner shared by all tabs. It is set to null whenever it is dismissed, so the init
     * methods can tell whether a new one must be shown.
     */
    private ProgressDialog progressDialog;
    /**
     * The single request in flight for any tab, or null when none is running. The init methods
     * only start a request when this is null.
     */
    private GetCcSupplyListTask mccSupplyListTask;
    // Tab whose request is running, and whether that request moved to a new page.
    private int taskIndex = 0;
    private boolean taskPaged = false;
    private SupplyDemandInfoLVAdapter supplyDemandAllLVAdapter,supplyDemandSupplyLVAdapter,supplyDemandDemandLVAdapter;
    /**
     * The selected tab: 0 is All, 1 is Supply and 2 is Demand. Because it is static it is shared
     * across instances, so onCreate sets it back to 0 to match the pager's first page.
     */
    public static int index = 0;
    /**
     * Sent as the second request argument by every tab. It is static, so onDestroy clears it.
     */
    public static String queryName = "";// 搜索关键字

    /**
     * Paging for tab 0. pageIndex is the page last requested, so a load-more increments it before
     * sending. With pageSize 10, a first page of 7 entries sets isHasData to false.
     */
    private int pageIndex = 1;// 当前页数
    private int pageSize = 10;// 每页请求的记录数
    private boolean isRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
    private boolean isHasData = true;// 是否有下一页
    /**
     * Only decides whether the progress dialog appears. onSuccess clears it and RefreshDialogP
     * sets it again.
     */
    public static boolean isFirstGet = true;// 是否第一次请求

    /**
     * The same paging fields for tab 1. They are kept apart from tab 0's, so swiping between tabs
     * keeps each tab's own page count.
     */
    private int SupplypageIndex = 1;// 当前页数
    private int SupplypageSize = 10;// 每页请求的记录数
    private boolean SupplyisRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
    private boolean SupplyisHasData = true;// 是否有下一页
    public static boolean SupplyisFirstGet = true;// 是否第一次请求

    /**
     * The same paging fields for tab 2.
     */
    private int DemandpageIndex = 1;// 当前页数
    private int DemandpageSize = 10;// 每页请求的记录数
    private boolean DemandisRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
    private boolean DemandisHasData = true;// 是否有下一页
    public static boolean DemandisFirstGet = true;// 是否第一次请求

    /**
     * Used to delay the pull actions by two seconds. It is created in initData, so onRefresh and
     * onLoadMore rely on initData having run.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView has to run before initData, because initData uses the list views that initView
        // looks up. The first fetch is not made here but in onResume, which follows.
        setContentView(R.layout.supplydemand_info_layout);
        initView();
        initData();
        index = 0;
    }

    @Override
    protected void onResume(){
        super.onResume();

        // This runs on every resume, including the first one after onCreate. So coming back from
        // the detail, publish, manager or login screens reloads the current tab from its first
        // page.
        RefreshDialogP();
    }

    private void initView()
    {
        ImageButton supplydemand_back = (ImageButton) findViewById(R.id.supplydemand_back);
        supplydemand_back.setOnClickListener(this);

        supplydemand_et_search = (TextView) findViewById(R.id.supplydemand_et_search);
        supplydemand_et_search.addTextChangedListener(textWatcher);

        supplydemand_all_info = (TextView) findViewById(R.id.supplydemand_all_info);
        supplydemand_all_info.setOnClickListener(this);
        supplydemand_supply_info = (TextView) findViewById(R.id.supplydemand_supply_info);
        supplydemand_supply_info.setOnClickListener(this);
        supplydemand_demand_info = (TextView) findViewById(R.id.supplydemand_demand_info);
        supplydemand_demand_info.setOnClickListener(this);
        supplydemand_manager = (Button) findViewById(R.id.supplydemand_manager);
        supplydemand_manager.setOnClickListener(this);
        supplydemand_supply_publish = (Button) findViewById(R.id.supplydemand_supply_publish);
        supplydemand_supply_publish.setOnClickListener(this);
        supplydemand_demand_publish = (Button) findViewById(R.id.supplydemand_demand_publish);
        supplydemand_demand_publish.setOnClickListener(this);

        initViewpager();
        // Page views are read back by position, so the order of the inflates in initViewpager
        // decides which list becomes tab 0, 1 or 2.
        LinearLayout layout0 = (LinearLayout) machingAdapter.getData().get(0);
        mAllListView = (XListView) layout0.findViewById(R.id.main_projectmatching_all_project);
        mAllListView.setOnItemClickListener( this );
        mTvErrorAll = (TextView) layout0.findViewById(R.id.tv_nodata_or_err_All);

        LinearLayout layout1 = (LinearLayout) machingAdapter.getData().get(1);
        mSupplyListView = (XListView) layout1.findViewById(R.id.main_projectmatching_qiye_project);
        mSupplyListView.setOnItemClickListener( this );
        mTvErrorSupply = (TextView) layout1.findViewById(R.id.tv_nodata_or_err_QiYe);

        LinearLayout layout2 = (LinearLayout) machingAdapter.getData().get(2);
        mDemandListView = (XListView) layout2.findViewById(R.id.main_projectmatching_zhengfu_project);
        mDemandListView.setOnItemClickListener( this );
        mTvErrorDemand = (TextView) layout2.findViewById(R.id.tv_nodata_or_err_ZF);
    }

    private void initViewpager()
    {
        supplydemand_viewPager = (ViewPager) findViewById(R.id.supplydemand_viewPager);

        List<View> data = new ArrayList<View>();
        // The layouts are inflated without a parent, in the order page 0 All, page 1 Supply, page
        // 2 Demand, which matches the values of index.
        data.add(getLayoutInflater().inflate(R.layout.project_maching_all_project, null));
        data.add(getLayoutInflater().inflate(R.layout.project_maching_qiye_project, null));
        data.add(getLayoutInflater().inflate(R.layout.project_maching_zhengfu_project, null));
        machingAdapter = new ProjectMatchingPagerAdapter(data);

        supplydemand_viewPager.setAdapter(machingAdapter);
        // Both swipes and tab taps end up in onPageSelected, which loads the tab that has just
        // been shown.
        supplydemand_viewPager.setOnPageChangeListener(this);
    }

    /**
     * Gives each tab an empty list and adapter and makes this activity the pull listener for all
     * three lists. As a result, onRefresh and onLoadMore must use index to tell which list was
     * pulled.
     */
    private void initData()
    {
        mAllInfoList = new ArrayList<MciCcSupplyList>();
        mAllListView.setPullLoadEnable( true );
        supplyDemandAllLVAdapter = new SupplyDemandInfoLVAdapter( this, mAllInfoList );
        mAllListView.setAdapter( supplyDemandAllLVAdapter );
        mAllListView.setXListViewListener( this );

        mSupplyInfoList = new ArrayList<MciCcSupplyList>();
        mSupplyListView.setPullLoadEnable( true );
        supplyDemandSupplyLVAdapter = new SupplyDemandInfoLVAdapter( this, mSupplyInfoList );
        mSupplyListView.setAdapter( supplyDemandSupplyLVAdapter );
        mSupplyListView.setXListViewListener( this );

        mDemandInfoList = new ArrayList<MciCcSupplyList>();
        mDemandListView.setPullLoadEnable( true );
        supplyDemandDemandLVAdapter = new SupplyDemandInfoLVAdapter( this, mDemandInfoList );
        mDemandListView.setAdapter( supplyDemandDemandLVAdapter );
        mDemandListView.setXListViewListener( this );

        mHandler = new Handler();
    }

    @Override
    public void onClick( View v )
    {
        // A tab tap only moves the pager; the data load then happens through onPageSelected.
        switch (v.getId())
        {
            case R.id.supplydemand_back:
                View views = getWindow().peekDecorView();
                if (views != null)
                {
                    // Hides the keyboard before finishing, using the window token of the clicked
                    // view.
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.supplydemand_all_info:
                supplydemand_viewPager.setCurrentItem(0);
                break;
            case R.id.supplydemand_supply_info:
                supplydemand_viewPager.setCurrentItem(1);
                break;
            case R.id.supplydemand_demand_info:
                supplydemand_viewPager.setCurrentItem(2);
                break;
            case R.id.supplydemand_manager:
                // The manager button and both publish buttons require a logged-in user. Without
                // one, only the login prompt is shown and no screen is started.
                if (!UserUtil.isUserLogin()) {
                    showIsLoginDialog();
                    break;
                }
                Intent Managerintent = new Intent();
                Managerintent.setClass( this, SupplyDemandInfoManagerActivity.class );
                startActivity(Managerintent);
                break;
            case R.id.supplydemand_supply_publish:
                if (!UserUtil.isUserLogin()) {
                    showIsLoginDialog();
                    break;
                }
                // Stores false under FromSDMManager in shared preferences before opening the
                // publish screen. The demand button does the same.
                SharedPreferencesUtil.setBooleanValueByKey("FromSDMManager", false);
                Intent publish2sintent = new Intent();
                publish2sintent.setClass(this, SupplyDemandPublish2S.class);
                startActivity(publish2sintent);
                break;
            case R.id.supplydemand_demand_publish:
                if (!UserUtil.isUserLogin()) {
                    showIsLoginDialog();
                    break;
                }
                SharedPreferencesUtil.setBooleanValueByKey("FromSDMManager", false);
                Intent publish2dintent = new Intent();
                publish2dintent.setClass(this, SupplyDemandPublish2D.class);
                startActivity(publish2dintent);
                break;
            default:
                break;
        }
    }

    private void showIsLoginDialog()
    {
        // A new dialog is built on each call and kept in the dialog field so the negative button
        // can dismiss it. The positive button opens LoginActivity, and on return onResume reloads
        // the current tab.
        dialog = new NormalTextDialog(SupplyDemandInfoActivity.this, "提示", R.style.MyDialog, getString(R.string.unlogin_toast), "登录", "取消", new DialogListener() {
            @Override
            public void onPositive() {
                Intent i = new Intent(SupplyDemandInfoActivity.this, LoginActivity.class);
                startActivity(i);
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Reloads the current tab from its first page, with the progress dialog. All three first-get
     * flags are set, so the next fetch of any tab also shows the dialog. While a request is
     * running, nothing is reset or sent here. In that case onSuccess calls this again once the
     * running request turns out to be for another tab.
     */
    public void RefreshDialogP()
    {
        isFirstGet = true;
        SupplyisFirstGet = true;
        DemandisFirstGet = true;
        resetPaging(index);
        if (index == 0)
        {
            initAllInfo();
        }
        else if (index == 1)
        {
            initSupplyInfo();
        }
        else if (index == 2)
        {
            initDemandInfo();
        }
    }

    /**
     * Puts a tab back on its first page so its next fetch replaces the list. Nothing changes while
     * a request is running.
     */
    private void resetPaging( int tab )
    {
        // Resetting while a request runs would change the refresh flags that onSuccess reads to
        // choose between replacing the list and appending to it.
        if (mccSupplyListTask != null)
        {
            return;
        }
        if (tab == 0)
        {
            isRefresh = true;
            pageIndex = 1;
            isHasData = true;
        }
        else if (tab == 1)
        {
            SupplyisRefresh = true;
            SupplypageIndex = 1;
            SupplyisHasData = true;
        }
        else if (tab == 2)
        {
            DemandisRefresh = true;
            DemandpageIndex = 1;
            DemandisHasData = true;
        }
    }

    /**
     * Moves the requesting tab back one page when its load-more request did not succeed.
     */
    private void rollbackPage()
    {
        // Only a request started as a load-more advanced its page number before sending, so only
        // that case is undone. For example, tab 1 on page 2 sends a load-more and SupplypageIndex
        // becomes 3. On failure it drops back to 2, so the next load-more asks for page 3 again.
        if (taskPaged)
        {
            if (taskIndex == 0 && !isRefresh)
            {
                pageIndex--;
            }
            else if (taskIndex == 1 && !SupplyisRefresh)
            {
                SupplypageIndex--;
            }
            else if (taskIndex == 2 && !DemandisRefresh)
            {
                DemandpageIndex--;
            }
        }
        // Cleared after use, so the same request is never rolled back twice.
        taskPaged = false;
    }

    @Override
    public void onPageScrollStateChanged( int arg0 )
    {
    }

    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 )
    {
    }

    @Override
    public void onPageSelected( int arg0 )
    {
        // Swipes and tab taps both arrive here with the new page position, 0 to 2.
        onColumnSelected(arg0);
    }

    /**
     * Highlights the chosen tab, records it in index, and then fetches it. The fetch is skipped if
     * another request is still running, and made once that request succeeds.
     */
    @SuppressLint("NewApi")
    private void onColumnSelected( int position )
    {
        // Paging is reset before index changes, so the tab being shown starts again from page 1
        // unless a request is still in flight.
        resetPaging(position);
        if (position == 0)
        {
            supplydemand_all_info.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            supplydemand_all_info.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
            supplydemand_supply_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_supply_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            supplydemand_demand_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_demand_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            // index must be set before the fetch, because onLoad and the failure callbacks use it
            // to choose which list view to stop.
            index = 0;
            initAllInfo();

        } else if(position == 1){
            supplydemand_supply_info.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            supplydemand_supply_info.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
            supplydemand_all_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_all_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            supplydemand_demand_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_demand_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            index = 1;
            initSupplyInfo();

        }else if(position == 2){
            supplydemand_demand_info.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            supplydemand_demand_info.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
            supplydemand_all_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_all_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            supplydemand_supply_info.setBackgroundResource(R.drawable.bgfffffff);
            supplydemand_supply_info.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            index = 2;
            initDemandInfo();
        }
    }

    private void initAllInfo()
    {

        // The dialog appears only for a first fetch and is never stacked on one that is already
        // showing.
        if (isFirstGet && (progressDialog == null || !progressDialog.isShowing()))
        {
            progressDialog = ProgressDialog.show( this, null, "正在获取数据..." );
            progressDialog.setCanceledOnTouchOutside( true );
        }
        // All three tabs share mccSupplyListTask, so only one request runs at a time. While it is
        // non-null this block does nothing, and a refresh or load-more made in the meantime is
        // dropped, not queued (a keystroke cancels it first). Each callback sets the field back to
        // null so the next request can start.
        if (mccSupplyListTask == null)
        {
            if (!isRefresh)
            {
                // For example, with page 1 shown a load-more requests page 2, while a refresh
                // leaves pageIndex at 1.
                pageIndex++;
            }
            taskIndex = 0;
            // Recorded so that onSuccess fills this tab and rollbackPage can undo the increment,
            // even if index changes before the reply arrives.
            taskPaged = !isRefresh;

            WebHttpPost.initWebData(this);
            // Tab 0 sends a null type. The keyword, page and size follow in the same order for all
            // three tabs.
            String Type = null;

            List<Object> objList = new ArrayList<Object>();
            objList.add( Type );
            objList.add( queryName );
            objList.add( pageIndex );
            objList.add( pageSize );
            // The returned task is kept so later calls can see a request in flight. This activity
            // is passed as the callback that receives onSuccess, onFail or onNoWeb.
            mccSupplyListTask = (GetCcSupplyListTask) GetWebResult
                    .getWebResultByCallBack( this, TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK, objList, this );
        }
    }

    private void initSupplyInfo()
    {

        // Same steps as initAllInfo, but for tab 1, using the Supply paging fields and type "1".
        if (SupplyisFirstGet && (progressDialog == null || !progressDialog.isShowing()))
        {
            progressDialog = ProgressDialog.show( this, null, "正在获取数据..." );
            progressDialog.setCanceledOnTouchOutside( true );
        }
        if (mccSupplyListTask == null)
        {
            if (!SupplyisRefresh)
            {
                SupplypageIndex++;
            }
            taskIndex = 1;
            taskPaged = !SupplyisRefresh;

            WebHttpPost.initWebData(this);
            String Type = "1";

            List<Object> objList = new ArrayList<Object>();
            objList.add( Type );
            objList.add( queryName );
            objList.add( SupplypageIndex );
            objList.add( SupplypageSize );
            mccSupplyListTask = (GetCcSupplyListTask) GetWebResult
                    .getWebResultByCallBack( this, TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK, objList, this );
        }
    }

    private void initDemandInfo()
    {

        // Same steps as initAllInfo, but for tab 2, using the Demand paging fields and type "2".
        if (DemandisFirstGet && (progressDialog == null || !progressDialog.isShowing()))
        {
            progressDialog = ProgressDialog.show( this, null, "正在获取数据..." );
            progressDialog.setCanceledOnTouchOutside( true );
        }
        if (mccSupplyListTask == null)
        {
            if (!DemandisRefresh)
            {
                DemandpageIndex++;
            }
            taskIndex = 2;
            taskPaged = !DemandisRefresh;

            WebHttpPost.initWebData(this);
            String Type = "2";

            List<Object> objList = new ArrayList<Object>();
            objList.add( Type );
            objList.add( queryName );
            objList.add( DemandpageIndex );
            objList.add( DemandpageSize );
            mccSupplyListTask = (GetCcSupplyListTask) GetWebResult
                    .getWebResultByCallBack( this, TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK, objList, this );
        }
    }

    /**
     * 搜索
     */
    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 )
        {
            // 搜索关键字
            if (arg0.length() > 0)
            {
                // The keyword is trimmed, and an empty field clears it. Every keystroke sends a
                // request; one still running is cancelled first, so the last keyword is the one sent.
                queryName = arg0.toString().trim();
            }
            else
            {
                queryName = "";
            }

            // Cancelling here lets the new keyword go out at once. rollbackPage undoes a load-more
            // page advance made by the cancelled request, which may belong to another tab than the
            // current one.
            if (mccSupplyListTask != null)
            {
                mccSupplyListTask.cancel( true );
                mccSupplyListTask = null;
                rollbackPage();
            }
            // Only the current tab is reset and fetched. The other tabs keep their old lists until
            // they are shown again, when onColumnSelected fetches them with the new keyword.
            if (index == 0)
            {
                // 重置参数
                isRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
                pageIndex = 1;// 当前页数
                isHasData = true;// 是否有下一页
                // 加载数据
                initAllInfo();
            }
            else if (index == 1)
            {
                SupplyisRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
                SupplypageIndex = 1;// 当前页数
                SupplyisHasData = true;// 是否有下一页
                // 加载数据
                initSupplyInfo();
            }
            else if(index == 2){
                DemandisRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
                DemandpageIndex = 1;// 当前页数
                DemandisHasData = true;// 是否有下一页
                // 加载数据
                initDemandInfo();
            }
        }

        @Override
        public void beforeTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 )
        {
        }

        @Override
        public void afterTextChanged( Editable arg0 )
        {
        }
    };

    @Override
    public void onTaskStart( TASK_ID_LIST task_id )
    {
    }

    @Override
    public void onFail( TASK_ID_LIST task_id, String errMsg )
    {
        // The server's message is shown as it arrives. The lists keep their current contents; only
        // the paging and request state are undone.
        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        rollbackPage();

        // The dialog is closed and the shared task freed, so the next refresh, load-more or
        // keystroke can start a new request.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // 关闭任务，以便之后可以再次请求
        if (mccSupplyListTask != null)
        {
            mccSupplyListTask.cancel( true );
            mccSupplyListTask = null;
        }
        // Stops the pull animations of the current tab. stopLoadMore receives the tab's has-data
        // flag, which a failure leaves unchanged.
        if (index == 0)
        {
            mAllListView.stopRefresh();
            mAllListView.stopLoadMore(isHasData);
        }
        else if (index == 1)
        {
            mSupplyListView.stopRefresh();
            mSupplyListView.stopLoadMore(SupplyisHasData);
        }
        else if(index == 2){
            mDemandListView.stopRefresh();
            mDemandListView.stopLoadMore(DemandisHasData);
        }
    }

    @Override
    public void onNoWeb( TASK_ID_LIST task_id )
    {
        // No network is handled the same way as onFail, but with a fixed message instead of the
        // server's.
        Toast.makeText(this, getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
        rollbackPage();
        // 关闭提示框
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // 关闭任务
        if (mccSupplyListTask != null)
        {
            mccSupplyListTask.cancel( true );
            mccSupplyListTask = null;
        }
        if (index == 0)
        {
            mAllListView.stopRefresh();
            mAllListView.stopLoadMore(isHasData);
        }
        else if (index == 1)
        {
            mSupplyListView.stopRefresh();
            mSupplyListView.stopLoadMore(SupplyisHasData);
        }
        else if(index == 2){
            mDemandListView.stopRefresh();
            mDemandListView.stopLoadMore(DemandisHasData);
        }

    }

    @Override
    public void onPasswordError( TASK_ID_LIST task_id, String errMsg )
    {
    }

    @Override
    public void onTaskEnd( TASK_ID_LIST task_id )
    {
    }

    @Override
    public void onSuccess( TASK_ID_LIST task_id, Object retObject )
    {
        // The dialog is dismissed and the shared task freed first, so the reload at the end of
        // this method can start a new request.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (mccSupplyListTask != null)
        {
            mccSupplyListTask.cancel( true );
            mccSupplyListTask = null;
        }

        if (task_id == TASK_ID_LIST.METHOD_GET_Supply_LIST_TASK)
        {
            // retObject is cast to a page of entries. A null or empty page is handled in each
            // branch below.
            @SuppressWarnings("unchecked")
            List<MciCcSupplyList> mSupplyList = (List<MciCcSupplyList>) retObject;

            // The reply goes to the tab that started the request, which may no longer be the
            // current one.
            if (taskIndex == 0)
            {
                // A refresh replaces the list and sets a new adapter on it. Fewer entries than the
                // page size means this was the last page. For example, with pageSize 10, 4
                // returned entries set isHasData to false, and onLoad then passes false to
                // stopLoadMore.
                if (isRefresh)
                {
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mTvErrorAll.setVisibility(View.GONE);
                        mAllListView.setVisibility(View.VISIBLE);
                        mAllInfoList.clear();
                        mAllInfoList.addAll( mSupplyList );
                        supplyDemandAllLVAdapter = new SupplyDemandInfoLVAdapter( this, mAllInfoList );
                        mAllListView.setAdapter( supplyDemandAllLVAdapter );
                        if (mSupplyList.size() < pageSize)
                        {
                            isHasData = false;
                        }
                    }
                    else
                    {
                        // An empty first page shows the error text in place of the list and leaves
                        // isHasData true.
                        mTvErrorAll.setVisibility(View.VISIBLE);
                        mAllListView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // A load-more appends to the list. An empty page marks the end, while a short
                    // page that is not empty leaves isHasData true, so one more load-more comes
                    // back empty.
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mAllInfoList.addAll( mSupplyList );
                        supplyDemandAllLVAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        isHasData = false;
                    }
                }
                // Cleared even when the reply is empty, so later loads of this tab show no dialog
                // until RefreshDialogP sets the flag again.
                isFirstGet = false;
            }
            else if (taskIndex == 1)
            {
                // The same replace-or-append handling for tab 1, using SupplypageSize and
                // SupplyisHasData.
                if (SupplyisRefresh)
                {
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mTvErrorSupply.setVisibility(View.GONE);
                        mSupplyListView.setVisibility(View.VISIBLE);
                        mSupplyInfoList.clear();
                        mSupplyInfoList.addAll( mSupplyList );
                        supplyDemandSupplyLVAdapter = new SupplyDemandInfoLVAdapter( this, mSupplyInfoList );
                        mSupplyListView.setAdapter( supplyDemandSupplyLVAdapter );

                        if (mSupplyList.size() < SupplypageSize)
                        {
                            SupplyisHasData = false;
                        }
                    }
                    else
                    {
                        mTvErrorSupply.setVisibility(View.VISIBLE);
                        mSupplyListView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mSupplyInfoList.addAll( mSupplyList );
                        supplyDemandSupplyLVAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        SupplyisHasData = false;
                    }
                }
                SupplyisFirstGet = false;
            }
            else if (taskIndex == 2)
            {
                // The same replace-or-append handling for tab 2, using DemandpageSize and
                // DemandisHasData.
                if (DemandisRefresh)
                {
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mTvErrorDemand.setVisibility(View.GONE);
                        mDemandListView.setVisibility(View.VISIBLE);
                        mDemandInfoList.clear();
                        mDemandInfoList.addAll( mSupplyList );
                        supplyDemandDemandLVAdapter = new SupplyDemandInfoLVAdapter( this, mDemandInfoList );
                        mDemandListView.setAdapter( supplyDemandDemandLVAdapter );

                        if (mSupplyList.size() < DemandpageSize)
                        {
                            DemandisHasData = false;
                        }
                    }
                    else
                    {
                        mTvErrorDemand.setVisibility(View.VISIBLE);
                        mDemandListView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (mSupplyList != null && mSupplyList.size() > 0)
                    {
                        mDemandInfoList.addAll( mSupplyList );
                        supplyDemandDemandLVAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        DemandisHasData = false;
                    }
                }
                DemandisFirstGet = false;
            }


        }
        // Stops the pull animations of the current tab, which may not be the tab that was just
        // filled.
        onLoad();
        // If the user switched tabs during the request, the new tab's fetch was skipped because
        // the task was busy, so it is fetched now from page 1. For example, tab 0 is loading and
        // the user swipes to tab 1. The reply fills tab 0, and then tab 1 is loaded.
        if (taskIndex != index)
        {
            RefreshDialogP();
        }
    }

    /**
     * 结束当前列表的刷新和加载状态
     */
    private void onLoad()
    {
        if (index == 0)
        {
            mAllListView.stopRefresh();
            mAllListView.stopLoadMore(isHasData);
            // The refresh time shown is the device's local time at the moment the reply was
            // handled.
            mAllListView.setRefreshTime( new Date().toLocaleString() );
        }
        else if (index == 1)
        {
            mSupplyListView.stopRefresh();
            mSupplyListView.stopLoadMore(SupplyisHasData);
            mSupplyListView.setRefreshTime( new Date().toLocaleString() );
        }
        else if(index == 2){
            mDemandListView.stopRefresh();
            mDemandListView.stopLoadMore(DemandisHasData);
            mDemandListView.setRefreshTime( new Date().toLocaleString() );
        }
    }

    @Override
    public void onRefresh()
    {
        // After two seconds, the current tab is reset to page 1 and its load-more footer is turned
        // back on, then it is fetched. index is read only when the delay ends, so a swipe in
        // between refreshes the newly shown tab.
        mHandler.postDelayed( new Runnable() {

            @Override
            public void run()
            {
                if (index == 0)
                {
                    // 刷新
                    isRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
                    pageIndex = 1;// 当前页数
                    isHasData = true;// 是否有下一页
                    mAllListView.setPullLoadEnable( true );
                    mAllListView.stopLoadMore(isHasData);

                    initAllInfo();
                }
                else if (index == 1)
                {
                    // 刷新
                    SupplyisRefresh = true;// 是否刷新页（向上拉表示加载还是刷新页）
                    SupplypageIndex = 1;// 当前页数
                    SupplyisHasData = true;// 是否有下一页
                    mSupplyListView.setPullLoadEnable( true );
                    mSupplyListView.stopLoadMore(SupplyisHasData);

                    initSupplyInfo();
                }
                else if(index == 2){
                    DemandisRefresh = true;
                    DemandpageIndex = 1;
                    DemandisHasData = true;
                    mDemandListView.setPullLoadEnable( true );
                    mDemandListView.stopLoadMore(DemandisHasData);

                    initDemandInfo();
                }
            }
        }, 2000 );
    }

    @Override
    public void onLoadMore()
    {
        // After two seconds, the current tab is put into append mode, and its init method then
        // advances the page before sending. If a request is still running, nothing is sent.
        mHandler.postDelayed( new Runnable() {

            @Override
            public void run()
            {
                if (index == 0)
                {
                    // 加载更多
                    isRefresh = false;
                    initAllInfo();
                }
                else if (index == 1)
                {
                    // 加载更多
                    SupplyisRefresh = false;
                    initSupplyInfo();
                }
                else if(index == 2){
                    DemandisRefresh = false;
                    initDemandInfo();
                }
            }
        }, 2000 );
    }

    @Override
    protected void onDestroy()
    {
        // The text watcher is removed first, so clearing the field starts no request. queryName is
        // cleared as well because it is static and would otherwise carry over to a later screen.
        supplydemand_et_search.removeTextChangedListener(textWatcher);
        supplydemand_et_search.setText("");
        queryName = "";

        // Dismissed here so the dialog is not left showing over an activity that has finished.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String SDInfoID = "";
        boolean isFollow = false;
        if (index == 0)
        {
            SDInfoID = mAllInfoList.get( position-1 ).getId();
            isFollow = mAllInfoList.get(position - 1).isFIsAttention();
        }
        else if(index == 1){
            SDInfoID = mSupplyInfoList.get( position - 1 ).getId();
            isFollow = mSupplyInfoList.get(position - 1).isFIsAttention();
        }
        else if(index == 2)
        {
            SDInfoID = mDemandInfoList.get( position - 1 ).getId();
            isFollow = mDemandInfoList.get(position - 1).isFIsAttention();
        }

        Intent intent = new Intent();
        intent.setClass(this, SupplyDemandInfoDetailActivity.class);
        intent.putExtra("SDInfoID", SDInfoID);
        intent.putExtra("isFollow", isFollow);
        startActivity(intent);
    }
}
