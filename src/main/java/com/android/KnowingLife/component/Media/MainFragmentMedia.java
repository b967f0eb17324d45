/*
 * Shows the columns of one chosen media site as tabs over a ViewPager, and keeps the list of sites
 * in the local database in step with the server. onCreate asks the server for the site list, with
 * this fragment as the TaskCallBack. onSuccess saves the result to the DB, while onFail and
 * onNoWeb fall back to the data already stored. Either way a MEDIA_LOAD_COLUMNS message then runs
 * changeSite and initSite, which rebuild the tab list from the DB for the site code saved in
 * SharedPreferences. All view changes go through mHandler, and the site popup calls back into
 * refreshSiteData and changeSite.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.component.Media.Widget.viewpagerindicator.TabPageIndicator;
import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.data.bean.webbean.MciMediaSiteData;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBMediaOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.LogUtil;
import com.android.KnowingLife.util.entity.MenuUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.MediaConstant;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：传媒
 */
@SuppressWarnings("ALL")
public class MainFragmentMedia extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, MediaSiteSelectPopupWindow.RefreshSiteCallBack, TaskCallBack {

    /**
     * Tag for the LogUtil calls in the network callbacks.
     */
    private static String TAG = "MainFragmentMedia";
    private Context mContext;
    private FragmentManager mFragmentManager;

    /**
     * Non-null only while the dialog is showing; the show and dismiss cases test for null, so at
     * most one dialog exists.
     */
    private ProgressDialog loadSiteDialog = null;

    /**
     * Only the first server request shows the progress dialog; later refreshes run without it.
     */
    private boolean isFirstLoad = true;

    /**
     * Request code for the subscribe activity. It shares the value 16 with MEDIA_LOAD_SITEDATA,
     * but one is a request code and the other a message code, so they never meet.
     */
    public static final int RESULT_SITE_CHANGE = 16;

    private static String SHARED_SITE_DATA = "shared_site_data";

    private View rootView;
    private MediaSiteSelectPopupWindow siteSelectedPopupWindow;
    private TextView tvMainTitle;
    private ViewPager viewPager;
    private ImageView mMoreMenu;
    private TabPageIndicator tabPage;
    private LinearLayout layoutBody;
    private ImageView imgNoData;

    private MediaNoticeStatePagerAdapter fragmentPagerAdapter;

    private int columnSelectPosition;

    private PopupMenu popupWindowMenuMore;
    /**
     * Content of the last successful site-list response, written to the DB in onSuccess.
     */
    private MciMediaSiteData mSiteData;

    /**
     * Message codes for mHandler; the case that moves the ViewPager uses the literal 1 instead.
     */
    private static final int MEDIA_LOAD_SITEDATA = 16;
    private static final int MEDIA_LOAD_SHOW_DIALOG = 17;
    private static final int MEDIA_LOAD_DISMISS_DIALOG = 18;
    private static final int MEDIA_LOAD_COLUMNS = 32;
    private static final int MEDIA_LOAD_COLUMNS_CHANGE = 33;
    private static final int MEDIA_POPWIN_PROGRESS_GONE = 49;

    // 菜单项的编号
    private static final int MENU_ITEM_NOTICE_MINE = 9;
    /**
     * These IDs are passed to MenuUtil to build the popup menu and are matched against
     * MenuItems.mID in onItemClick.
     */
    private static final int MENU_ITEM_NOTICE_PUBLISH = 10;

    /**
     * Tab data shared with the pager adapter through setDataSource and read by index in
     * onPageSelected. After initSite finds a site, index 0 is the "全部" column.
     */
    private List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<MainMediaSiteColumn>();

    /**
     * Handler bound to the looper of the thread that builds the fragment, so every view change
     * here runs in order on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reloads the tabs for the saved site code. If the saved code is empty, the lookup
                // in initSite is skipped and currentMediaSite keeps its old value.
                case MEDIA_LOAD_COLUMNS:
                    changeSite(true, SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, ""));
                    break;
                case MEDIA_LOAD_DISMISS_DIALOG:
                    if (loadSiteDialog != null) {
                        loadSiteDialog.dismiss();
                        loadSiteDialog = null;
                    }
                    break;
                case MEDIA_LOAD_SHOW_DIALOG:
                    if (loadSiteDialog == null) {
                        loadSiteDialog = ProgressDialog.show(mContext, null, "正在获取数据...", true, true);
                    }
                    break;
                // Replacing the adapter makes the ViewPager rebuild its pages from the new list,
                // and the indicator has to be told on its own to redraw its tabs.
                case MEDIA_LOAD_COLUMNS_CHANGE:
                    fragmentPagerAdapter = new MediaNoticeStatePagerAdapter(mFragmentManager);
                    fragmentPagerAdapter.setDataSource(mediaSiteColumnList);
                    viewPager.setAdapter(fragmentPagerAdapter);
                    tabPage.notifyDataSetChanged();
                    break;
                // Moves to the page in msg.arg1; it is skipped if the view has not been created.
                case 1: // 设置viewpager当前
                    if (viewPager != null) {
                        viewPager.setCurrentItem(msg.arg1);
                    }
                    break;
                // Sent when the site-list request ends, so the popup switches from its progress
                // view to the list.
                case MEDIA_POPWIN_PROGRESS_GONE:
                    if (siteSelectedPopupWindow != null) {
                        siteSelectedPopupWindow.showList();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sites read from the DB; passed to the popup and, as an intent extra, to the publish
     * activity.
     */
    private ArrayList<MciMediaSite> mediaSiteList = new ArrayList<MciMediaSite>();

    /**
     * Set only by initSite, from the site code saved in SharedPreferences.
     */
    private MciMediaSite currentMediaSite = null;

    public class MediaNoticePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        /**
         * Stores the FSCID of the selected tab's column so the choice persists. The index lines up
         * with mediaSiteColumnList because the adapter is built from that list.
         */
        @Override
        public void onPageSelected(int index) {
            SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSiteColumn,
                    mediaSiteColumnList.get(index).getFSCID());
            System.gc();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps the activity as the context and uses the child fragment manager, so the column pages
     * are nested under this fragment; onCreate needs mContext set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mFragmentManager = this.getChildFragmentManager();
    }

    /**
     * currentMediaSite is set only in initSite, which is reached through posted handler messages,
     * so the popup normally starts with an empty code.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMediaSiteListFromServer();
        String code              = currentMediaSite == null ? "" : currentMediaSite.getFSCode();
        siteSelectedPopupWindow = MediaSiteSelectPopupWindow.getInstance(mContext, mediaSiteList, code, this);
    }


    /**
     * The view is inflated once and reused; it is removed from its old parent because a view that
     * still has a parent cannot be added again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_fragment_media, container, false);
            initView(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Reads and clears the flag in one step, so returning from the site detail screen reloads the
     * columns only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (SharedPreferencesUtil.getBooleanValueByKey("fromSiteDetailActivity", false)) {
            SharedPreferencesUtil.setBooleanValueByKey("fromSiteDetailActivity", false);
            mHandler.sendEmptyMessage(MEDIA_LOAD_COLUMNS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Both the no-data image and the body start hidden until initSite decides which one to show.
     */
    private void initView(View view) {
        imgNoData = (ImageView) view.findViewById(R.id.img_main_fragment_media_no_data);
        layoutBody = (LinearLayout) view.findViewById(R.id.media_layout_body);
        ImageView mMainMenu = (ImageView) view.findViewById(R.id.media_main_subscribe);
        mMainMenu.setOnClickListener(this);
        mMoreMenu = (ImageView) view.findViewById(R.id.media_main_menu);
        mMoreMenu.setOnClickListener(this);
        tvMainTitle = (TextView) view.findViewById(R.id.media_main_fragment_title_name);
        tvMainTitle.setOnClickListener(this);
        fragmentPagerAdapter = new MediaNoticeStatePagerAdapter(mFragmentManager);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOnPageChangeListener(new MediaNoticePageChangeListener());
        tabPage = (TabPageIndicator) view.findViewById(R.id.indicator);
        tabPage.setViewPager(viewPager);
        imgNoData.setVisibility(View.GONE);
        layoutBody.setVisibility(View.GONE);
    }

    /**
     * If the site list is empty it is loaded from the DB first. isChange decides whether the
     * adapter is rebuilt or only the list is refilled.
     */
    public void initSite(boolean isChange) {
        String selectedMediaCode = SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, "");
        if (mediaSiteList == null || mediaSiteList.size() ==0) {
            mediaSiteList = new DBService().getMediaSite(null);
        }
        //如果当前Code不为空,则取出相应的currentMediaSite


        if (mediaSiteList != null && mediaSiteList.size() > 0 && !TextUtils.isEmpty(selectedMediaCode)) {
            // Each index that does not match sets the site to null, and a match breaks the loop.
            // Example: with codes [A, B] and B saved, i=0 gives null and i=1 picks B; with no
            // match the result is null.
            for (int i = 0; i < mediaSiteList.size(); i++) {
                if (mediaSiteList.get(i).getFSCode().equals(selectedMediaCode)) {
                    currentMediaSite = mediaSiteList.get(i);
                    break;
                }
                currentMediaSite = null;
            }
        }

        if (currentMediaSite != null) {
            String siteName = currentMediaSite.getFName();
            // Titles longer than 24 bytes in the default charset are cut to 8 chars plus "...".
            // Example: in UTF-8 each CJK char takes 3 bytes, so 9 such chars are 27 bytes and get
            // cut.
            if (siteName.getBytes().length > 24) {
                siteName = siteName.substring(0, 8);
                siteName = siteName + "...";
            }
            tvMainTitle.setText(siteName);
            imgNoData.setVisibility(View.GONE);
            layoutBody.setVisibility(View.VISIBLE);
            // The same list object is cleared and refilled because the adapter holds this
            // reference.
            mediaSiteColumnList.clear();
            // Each column read from the DB gets the site's name and order type copied onto it.
            List<MainMediaSiteColumn> list = new DBService().getColumn(currentMediaSite.getFSCode());
            for (MainMediaSiteColumn mmsc : list) {
                mmsc.setSiteName(currentMediaSite.getFName());
                mmsc.setFOrderType(currentMediaSite.getFOrderType());
                mediaSiteColumnList.add(mmsc);
            }


            //在首位添加全部
            MainMediaSiteColumn mColumn = new MainMediaSiteColumn();
            // The "全部" column is built from the site itself, with MediaConstant.columnIdAll as its
            // ID, and is inserted at index 0 so it is always the first tab.
            mColumn.setFName("全部");
            mColumn.setFSCID(MediaConstant.columnIdAll);
            mColumn.setFType(0);
            mColumn.setFSCode(currentMediaSite.getFSCode());
            mColumn.setSiteName(currentMediaSite.getFName());
            mColumn.setFOrderType(currentMediaSite.getFOrderType());
            mediaSiteColumnList.add(0, mColumn);   //加入到首位
            // Every handler path passes true; with false, the list changes but the pager keeps its
            // old adapter.
            if (isChange) {
                mHandler.sendEmptyMessage(MEDIA_LOAD_COLUMNS_CHANGE);
            }
        } else {
            // The views exist only after onCreateView; the toast is shown either way.
            if (imgNoData != null && layoutBody != null) {
                imgNoData.setVisibility(View.VISIBLE);
                layoutBody.setVisibility(View.GONE);
            }
            ToastUtil.showToast("请选择组织");
        }
    }

    /**
     * The server reads the arguments by position: site code list, previous site code (empty, so
     * the server chooses), last fetch time, device serial number. Results arrive through the
     * TaskCallBack methods below.
     */
    private void getMediaSiteListFromServer() {
        // Saved from the msg of the last successful response; empty before the first one.
        String lastGetMediaListTime = SharedPreferencesUtil.getStringValueByKey("mediaInfoLastGetTime", ""); //媒体信息获取的时间
        ArrayList<String> siteCodeList = new ArrayList<>();

        ArrayList<Object> list = new ArrayList<>();
        list.add(siteCodeList);   //媒体列表
        String FSID = ""; //选择查看的组织
        if (FSID.equals("")) {

        }
        list.add("");   //之前选择查看的网站编号,如果空,就由服务器端决定
        list.add(lastGetMediaListTime);   //信息最后获取时间
        list.add(KLApplication.getInstance().getMobileParamInstence().
                getFSerialNo());   //序列号

        GetWebResult.getWebResultByCallBack(mContext, GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK, list, this);
    }

    /**
     * Any result from the subscribe screen re-fetches the site list, whatever the resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SITE_CHANGE:
                getMediaSiteListFromServer();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the sites from the DB and shows the popup just below the title bar: y is the title
     * height plus frame.top. Example: frame.top 50 and title height 96 give y = 146.
     */
    private void openSiteListPopWindow() {
            mediaSiteList = new DBService().getMediaSite(null);       //        初始化列表视图
            if (siteSelectedPopupWindow != null) {
                siteSelectedPopupWindow.refreshList(mediaSiteList);
            }
            int size = mediaSiteList.size();
            RelativeLayout layoutTitle = (RelativeLayout) getView().findViewById(R.id.media_main_title);
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            siteSelectedPopupWindow.showAtLocation(layoutTitle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, layoutTitle.getMeasuredHeight() + frame.top);
    }

    /**
     * The menu item comes from the clicked view's tag. Publishing needs at least one site; the
     * dismiss call is reached only when a case matches.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
        Intent intent;
        switch (item.mID) {
            case MENU_ITEM_NOTICE_PUBLISH:
                if (mediaSiteList == null || mediaSiteList.size() <= 0) {
                    ToastUtil.showToast("您还未加入任何组织");
                    return;
                }
                intent = new Intent();
                intent.putExtra("mediaSiteList", mediaSiteList);
                intent.setClass(getActivity(), MediaArticlePublicStepOneActivity.class);
                startActivity(intent);
                popupWindowMenuMore.dismiss();
                break;
            case MENU_ITEM_NOTICE_MINE:
                popupWindowMenuMore.dismiss();
                intent = new Intent();
                intent.setClass(mContext, MediaMyNoticeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Subscribing and the more menu need a logged-in user; the title opens the site popup without
     * a login.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.media_main_subscribe:
                if (UserUtil.isUserLogin()) {
                    intent = new Intent(getActivity(), MediaNoticeSubscribeActivity.class);
                    // Started for a result so that coming back triggers a re-fetch in
                    // onActivityResult.
                    startActivityForResult(intent, RESULT_SITE_CHANGE);
                } else {
                    KLApplication.getInstance().pleaseLogin(mContext);
                }
                break;
            case R.id.media_main_fragment_title_name:   //弹出媒体号选择的页面，改成popwindow
                openSiteListPopWindow();
                break;
            case R.id.media_main_menu:   //响应菜单的Button
                if (UserUtil.isUserLogin()) {
                    showSettingPopupWindow();
                } else {
                    KLApplication.getInstance().pleaseLogin(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new PopupMenu is built on each click with the two items, shown 5 px below the more icon,
     * and sends clicks to onItemClick.
     */
    private void showSettingPopupWindow() {
        popupWindowMenuMore = new PopupMenu(mContext, R.layout.menu_select,
                MenuUtil.getPopWindowItems(new int[]{MENU_ITEM_NOTICE_MINE, MENU_ITEM_NOTICE_PUBLISH}), this);
        popupWindowMenuMore.showAsDropDown(mMoreMenu, 0, 5);
    }

    /**
     * Called by the site popup. The new list reaches the popup in onSuccess, and its progress view
     * is hidden in onTaskEnd.
     */
    @Override
    public void refreshSiteData() {
        getMediaSiteListFromServer();  //发送请求,最后在onSuccess完成刷新popwindow
    }

    /**
     * UID is 0 when no user is logged in. The article counts are updated before initSite reads the
     * local data.
     */
    @Override
    public void changeSite(boolean isChange, String FSCode) {
        Integer UID = UserUtil.getUserInfo() == null ? 0: UserUtil.getUserInfo().getFUID();
        DBMediaOperation dbMediaOperation = new DBMediaOperation();
        dbMediaOperation.UpdateMediaArticleNum(Integer.toString(UID), FSCode);       //初始化媒体号的stage,showNum
        initSite(isChange);       //之后再进行onRefresh操作,这样也是为了读入本地信息
    }

    /**
     * Only the first request shows the progress dialog, because the flag is cleared here.
     */
    @Override
    public void onTaskStart(GetWebResult.TASK_ID_LIST task_id_list) {
        if (isFirstLoad) {
            mHandler.sendEmptyMessage(MEDIA_LOAD_SHOW_DIALOG);
            isFirstLoad = false;
        }
    }

    /**
     * Falls back to the site and column data already stored in the DB.
     */
    @Override
    public void onFail(GetWebResult.TASK_ID_LIST task_id_list, String s) {
        LogUtil.d(TAG, task_id_list + " onFail");
        mHandler.sendEmptyMessage(MEDIA_LOAD_COLUMNS);
    }

    /**
     * With no network, the tabs are still built from local data.
     */
    @Override
    public void onNoWeb(GetWebResult.TASK_ID_LIST task_id_list) {
        LogUtil.d(TAG, task_id_list + " onNoWeb");
        mHandler.sendEmptyMessage(MEDIA_LOAD_COLUMNS);
    }

    /**
     * Only logged; the tabs are not reloaded on this path.
     */
    @Override
    public void onPasswordError(GetWebResult.TASK_ID_LIST task_id_list, String s) {
        LogUtil.d(TAG, task_id_list + " onPasswordError");
    }

    /**
     * For the site-list task this dismisses the dialog and shows the popup list.
     */
    @Override
    public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id_list) {
        if (task_id_list == GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK) {
            mHandler.sendEmptyMessage(MEDIA_LOAD_DISMISS_DIALOG);
            mHandler.sendEmptyMessage(MEDIA_POPWIN_PROGRESS_GONE);
        }
    }

    /**
     * A null result does nothing. Otherwise the response msg is saved as the next fetch time, the
     * site data is written to the DB, the popup list is refreshed, and the columns reload after a
     * 500 ms delay.
     */
    @Override
    public void onSuccess(GetWebResult.TASK_ID_LIST task_id_list, Object obj) {
        if (task_id_list == GetWebResult.TASK_ID_LIST.METHOD_GET_MEDIA_SITE_LIST_TASK) {
            MciResult m_result = (MciResult) obj;
            if (m_result != null) {
                mSiteData = (MciMediaSiteData) m_result.getContent();
                if (m_result.getMsg() != null) {
                    SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", m_result.getMsg());
                }
                if (mSiteData != null) {
                    DBService dbService = new DBService();
                    dbService.insertOrUpdateMediaSiteData(mSiteData);
                }
                //刷新grid
                if (siteSelectedPopupWindow != null) {
                    mediaSiteList = new DBService().getMediaSite(null);
                    siteSelectedPopupWindow.refreshList(mediaSiteList);
                }
                //并会刷新标题
                mHandler.sendEmptyMessageDelayed(MEDIA_LOAD_COLUMNS, 500L);
            }
        }
    }
}
