/*
 * Lists the user's organizations in a pull-to-refresh expandable list whose two groups, joined
 * (index 0) and recommended (index 1), are rebuilt from the local database, and routes taps to
 * join, leave, ignore, call and login flows. Every web request reports to onSuccess, onFail or
 * onNoWeb. Its task field is non-null while it runs, and each request method starts only when that
 * field is null, so callbacks clear it first. A pull refresh chains region data, system data, then
 * the site list, which may start member-relation paging and a contact download. Per-site downloads
 * page directories then members, reporting progress to mypDialog through mHandler messages.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.ContactGroup.SiteDownloadChooseActivity.ListItemParcelable;
import com.android.KnowingLife.ui.widget.entity.ContactInfo;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.SiteGroup;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.webbean.MciJoinedSiteParam;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoJoin;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRel;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.GetAllSiteMemberDetailInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.data.webservice.webtask.GetSiteDataTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteDirTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteListTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteMemberRelTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysDataTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysRegionTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteIgnoreRecomTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteOutTask;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter.MenuItems;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.BottomMenuView;
import com.android.KnowingLife.ui.widget.entity.SlideView;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.ui.widget.pulltorefresh.PinnedHeaderExpandableListView;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshBase;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshBase.State;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.android.KnowingLife.util.entity.CallUtil;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.MenuUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.ExitApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Receives every web task result through the TaskCallBack methods and supplies its own pinned
 * header for the expandable list. onSuccess tells results apart only by task id, so a new task
 * type needs its own branch there.
 */
@SuppressLint("SimpleDateFormat")
public class MainFragmentSite extends Fragment implements TaskCallBack,
		OnClickListener, SlideView.OnSlideListener, OnChildClickListener,
		OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * One shared listener for the search bar, the find-more row and the menu button; it tells them
	 * apart by view id.
	 */
	private siteMainListener mSiteMainListener = new siteMainListener();
	/**
	 * Handles taps on the items of the popup menu that showPopup builds.
	 */
	private siteMenuOnItemClickListener mSiteMenuOnItemClickListener = new siteMenuOnItemClickListener();
	/**
	 * Host activity captured in onCreate. It is the context for every dialog, intent and web call
	 * here, so none of them can run before onCreate.
	 */
	private Activity mainActivity; // 当前上下文对象
	private LinearLayout mLLMainSearch; // 搜索框
	private ImageButton mMainMenu;//更多按钮
	private TextView mMainSearch; // 搜索图标
	// 增加更多组织
	private LinearLayout mAddMoreLL; // 发现更多组织
	/**
	 * Spinner for a site-list refresh and for leaving a site. It is closed by the site-list or
	 * leave success branch, or by onFail and onNoWeb.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Horizontal download progress dialog, created in initView and used directly by DownSiteDir.
	 * The handler and the cancel button set it to null when they dismiss it, and SHOW_DIALOG
	 * builds a new one when it is null.
	 */
	private ProgressDialog mypDialog;
	/**
	 * Chooses which queue onSuccess advances when a site's member pages end. True walks
	 * mSiteHasJoinList with progress updates; false walks mHasJoinSiteList without them.
	 */
	private boolean isHasProgress = false;
	private PopupMenu popupWindow;
	
	/**
	 * The only request code matched in onActivityResult; it must come with RESULT_OK. The two
	 * download cases are matched by result code instead.
	 */
	private static final int QRCODE_REQUEST_ID = 0;
	/**
	 * Page size for directory, member and member-relation requests. Directory and member paging
	 * stop on a page shorter than this, while member-relation paging continues only on a page of
	 * exactly this size.
	 */
	private static int DEFAULT_PAGESIZE = 1500;
	/**
	 * Both download codes are matched in onActivityResult by resultCode alone. RESULT_DOWNLOAD
	 * carries the chooser's site list and JOINSITE_DOWNLOAD carries one joined site code.
	 * JOINSITE_DOWNLOAD is also the request code when the join, interest and site-finding screens
	 * are opened.
	 */
	public static final int RESULT_DOWNLOAD = 768;
	public static final int JOINSITE_DOWNLOAD = 1024;

	// Task回调
	private GetSiteDirTask mGetSiteDirTask;
	/**
	 * Each task field holds the running request of its kind and doubles as a busy flag. The
	 * matching request method does nothing while the field is non-null; callbacks and onDestroy
	 * cancel and clear it.
	 */
	private GetSiteDataTask mGetSiteDataTask;
	private GetSiteListTask mGetSiteListTask;
	private GetSysDataTask mGetSysDataTask;
	private PostSiteOutTask mPostSiteOutTask;
	private GetSysRegionTask mGetSysRegionTask;
	private PostSiteIgnoreRecomTask mPostSiteIgnoreRecomTask;
	private GetSiteMemberRelTask mGetSiteMemberRelTask;

	/**
	 * Public and static, so it can be set from outside this fragment. When true, the next
	 * onRefresh asks for the site list at once. It is set after a successful ignore or leave, and
	 * cleared when a site list arrives outside a pull refresh or first download.
	 */
	public static boolean isSiteChanged = false;
	private List<String> oldJoinSiteCode;
	// 站点号
	private List<String> siteCodesForDir;
	private List<String> siteCodesForMember;
	/**
	 * Reloaded from the database on each member-relation request and sent as its first argument;
	 * firstCodesForMemberRel goes second.
	 */
	private List<String> siteCodesForMemberRel;
	private List<String> firstCodesForDir;
	private List<String> firstCodesForMember;
	private List<String> firstCodesForMemberRel;

	// 保存组别和成员上次下载时间
	private String fSiteDirLastGetTime;
	/**
	 * Member last-get time for currentSiteListItem. It is empty when the site is flagged for
	 * re-download and otherwise read from the database. Every member page of that site reuses it
	 * unchanged. DownSiteDir sets the directory time the same way.
	 */
	private String fSiteMemberLastGetTime;

	// 获取系统数据上次更新时间
	private String getRegionlastTime;
	/**
	 * Last-update stamps sent with the region and trade requests. They are read from preferences
	 * again each time a request starts.
	 */
	private String getTradelastTime;

	// ListView
	private PullToRefreshExpandableListView lvSite;
	private SiteExpandableAdapter adapter;
	/**
	 * lGroup and lChild are parallel: the lGroup entry at index i is the header for the children
	 * at index i of lChild. Index 0 holds joined sites and index 1 recommended ones.
	 * getSiteInfoFromDatabase clears and refills these same list objects instead of assigning new
	 * ones.
	 */
	private List<SiteGroup> lGroup;
	private List<List<SiteListItem>> lChild;
	/**
	 * Children of the joined group as last built. It includes an empty-code placeholder when
	 * nothing is joined, which the sort menu filters out.
	 */
	private List<SiteListItem> mSiteJoinList = new ArrayList<SiteListItem>();
	/**
	 * Joined sites with status code 2. It is also the download queue: each finished site is
	 * removed from the front, so the list shrinks during a download, and the next rebuild refills
	 * it.
	 */
	private List<SiteListItem> mSiteHasJoinList = new ArrayList<SiteListItem>();
	/**
	 * Count of status-2 sites at the last rebuild. Each directory or member phase adds ceil(100 /
	 * count / 2) to the progress; with 4 sites that is ceil(12.5) = 13 per phase.
	 */
	private int JoinSiteCount = 0;

	// 本地通讯录
	private SlideView mLocalContactSlideView;
	private SlideView mLastSlideViewWithStatusOn;
	private float x;
	private float y;
	/**
	 * Shows the number of device contacts. It exists only when the local-contact card is inflated,
	 * and the pull-refresh update reads it under the same preference check.
	 */
	private TextView tvContactCount;

	/**
	 * Touch phase of the local-contact card: 0 after down, 2 while moving, 1 after up.
	 */
	int state;
	/**
	 * Raw screen position at touch-down, compared with the release position to tell a tap from a
	 * swipe.
	 */
	private float StartX;
	private float StartY;
	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Static flag. When true, onStart scrolls to the top and starts a refresh, and the site list
	 * that arrives starts the first full contact download; that success branch then clears the
	 * flag.
	 */
	public static boolean isFirstDownSite = false;
	private IntentFilter filter_sysallSiteMember;
	private Intent startAllSiteMemberService;
	/**
	 * Download queue walked when isHasProgress is false. Each finished site is removed from its
	 * front and the next one is started.
	 */
	private List<SiteListItem> mHasJoinSiteList = new ArrayList<SiteListItem>();
	// 全通讯录
	private List<ContactInfo> allContactList;

	/**
	 * Message codes handled by mHandler. mHandler is also handed to ContactDownLoadHelper and
	 * GetAllSiteMemberDetailInfoThread.
	 */
	public static final int SHOW_DIALOG = 20;
	public static final int REFRESH_PROGRESSBAR = 17;
	public static final int DISMISS_PROGRESSBAR = 18;
	public static final int REFRESH_PROGRESSBAR_MESSAGE = 19;
	public static final int NET_WORK_ERROR = 21;// 网络错误

	/**
	 * Runnable for the current contact download, started on a new Thread. Cancel, refusing the
	 * network-error prompt and onDestroy all call setDownLoading(false) on it and drop the
	 * reference.
	 */
	private ContactDownLoadHelper downLoadHelper;
	/**
	 * Upper bound for the follow-up detail fetch, which starts only when the updated member count
	 * is between 1 and 9999.
	 */
	private static int MAX_SITEMEMBERCOUNT = 10000;
	/**
	 * Shared slot for the login, confirm and call prompts. Each new prompt overwrites it, and each
	 * negative button dismisses whatever the slot holds at that moment.
	 */
	private NormalTextDialog dialog;
	
	/**
	 * Network-error prompt. It is non-null while shown, so repeated NET_WORK_ERROR messages do not
	 * stack dialogs.
	 */
	private NormalTextDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = getActivity();

		ExitApplication.getInstance();
		ExitApplication.addActivity(mainActivity);
	}

	/**
	 * Order matters: initView finds the views that initData attaches listeners to, and
	 * initMainList creates the lists and adapter that initListView in onStart fills.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(R.layout.main_fragment_site, null);
		initView(curView);
		initData();
		initMainList(curView);
		
		return curView;
	}

	/**
	 * Runs each time the fragment becomes visible. The list is rebuilt from the database, and a
	 * pending first download or site-change refresh starts here.
	 */
	public void onStart() {
		super.onStart();

		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 * Finds the header views. Unless the local-contact card was dismissed, it also inflates that
	 * card with the device contact count and a hand-written touch handler.
	 */
	private void initView(View mainView) {
		mMainSearch = (TextView) mainView.findViewById(R.id.site_main_tv_search);
		mLLMainSearch = (LinearLayout) mainView.findViewById(R.id.site_main_search);
		mMainMenu = (ImageButton) mainView.findViewById(R.id.site_main_menu);
		mAddMoreLL = (LinearLayout) mainView.findViewById(R.id.site_main_add_more);
		mLocalContactSlideView = (SlideView) mainView.findViewById(R.id.site_main_local_contact_slideview);

		// Created here because DownSiteDir configures and shows it without a null check.
		mypDialog = new ProgressDialog(mainActivity);

		// onClick sets this preference to true when the card's holder is tapped. After that tap
		// the card is no longer inflated.
		if (!SharedPreferencesUtil.getBooleanValueByKey("isShowLocalContact", false)) {
			LayoutInflater mInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View localContactView = mInflater.inflate(
					R.layout.main_fragment_site_local_contact_layout, null);
			// 获取联系人总数
			tvContactCount = (TextView) localContactView
					.findViewById(R.id.site_main_local_tv_counts);

			ContentResolver cr = mainActivity.getContentResolver();
			// Only the row count is used. With no selection, every contact row is counted.
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
					new String[] {
							ContactsContract.Contacts._ID,
							ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.Contacts.HAS_PHONE_NUMBER,
							ContactsContract.Contacts.SORT_KEY_PRIMARY },
					null, null, null);

			// A null cursor leaves the count text as it is in the layout.
			if (cursor != null) {
				tvContactCount.setText(cursor.getCount() + "");
				cursor.close();
			}

			// Taps are detected by hand so that the same events can also drive the slide gesture.
			// Returning true consumes every event.
			localContactView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int x = (int) event.getRawX();
					// The 25-pixel shift applies to both the start and the release position, so it
					// cancels out of the tap test.
					int y = (int) event.getRawY() - 25;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						state = 0;
						StartX = x;
						StartY = y;

						mTouchStartX = event.getX();
						mTouchStartY = event.getY();

						break;
					}
					case MotionEvent.ACTION_MOVE: {
						state = 2;

						break;
					}
					case MotionEvent.ACTION_UP: {
						state = 1;

						
						// Coordinates are whole pixels, so a difference under 1.5 means movement
						// of at most one pixel on each axis. Down at (100, 200) and up at (101,
						// 200) opens local contacts; up at (102, 200) does not.
						if (Math.abs(x - StartX) < 1.5
								&& Math.abs(y - StartY) < 1.5) {

							Intent iSiteMember = new Intent(mainActivity,
									SiteLocalContactActivity.class);
							startActivity(iSiteMember);
						}

						mTouchStartX = mTouchStartY =0;
						break;
					}
					}

					// Every event is also forwarded, so the slide view tracks swipes as well as
					// events that end as taps.
					if (mLocalContactSlideView != null) {
						mLocalContactSlideView.onRequireTouchEvent(event);
					}
					// 消费touch事件
					return true;
				}
			});
			// Clicks on the holder view reach onClick, which hides the card and records the
			// dismissal.
			mLocalContactSlideView.setContentView(localContactView);
			mLocalContactSlideView.setOnClickListener(MainFragmentSite.this);

			ViewGroup moveTopViewGroup = (ViewGroup) mLocalContactSlideView
					.findViewById(R.id.holder);
			moveTopViewGroup.setOnClickListener(MainFragmentSite.this);
		}

	}

	/**
	 * Builds the list, its adapter and all click, pull and refresh handlers. lGroup and lChild
	 * stay empty until initListView loads the database.
	 */
	private void initMainList(View mainView) {
		lvSite = ((PullToRefreshExpandableListView) mainView
				.findViewById(R.id.site_main_list_lv));

		// 将自己加入lvSite
		((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
				.setOnHeaderUpdateListener(this);
		//添加展开和关闭监听
		((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
    	.setOnChildClickListener(this);
        
		((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
				.setOnGroupClickListener(this);
		lvSite.setLongClickable(true);
		lGroup = new ArrayList<SiteGroup>(); // Group
		lChild = new ArrayList<List<SiteListItem>>(); // Child动态
		adapter = new SiteExpandableAdapter(mainActivity,
				lGroup, lChild, lvSite);
		// 站点的点击

		adapter.setClick(new SiteExpandableAdapter.SiteWidgetClick() {

			@Override
			public void onShowDetail(int groupPosition, int childPosition) {

			}

			@Override
			public void onSearchMember(int groupPosition) {
			}

			// Copies the recommended row into a search bean and opens the join screen for a
			// result. Verify-join is allowed only when the recommend code is 2. Result
			// JOINSITE_DOWNLOAD in onActivityResult downloads the newly joined site.
			@Override
			public void onJoinSite(int groupPosition, int childPosition) {
				if (UserUtil.isUserLogin()) {
					SiteListItem item = lChild.get(groupPosition).get(childPosition);
					MciSiteInfoSearch siteInfoSearch = new MciSiteInfoSearch();
					siteInfoSearch.setFName(item.getFName());
					siteInfoSearch.setFSCode(item.getFSCode());
					siteInfoSearch.setFVerifyCode(item.getFVerifyCode());
					siteInfoSearch.setFIsAllowVerifyJoin(item.getFRecommCode()==2);
					siteInfoSearch.setFJoinNeedField(item.getFJoinNeedField());
					siteInfoSearch.setFRecommCode(item.getFRecommCode());
					siteInfoSearch.setFHeadBigURL(item.getFHeadBigURL());
					siteInfoSearch.setFHeadURL(item.getFHeadURL());
					siteInfoSearch.setFIsGroupSite(item.getFIsGroupSite());
					siteInfoSearch.setFRecType(item.getFRecType());
					
					Intent toJoin = new Intent(mainActivity,JoinSiteActivity.class);
					Bundle bdl = new Bundle();
					bdl.putSerializable("site_join_activity_show",siteInfoSearch);
					toJoin.putExtras(bdl);
					toJoin.putExtra("from","1");
					startActivityForResult(toJoin, JOINSITE_DOWNLOAD);
				} else {
					// A logged-out user gets a login prompt instead. The same prompt appears in
					// every login-gated action in this class.
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog, getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							Intent i = new Intent(mainActivity,LoginActivity.class);
							startActivity(i);
						}
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}

			@Override
			public void onIgnore(final String siteCode) {
				// 调用服务从来不显示
				if (UserUtil.isUserLogin()) {
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog, getString(R.string.site_ignore_toast),"确认", "取消", new DialogListener() {
						
						@Override
						public void onPositive() {
							PostSiteIgnoreRecom(siteCode);
							dialog.dismiss();
						}
						
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					dialog = new NormalTextDialog(getActivity(), "提示", R.style.MyDialog,getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							Intent i = new Intent(mainActivity,LoginActivity.class);
							startActivity(i);
						}
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// Only a pull from the top starts a refresh, and the list stays scrollable while the
		// refresh runs.
		lvSite.setScrollingWhileRefreshingEnabled(true);
		lvSite.setMode(Mode.PULL_FROM_START);
		lvSite.getRefreshableView().setAdapter(adapter);
		lvSite.setOnPullEventListener(new OnPullEventListener<PinnedHeaderExpandableListView>() {
			@Override
			public void onPullEvent(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView,
					State state, Mode direction) {
				// Each time the pull enters the pull-to-refresh state, the label is rebuilt from
				// the current time using the date pattern in the string resources.
				if (state.equals(State.PULL_TO_REFRESH)) {
					SimpleDateFormat format = new SimpleDateFormat(
							mainActivity
									.getString(R.string.site_main_list_month_day_hour_mm));
					String date = format.format(new Date());
					String last_update_time = mainActivity
							.getString(R.string.site_main_list_pull_last_update_time_label);
					String label = last_update_time + date;
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
				}
			}
		});

		lvSite.setOnRefreshListener(new OnRefreshListener<PinnedHeaderExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
				// There are two refresh paths. After a site change, or before the first download,
				// it asks for the site list at once and shows a spinner only for the first
				// download. A plain pull updates the contact count, then runs region, system data
				// and site list in turn, each next step started from onSuccess.
				if (isFirstDownSite || isSiteChanged) {
					// 刷新加载组织数据
					if (isFirstDownSite) {
						progressDialog = ProgressDialog.show(mainActivity,
								null, "正在刷新组织数据，请稍候...");
					}

					getSiteData("");
				} else {
					// Tells the site-list success branch that this was a plain pull. That branch
					// then resets this flag instead of clearing isSiteChanged.
					isPullDownRefresh = true;
					// 更新本地联系人数量
					if (!SharedPreferencesUtil.getBooleanValueByKey("isShowLocalContact", false)) {
						ContentResolver cr = mainActivity.getContentResolver();
						Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
										new String[] {
												ContactsContract.Contacts._ID,
												ContactsContract.Contacts.DISPLAY_NAME,
												ContactsContract.Contacts.HAS_PHONE_NUMBER,
												ContactsContract.Contacts.SORT_KEY_PRIMARY },
										null, null, null);

						if (cursor != null) {
							tvContactCount.setText(cursor.getCount() + "");
							cursor.close();
						}
					}
					// Starts only if no region task is running; onSuccess starts the rest of the
					// chain.
					getSysRegionData();
				}
			}
		});

		lvSite.getRefreshableView().setOnItemLongClickListener(
				new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The id tells child rows from group rows. For a child, the group and
						// child indexes come from the flat position.
						int itemType = ExpandableListView
								.getPackedPositionType(id);

						if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

							long packedPos = ((ExpandableListView) parent)
									.getExpandableListPosition(position);
							int groupPosition = ExpandableListView
									.getPackedPositionGroup(packedPos);
							int childPosition = ExpandableListView
									.getPackedPositionChild(packedPos);

							// Only joined sites can be left, and only while at least one status-2
							// site exists. A pending (0) or joined (2) site that is not type 5
							// gets the leave menu; a type 5 site gets a refusal toast.
							if (groupPosition == 0) // 点击的是“我的组织”
							{
								if (mSiteHasJoinList != null
										&& mSiteHasJoinList.size() > 0) {
									// 退出组织，内置组织不允许退出
									SiteListItem selectItem = lChild.get(
											groupPosition).get(childPosition);
									if ((selectItem.getFStatusCode() == 2 || selectItem
											.getFStatusCode() == 0)
											&& selectItem.getIType() != 5) {
										showChoiceWin(selectItem);
									} else {
										if (selectItem.getIType() == 5) {
											ToastUtil.showToast("该组织为内置组织，不允许退出该组织！");
										}
									}
								}
							}

							// Consuming the long press on any child keeps it from also counting as
							// a click.
							return true;
						}
						return false;

					}
				});

		lvSite.getRefreshableView().setOnChildClickListener(
				new OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Joined group: a pending site (non-empty code, status 0) offers to call
						// its contact. A joined site (status 2) opens its member directory for a
						// logged-in user.
						if (groupPosition == 0) {
							final 	SiteListItem selectItem = lChild.get(groupPosition).get(
									childPosition);

							if (!selectItem.getFSCode().equals("")
									&& selectItem.getFStatusCode() == 0) { 
								dialog = new NormalTextDialog(
										getActivity(),"提示",R.style.MyDialog,
										getString(R.string.site_member_dir_audit)+ selectItem.getFLinkPhone(),"立即联系", "以后再说", new DialogListener() 
										{
											@Override
											public void onPositive() 
											{
												// Without a link phone, the digits are taken from
												// the memo text instead.
												if (selectItem.getFLinkPhone() == null) 
												{
													String num = StringUtil.getNumbers(selectItem.getFMemo());
													CallUtil.DialPhone(mainActivity, num);
												} 
												else 
												{
													CallUtil.DialPhone(mainActivity,selectItem.getFLinkPhone());
												}
											}

											@Override
											public void onNegative() 
											{
												dialog.dismiss();
											}
										});
								dialog.show();
								
							} 
							else if (selectItem.getFStatusCode() == 2) { 
								if (UserUtil.isUserLogin()) {
									Intent toDir = new Intent(mainActivity,
											SiteMemberDirActivity.class);
									Bundle bdl = new Bundle();
									bdl.putSerializable("show_member_dir",
											selectItem);
									toDir.putExtras(bdl);
									mainActivity.startActivity(toDir);
								} else {
									dialog = new NormalTextDialog(
											getActivity(), "提示",R.style.MyDialog,
											getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
												@Override
												public void onPositive() {
													Intent i = new Intent(mainActivity,LoginActivity.class);
													startActivity(i);
												}
												@Override
												public void onNegative() {
													dialog.dismiss();
												}
											});
									dialog.show();
								}
							}
						} else if (groupPosition == 1) { // 我的组织感兴趣
	
							// Recommended group: a real recommendation only shows a toast. The
							// appended interest entry, recognized by its empty code, opens the
							// interest screen for a result.
							SiteListItem selectItem = lChild.get(groupPosition).get(childPosition);								
							if (!selectItem.getFSCode().equals("")) 
							{
								
								Toast.makeText(mainActivity,R.string.recommend_site_toast,Toast.LENGTH_LONG).show();
								
							} 
							else 
							{
								if (UserUtil.isUserLogin()) 
								{
									Intent toInterestSite = new Intent(
											mainActivity, SiteInterestActivity.class);
									startActivityForResult(toInterestSite, JOINSITE_DOWNLOAD);
								} 
								else 
								{
									dialog = new NormalTextDialog(
											getActivity(), "提示",R.style.MyDialog,
											getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
												@Override
												public void onPositive() {
													Intent i = new Intent(mainActivity,LoginActivity.class);
													startActivity(i);
												}
												@Override
												public void onNegative() {
													dialog.dismiss();
												}
											});
									dialog.show();
								}
							}
						}						
						return false;
					}
				});
	}

	/**
	 * Bottom menu titled name(code). Its single button posts the leave request and closes the
	 * menu.
	 */
	private void showChoiceWin(final  SiteListItem siteListItem) 
	{
		final BottomMenuView bottomMenuView = new BottomMenuView(mainActivity,
			siteListItem.getFName()+"("+ siteListItem.getFSCode() + ")", "退出组织");
		bottomMenuView.show();
		bottomMenuView.btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				PostSiteOut(siteListItem.getFSCode());
				bottomMenuView.dismiss();
			}
		});

	}

	// 退出组织
	private void PostSiteOut(String siteCode) {
		// The spinner is shown before the busy check. It is closed by the leave success branch or
		// by onFail or onNoWeb.
		progressDialog = ProgressDialog.show(mainActivity, null,
				"正在退出该组织，请稍候...");

		if (mPostSiteOutTask == null) {
			WebHttpPost.initWebData(mainActivity);
			// Arguments are positional for the task: device id first, site code second.
			List<Object> objList = new ArrayList<Object>();
			DeviceUtil device = new DeviceUtil();
			objList.add(device.getDeviceId());
			objList.add(siteCode);
			mPostSiteOutTask = (PostSiteOutTask) GetWebResult
					.getWebResultByCallBack(
							mainActivity,
							GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_OUT_TASK,
							objList, this);
		}

	}

	// 手动忽略
	private void PostSiteIgnoreRecom(String siteCode) {
		// Uses the same busy guard as the other requests. This one shows no spinner, and its
		// success triggers a list refresh.
		if (mPostSiteIgnoreRecomTask == null) {
			WebHttpPost.initWebData(mainActivity);
			List<Object> objList = new ArrayList<Object>();
			objList.add(siteCode);
			mPostSiteIgnoreRecomTask = (PostSiteIgnoreRecomTask) GetWebResult
					.getWebResultByCallBack(
							mainActivity,
							GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_IGNORE_RECOM_TASK,
							objList, this);
		}
	}

	/**
	 * Wires the header listeners and allocates the code lists. It must run after initView, which
	 * finds the views it touches.
	 */
	private void initData() {
		mLLMainSearch.setOnClickListener(mSiteMainListener);
		mAddMoreLL.setOnClickListener(mSiteMainListener);
		mMainMenu.setOnClickListener(mSiteMainListener);

		siteCodesForDir = new ArrayList<String>();
		firstCodesForDir = new ArrayList<String>();
		siteCodesForMember = new ArrayList<String>();
		firstCodesForMember = new ArrayList<String>();
		oldJoinSiteCode = new ArrayList<String>();
		allSites = new ArrayList<MciJoinedSiteParam>();
		siteCodesForMemberRel = new ArrayList<String>();
		firstCodesForMemberRel = new ArrayList<String>();
	}

	/**
	 * Sends the joined-site parameters from the database, a site code and the last site-list time.
	 * Both calls here pass an empty code. The parameters are read from the database again on every
	 * request.
	 */
	private void getSiteData(String inSiteCode) {
		if (mGetSiteListTask == null) {
			String FSiteListLastGetTime = SharedPreferencesUtil
					.getStringValueByKey("FSiteListLastGetTime", "");
			allSites = new DBService().getJoinedSiteParams();
			WebHttpPost.initWebData(mainActivity);

			List<Object> objList = new ArrayList<Object>();
			objList.add(allSites);
			objList.add(inSiteCode);
			objList.add(FSiteListLastGetTime);

			mGetSiteListTask = (GetSiteListTask) GetWebResult
					.getWebResultByCallBack(
							mainActivity,
							GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK,
							objList, this);
		}
	}

	/**
	 * Menu ids come from a partly filled array whose unset slots stay 0. The array is {0, 1, 3}
	 * once the local-contact card was dismissed and {0, 1} otherwise. siteMenuOnItemClickListener
	 * switches on these numbers, and 3 opens local contacts, so that entry appears only after the
	 * card is gone.
	 */
	private void showPopup() {
		int[] itemIDs = null;
		if (SharedPreferencesUtil.getBooleanValueByKey("isShowLocalContact", false)) {
			itemIDs = new int[3];
			itemIDs[1] = 1;
			itemIDs[2] = 3;
			popupWindow = new PopupMenu(mainActivity, R.layout.menu_select,
					MenuUtil.getPopWindowItems(itemIDs),
					mSiteMenuOnItemClickListener);
			popupWindow.showAsDropDown(mMainMenu, 0, -10);
		} else {
			itemIDs = new int[2];
			itemIDs[1] = 1;
			popupWindow = new PopupMenu(mainActivity, R.layout.menu_select,
					MenuUtil.getPopWindowItems(itemIDs),
					mSiteMenuOnItemClickListener);
			popupWindow.showAsDropDown(mMainMenu, 0, -10);
		}
	}

	// 初始化组织
	private void initListView() {
		// A stored inlaySiteCode adds one placeholder join record with an empty name and code and
		// status 2. The key is then emptied, so this happens only once.
		if (!SharedPreferencesUtil.getStringValueByKey("inlaySiteCode", "").equals(
				"")) {
			MciSiteInfoJoin siteInfoJoin = new MciSiteInfoJoin();
			siteInfoJoin.setFName("");
			siteInfoJoin.setFSCode("");
			siteInfoJoin.setFStatusCode(2);
			siteInfoJoin.setFUpSCode(null);
			new DBService().insertorUpdateSiteInfoJoin(siteInfoJoin);

			SharedPreferencesUtil.setStringValueByKey("inlaySiteCode", "");
		}

		// Runs before any refresh, so the list shows cached data first.
		getSiteInfoFromDatabase();

		// Either flag scrolls to the top and puts the list into the refreshing state, so onRefresh
		// asks for the site list.
		if (isFirstDownSite == true) {
			((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
					.setSelection(0);

			lvSite.setRefreshing();
		}

		if (isSiteChanged) {
			((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
					.setSelection(0);

			lvSite.setRefreshing();
		}
	}

	/**
	 * Requests system data of type 2 with the trade timestamp; the region request uses type 1 with
	 * its own timestamp. When this request succeeds, the site list is requested.
	 */
	private void getSysData() {
		if (mGetSysDataTask == null) {
			WebHttpPost.initWebData(mainActivity);
			getTradelastTime = SharedPreferencesUtil.getStringValueByKey(
					"getTradelastTime", "");
			List<Object> list = new ArrayList<Object>();
			list.add(Integer.valueOf(2));
			list.add(getTradelastTime);
			mGetSysDataTask = (GetSysDataTask) GetWebResult
					.getWebResultByCallBack(
							mainActivity,
							GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_DATA,
							list, this);
		}
	}

	// 初始化系统数据
	public static boolean isPullDownRefresh = false;

	private void getSysRegionData() {
		if (mGetSysRegionTask == null) {
			WebHttpPost.initWebData(mainActivity);
			getRegionlastTime = SharedPreferencesUtil.getStringValueByKey(
					"getRegionlastTime", "");
			List<Object> list = new ArrayList<Object>();
			list.add(Integer.valueOf(1));
			list.add(getRegionlastTime);
			mGetSysRegionTask = (GetSysRegionTask) GetWebResult
					.getWebResultByCallBack(
							mainActivity,
							GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_REGION,
							list, this);
		}
	}

	private List<MciJoinedSiteParam> allSites;

	// 获取站点
	private void getSiteInfoFromDatabase() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lGroup.clear();
				lChild.clear();
				List<SiteListItem> mChildListJoin = new ArrayList<SiteListItem>();
				List<SiteListItem> mChildListRec = new ArrayList<SiteListItem>();

				List<SiteListItem> mChildList = new ArrayList<SiteListItem>();
				mChildList.clear();
				mChildList = new DBService().getSiteListItem();

				if (UserUtil.isUserLogin()) {
				
					// Logged in: items with a null code are skipped. Types 0 and 5, and type 2
					// with status 0, go to group 0. Any other type 2 goes to group 1, and all
					// other types are left out.
					for (SiteListItem mChild : mChildList) {
						if (mChild.getFSCode() != null) {
							
							if (mChild.getIType() == 0
									|| (mChild.getIType() == 2 && mChild
											.getFStatusCode() == 0)
									||  mChild.getIType() == 5) {
								mChildListJoin.add(mChild);
							}
							else if (mChild.getIType() == 2
									&& mChild.getIType() != 3) {
								mChildListRec.add(mChild);
							}

							
						}
					}

					// A fixed interest entry with an empty code ends group 1. The child-click
					// handler uses that empty code to open the interest screen.
					SiteListItem siteInterest = new SiteListItem();
					siteInterest.setFName("我感兴趣的组织");
					siteInterest
							.setFMemo("您感兴趣的组织就在您身边，一键轻松找，快来看看吧");
					siteInterest.setFSCode("");
					siteInterest.setFIsGroupSite(false);
					siteInterest.setFIsRealAudit(false);
					mChildListRec.add(siteInterest);

					// An empty joined group gets an empty-code placeholder so the group still has
					// a row; its header then reads (0).
					if (mChildListJoin.size() == 0) {
						SiteListItem mChild = new SiteListItem();
						mChild.setFSCode("");
						mChildListJoin.add(mChild);
					}

					if (mChildListRec.size() == 0) {
						SiteListItem mChild = new SiteListItem();
						mChild.setFSCode("");
						mChildListRec.add(mChild);
					}

					lChild.add(mChildListJoin);
					
					// Header counts: a lone placeholder reads (0). Otherwise the header shows the
					// size, e.g. 3 joined sites read (3), and the group is expanded.
					if (mChildListJoin.size() == 1
							&& mChildListJoin.get(0).getFSCode() == "") {
						lGroup.add(new SiteGroup(mainActivity
								.getString(R.string.site_my_site) + "(0)", 1,false));
					} 
					else 
					{
						lGroup.add(new SiteGroup(mainActivity
								.getString(R.string.site_my_site)
								+ "("
								+ mChildListJoin.size() + ")", 1,false));
						((PinnedHeaderExpandableListView) lvSite
								.getRefreshableView()).expandGroup(0);
					}

					// Group 1 always holds the interest entry here, so its header count includes
					// it: two recommended sites read (3), and the group is expanded.
					lChild.add(mChildListRec);
					if (mChildListRec.size() == 0
							&& mChildListRec.get(0).getFSCode() == "") {
						lGroup.add(new SiteGroup(
								mainActivity
										.getString(R.string.site_recommend_site)
										+ "(0)", 1, false));
					} 
					else 
					{
						lGroup.add(new SiteGroup(
								mainActivity
										.getString(R.string.site_recommend_site)
										+ "(" + mChildListRec.size() + ")", 1,
								false));
						((PinnedHeaderExpandableListView) lvSite
								.getRefreshableView()).expandGroup(1);
					}
				} 
				//未登录情况
				else 
				{
					// Logged out: type 5 goes to group 0. Because && binds tighter than ||, an
					// item goes to group 1 when it is type 2 with recommend type 2, or when its
					// recommend type is 3 whatever its type.
					for (SiteListItem mChild : mChildList) 
					{
						if (mChild.getIType() == 5) 
						{
							mChildListJoin.add(mChild);
						} 
						else 
						{
							if (mChild.getIType() == 2 && mChild.getFRecType() == 2 || mChild.getFRecType() == 3) 
							{
								mChildListRec.add(mChild);
							}
						}
					}

					SiteListItem siteInterest = new SiteListItem();
					siteInterest.setFName("我感兴趣的组织");
					siteInterest
							.setFMemo("您感兴趣的组织就在您身边，一键轻松找，快来看看吧");
					siteInterest.setFSCode("");
					siteInterest.setFIsGroupSite(false);
					siteInterest.setFIsRealAudit(false);
					mChildListRec.add(siteInterest);

					if (mChildListJoin.size() == 0) {
						SiteListItem mChild = new SiteListItem();
						mChild.setFSCode("");
						mChildListJoin.add(mChild);
					}

					if (mChildListRec.size() == 0) {
						SiteListItem mChild = new SiteListItem();
						mChild.setFSCode("");
						mChildListRec.add(mChild);
					}

					lChild.add(mChildListJoin);
					if (mChildListJoin.size() == 1
							&& mChildListJoin.get(0).getFSCode() == "") {
						lGroup.add(new SiteGroup(mainActivity
								.getString(R.string.site_my_site) + "(0)", 1,false));
					} else {
						lGroup.add(new SiteGroup(mainActivity
								.getString(R.string.site_my_site)
								+ "("
								+ mChildListJoin.size() + ")", 1,false));
						((PinnedHeaderExpandableListView) lvSite
								.getRefreshableView()).expandGroup(0);
					}

					lChild.add(mChildListRec);
					if (mChildListRec.size() == 0
							&& mChildListRec.get(0).getFSCode() == "") {
						lGroup.add(new SiteGroup(
								mainActivity
										.getString(R.string.site_recommend_site)
										+ "(0)", 1, false));
					} else {
						lGroup.add(new SiteGroup(mainActivity
								.getString(R.string.site_recommend_site)
								+ "(" + mChildListRec.size() + ")", 1, false));
						((PinnedHeaderExpandableListView) lvSite
								.getRefreshableView()).expandGroup(1);
					}
				}

				// mSiteHasJoinList is cleared and refilled in place with only the status-2 sites.
				// JoinSiteCount is taken from it for the progress steps.
				mSiteJoinList = mChildListJoin;

				mSiteHasJoinList.clear();
				for (SiteListItem s : mSiteJoinList) {
					if (s.getFStatusCode() == 2) {
						mSiteHasJoinList.add(s);
					}
				}
				JoinSiteCount = mSiteHasJoinList.size();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The download cases branch on resultCode, so any screen that returns those codes with data
	 * can start a download here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK
				&& requestCode == QRCODE_REQUEST_ID) {
			// The scan result arrives in the "result" extra and is only displayed.
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			new AlertDialog.Builder(mainActivity).setTitle("扫描结果")
					.setMessage(scanResult).setNegativeButton("关闭", null)
					.show(); 
		} 
		else if (resultCode == RESULT_DOWNLOAD) {
             if(data!=null)
             {
            	 // Keeps the joined sites whose code appears in the chooser's list. A code listed
            	 // twice adds its site twice.
            	 ArrayList<ListItemParcelable> liplList = data.getParcelableArrayListExtra("joinSiteList");
            	 ArrayList<SiteListItem> mJoinList = new ArrayList<SiteListItem>();
            	 for(SiteListItem sli:mSiteHasJoinList)
            	 {
            		 for(ListItemParcelable lipl : liplList)
            		 {
            			 if(lipl.getSiteCode().equals(sli.getFSCode()))
                		 {
            				 mJoinList.add(sli);
                		 }
            		 }
            	 }
            	 
            	 if(mJoinList.size()>0)
            	 {
            		 // The helper is given mHandler and runs on a new thread, which keeps the UI
            		 // thread free.
            		 downLoadHelper = new ContactDownLoadHelper(mainActivity, mHandler, mJoinList,true);
            		 new Thread(downLoadHelper).start();
            	 }
             }
		}
		else if (resultCode == JOINSITE_DOWNLOAD) {
            if(data!=null)
            {
            	// Only the one joined site whose code came back is downloaded. A code that matches
            	// no status-2 site downloads nothing.
            	String siteCode = data.getStringExtra("joinSiteCode");
           	    ArrayList<SiteListItem> mJoinList = new ArrayList<SiteListItem>();
           	    for(SiteListItem sli:mSiteHasJoinList)
           	    {
          		    if(siteCode.equals(sli.getFSCode()))
               		{
          			    mJoinList.add(sli);
               		}
           	    }
           	 
           	 if(mJoinList.size()>0)
           	 {
           		 downLoadHelper = new ContactDownLoadHelper(mainActivity, mHandler, mJoinList,true);
           		 new Thread(downLoadHelper).start();
           	 }
            }
		}
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {

	}

	/**
	 * Shared failure cleanup: shows the message, closes both progress dialogs and ends the pull
	 * indicator. It then cancels and clears every unfinished task so the guarded request methods
	 * can start again.
	 */
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		Toast.makeText(mainActivity, errMsg, Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		lvSite.onRefreshComplete();

		// Sends DISMISS with arg1 set to 0 and no count, so neither the completion toast nor the
		// detail fetch follows.
		dismissProgress();
		// 移除线程
		if (mGetSysRegionTask != null
				&& mGetSysRegionTask.getStatus() != Status.FINISHED) 
		{
			mGetSysRegionTask.cancel(true);
			mGetSysRegionTask = null;
		}

		if (mGetSysDataTask != null
				&& mGetSysDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSysDataTask.cancel(true);
			mGetSysDataTask = null;
		}

		if (mGetSiteListTask != null
				&& mGetSiteListTask.getStatus() != Status.FINISHED) {
			mGetSiteListTask.cancel(true);
			mGetSiteListTask = null;
		}

		if (mGetSiteDirTask != null
				&& mGetSiteDirTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDirTask.cancel(true);
			mGetSiteDirTask = null;
		}
		if (mGetSiteDataTask != null
				&& mGetSiteDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDataTask.cancel(true);
			mGetSiteDataTask = null;
		}

		if (mGetSiteMemberRelTask != null
				&& mGetSiteMemberRelTask.getStatus() != Status.FINISHED) {
			mGetSiteMemberRelTask.cancel(true);
			mGetSiteMemberRelTask = null;
		}

		if (mPostSiteIgnoreRecomTask != null
				&& mPostSiteIgnoreRecomTask.getStatus() != Status.FINISHED) {
			mPostSiteIgnoreRecomTask.cancel(true);
			mPostSiteIgnoreRecomTask = null;
		}

		if (mPostSiteOutTask != null
				&& mPostSiteOutTask.getStatus() != Status.FINISHED) {
			mPostSiteOutTask.cancel(true);
			mPostSiteOutTask = null;
		}
	}

	/**
	 * Same cleanup as onFail, but with the fixed no-network tip.
	 */
	@Override
	public void onNoWeb(TASK_ID_LIST task_id) 
	{

		Toast.makeText(mainActivity,
				mainActivity.getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) 
		{
			progressDialog.dismiss();
		}
		dismissProgress();
		// 移除线程
		if (mGetSysRegionTask != null && mGetSysRegionTask.getStatus() != Status.FINISHED) 
		{
			mGetSysRegionTask.cancel(true);
			mGetSysRegionTask = null;
		}

		if (mGetSysDataTask != null && mGetSysDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSysDataTask.cancel(true);
			mGetSysDataTask = null;
		}

		if (mGetSiteListTask != null && mGetSiteListTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteListTask.cancel(true);
			mGetSiteListTask = null;
		}

		if (mGetSiteDirTask != null && mGetSiteDirTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDirTask.cancel(true);
			mGetSiteDirTask = null;
		}
		if (mGetSiteDataTask != null && mGetSiteDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDataTask.cancel(true);
			mGetSiteDataTask = null;
		}

		if (mGetSiteMemberRelTask != null && mGetSiteMemberRelTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteMemberRelTask.cancel(true);
			mGetSiteMemberRelTask = null;
		}

		if (mPostSiteIgnoreRecomTask != null && mPostSiteIgnoreRecomTask.getStatus() != Status.FINISHED) 
		{
			mPostSiteIgnoreRecomTask.cancel(true);
			mPostSiteIgnoreRecomTask = null;
		}

		if (mPostSiteOutTask != null && mPostSiteOutTask.getStatus() != Status.FINISHED) 
		{
			mPostSiteOutTask.cancel(true);
			mPostSiteOutTask = null;
		}

		lvSite.onRefreshComplete();

	}
	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
		

	}
	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		

	}
	
	/**
	 * Page indexes for the current site. They are reset to 0 before each site and raised by one
	 * for each full page.
	 */
	private int SiteDirpageIndex = 0;
	private int SiteDatapageIndex = 0;
	/**
	 * Dispatches by task id. Each branch clears its own task field so the busy guard lets the next
	 * request of that kind through.
	 */
	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		
		// Region data done: clears the task and asks for system data, the second link of the
		// refresh chain.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_REGION) 
		{
			if (mGetSysRegionTask != null	&& mGetSysRegionTask.getStatus() != Status.FINISHED) 
			{
				mGetSysRegionTask.cancel(true);
				mGetSysRegionTask = null;
			}

			getSysData();
		}
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_DATA) 
		{
			if (mGetSysDataTask != null && mGetSysDataTask.getStatus() != Status.FINISHED) 
			{
				mGetSysDataTask.cancel(true);
				mGetSysDataTask = null;
			}

			// System data done: asks for the site list, the third link.
			getSiteData("");
		}
		//获取组织列表
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK) 
		{	
			// The rebuild refreshes mSiteHasJoinList, which the member-relation and download
			// checks that follow read.
			getSiteInfoFromDatabase();
			lvSite.onRefreshComplete();

			if (progressDialog != null && progressDialog.isShowing()) 
			{
				progressDialog.dismiss();
			}

			if (mGetSiteListTask != null && mGetSiteListTask.getStatus() != Status.FINISHED) 
			{
				mGetSiteListTask.cancel(true);
				mGetSiteListTask = null;
			}

			// 下载全通讯录之前获取自录数据
			if(UserUtil.isUserLogin() && mSiteHasJoinList!=null && mSiteHasJoinList.size()>0)
			{
				getSiteMemberRelData(DEFAULT_PAGESIZE);
			}
			
			// 判断是否要下载组织通讯录
			if (isFirstDownSite == true)
			{
				isHasProgress = true;
				isFirstDownSite = false;

				if (!UserUtil.isWIFIConnection(mainActivity)) 
				{
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog,"您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？", "确定","取消",new DialogListener() 
					{
						@Override
						public void onPositive() 
						{
							dialog.dismiss();
							if(mSiteHasJoinList!=null && mSiteHasJoinList.size()>0)
							{
								// Up to 10 sites with at most 20000 members in total download at
								// once. Otherwise the chooser screen gets every site unselected,
								// and its result returns as RESULT_DOWNLOAD. E.g. 3 sites of 8000,
								// 7000 and 6000 members total 21000, so the chooser opens.
								int totalCount = 0 ;
								ArrayList<ListItemParcelable> listItems = new ArrayList<ListItemParcelable>();
								for(SiteListItem sli:mSiteHasJoinList)
								{
									totalCount += sli.getFMembCount();
									
									ListItemParcelable lipl = new ListItemParcelable();
									lipl.setSiteCode(sli.getFSCode());
									lipl.setSiteName(sli.getFName());
									lipl.setFMembCount(sli.getFMembCount());
									lipl.setIsSelected(0);
									
									listItems.add(lipl);
								}
								
								if (mSiteHasJoinList.size()<=10 && totalCount<=20000) 
								{
									downLoadHelper = new ContactDownLoadHelper(mainActivity, mHandler, mSiteHasJoinList,true);
									new Thread(downLoadHelper).start();
								} 
								else 
								{
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putParcelableArrayList("joinSiteList",listItems);
									intent.setClass(mainActivity, SiteDownloadChooseActivity.class);
									intent.putExtras(bundle);
									startActivityForResult(intent,RESULT_DOWNLOAD);
								}
							}
							
						
						}
						@Override
						public void onNegative() 
						{
							dialog.dismiss();
						}
					});

					dialog.show();
				}
				else
				{
					// Same decision as in the WiFi prompt, made without asking.
					if(mSiteHasJoinList!=null && mSiteHasJoinList.size()>0)
					{
						int totalCount = 0 ;
						ArrayList<ListItemParcelable> listItems = new ArrayList<ListItemParcelable>();
						for(SiteListItem sli:mSiteHasJoinList)
						{
							totalCount += sli.getFMembCount();
							
							ListItemParcelable lipl = new ListItemParcelable();
							lipl.setSiteCode(sli.getFSCode());
							lipl.setSiteName(sli.getFName());
							lipl.setFMembCount(sli.getFMembCount());
							lipl.setIsSelected(0);
							
							listItems.add(lipl);
						}
						
						if (mSiteHasJoinList.size()<=10 && totalCount<=20000) 
						{
							downLoadHelper = new ContactDownLoadHelper(mainActivity, mHandler, mSiteHasJoinList,true);
							new Thread(downLoadHelper).start();
						} 
						else 
						{
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("joinSiteList",listItems);
							intent.setClass(mainActivity, SiteDownloadChooseActivity.class);
							intent.putExtras(bundle);
							startActivityForResult(intent,RESULT_DOWNLOAD);
						}
					}
				}
				
			}
			else
			{
				// A plain pull only resets its own flag. Otherwise a pending site change is
				// settled and progress mode is turned off.
				if (isPullDownRefresh) 
				{
					isPullDownRefresh = false;
				} 
				else 
				{
					if(isSiteChanged)
					{
						isHasProgress = false;
						isSiteChanged = false;
					}
				}
			}
			
		}
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DIR_TASK)
		{
			// Directory page for currentSiteListItem. A missing result or list, or a page shorter
			// than DEFAULT_PAGESIZE, ends the directory phase with one progress step and a request
			// for member page SiteDatapageIndex. A full page asks for the next directory page.
			MciSiteDirData mciSiteDirData = (MciSiteDirData) retObject;
			if (mciSiteDirData != null) 
			{
					if(mciSiteDirData.getLDirs() !=null)
					{
						if(mciSiteDirData.getLDirs().size()<DEFAULT_PAGESIZE)
						{
						  // E.g. with 2 sites, ceil(100 / 2 / 2) = 25 per phase, so one site's
						  // directory and member phases together add 50.
						  progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
						  publishProgress(progress_value);
							
						  if (mGetSiteDirTask != null
								  && mGetSiteDirTask.getStatus() != Status.FINISHED)
						  {
							  mGetSiteDirTask.cancel(true);
							  mGetSiteDirTask = null;
						  }
							
						  // A site flagged for re-download sends an empty member time; other sites
						  // send the stored time for their code and type.
						  if (currentSiteListItem.isFIsNeedRedown()) 
						  {
							  fSiteMemberLastGetTime = "";
						  } 
						  else
						  {
							  fSiteMemberLastGetTime = new DBService().getFSiteMemberLastGetTime(currentSiteListItem.getFSCode(),currentSiteListItem.getIType());
						  }
						  // Micro-site mode is sent when the site type is 2.
						  getSiteMemberListData(currentSiteListItem.getFSCode(), 
								  currentSiteListItem.getIType() == 0 ? 1 : 2,
								  currentSiteListItem.getFOldRightCode(),
								  currentSiteListItem.getFNewRightCode(),
								  currentSiteListItem.getFSiteType() == 2,
								  SiteDatapageIndex,
								  DEFAULT_PAGESIZE,
								  fSiteMemberLastGetTime);
						  
							
						}
						else
						{
							// The directory task must be cleared before asking for the next page;
							// otherwise getSiteDirListData sees a busy field and does nothing.
							// E.g. with 3200 directories, pages 0 and 1 hold 1500 each and page 2
							// holds 200, which ends the phase.
							SiteDirpageIndex++;
						    if (mGetSiteDirTask != null
								    && mGetSiteDirTask.getStatus() != Status.FINISHED) 
						    {
							    mGetSiteDirTask.cancel(true);
							    mGetSiteDirTask = null;
							}
						    getSiteDirListData(currentSiteListItem.getFSCode(), 
									  currentSiteListItem.getIType() == 0 ? 1 : 2,
									  currentSiteListItem.getFOldRightCode(),
									  currentSiteListItem.getFNewRightCode(),
									  currentSiteListItem.getFSiteType() == 2,
									  SiteDirpageIndex,
									  DEFAULT_PAGESIZE,
									  fSiteDirLastGetTime);
							
						}
					}
					else
					{
						 if (mGetSiteDirTask != null
								  && mGetSiteDirTask.getStatus() != Status.FINISHED)
						  {
							  mGetSiteDirTask.cancel(true);
							  mGetSiteDirTask = null;
						  }
						 
						
						  progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
						  publishProgress(progress_value);
						  
						  if (currentSiteListItem.isFIsNeedRedown()) 
						  {
							  fSiteMemberLastGetTime = "";
						  } 
						  else
						  {
							  fSiteMemberLastGetTime = new DBService().getFSiteMemberLastGetTime(currentSiteListItem.getFSCode(),currentSiteListItem.getIType());
						  }
						  getSiteMemberListData(currentSiteListItem.getFSCode(), 
								  currentSiteListItem.getIType() == 0 ? 1 : 2,
								  currentSiteListItem.getFOldRightCode(),
								  currentSiteListItem.getFNewRightCode(),
								  currentSiteListItem.getFSiteType() == 2,
								  SiteDatapageIndex,
								  DEFAULT_PAGESIZE,
								  fSiteMemberLastGetTime);
					}
		
			} 
			else 
			{
			     progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
			     publishProgress(progress_value);
				
				if (mGetSiteDirTask != null
						&& mGetSiteDirTask.getStatus() != Status.FINISHED) 
				{
					mGetSiteDirTask.cancel(true);
					mGetSiteDirTask = null;
				}

				if (currentSiteListItem.isFIsNeedRedown()) 
				{
					fSiteMemberLastGetTime = "";
				} 
				else
				{
					fSiteMemberLastGetTime = new DBService().getFSiteMemberLastGetTime(currentSiteListItem.getFSCode(),currentSiteListItem.getIType());
				}

				getSiteMemberListData(currentSiteListItem.getFSCode(),
						currentSiteListItem.getIType() == 0 ? 1 : 2,
						currentSiteListItem.getFOldRightCode(),
						currentSiteListItem.getFNewRightCode(),
						currentSiteListItem.getFSiteType() == 2,
						SiteDatapageIndex, 
						DEFAULT_PAGESIZE,
						fSiteMemberLastGetTime);
			}
		}
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DATA_TASK) 
		{
			// Member page for currentSiteListItem. A missing result or list, or a short page,
			// finishes the site. A full page asks for the next page with the same member time.
			MciSiteMemberData mciSiteMemberData = (MciSiteMemberData) retObject;
			if (mciSiteMemberData != null) 
			{
				if(mciSiteMemberData.getLMembers() !=null)
				{
					if(mciSiteMemberData.getLMembers().size()<DEFAULT_PAGESIZE)
					{
						if (mGetSiteDataTask != null
								  && mGetSiteDataTask.getStatus() != Status.FINISHED)
						{
							mGetSiteDataTask.cancel(true);
							mGetSiteDataTask = null;
						}
						
						// The finished site must be the head of the queue, since every DownSiteDir
						// call passes get(0). Removing it and starting the new head walks the
						// queue; when the queue is empty, progress mode closes the dialog.
						if(isHasProgress)
						{
							progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
					        publishProgress(progress_value);
					        setProgressMessage(currentSiteListItem.getFName()+"已下载完成");
					        if(mSiteHasJoinList.size()>0)
							{
								mSiteHasJoinList.remove(0);
							}
							
							if(mSiteHasJoinList != null && mSiteHasJoinList.size()>0)
							{ 
								SiteDirpageIndex = 0;
								SiteDatapageIndex = 0;
								 DownSiteDir(mSiteHasJoinList.get(0),SiteDirpageIndex);
							}
							else
							{
								dismissProgress();
							}
						}
						else
						{
							// Silent mode walks mHasJoinSiteList the same way but shows no
							// progress and closes nothing at the end.
							if(mHasJoinSiteList.size()>0)
							{
								mHasJoinSiteList.remove(0);
							}
							
							if(mHasJoinSiteList != null && mHasJoinSiteList.size() > 0)
							{
								SiteDirpageIndex = 0;
								SiteDatapageIndex = 0;
								DownSiteDir(mHasJoinSiteList.get(0),SiteDirpageIndex);
							}
						}
						
			
						
						
					}
					else
					{
						 if (mGetSiteDataTask != null	&& mGetSiteDataTask.getStatus() != Status.FINISHED) 
						  {
							 mGetSiteDataTask.cancel(true);
							 mGetSiteDataTask = null;
						  }
						  
						  // The task is cleared before the index is raised, so the guard lets the
						  // request for the next page through.
						  SiteDatapageIndex++;
						  getSiteMemberListData(currentSiteListItem.getFSCode(),
									currentSiteListItem.getIType() == 0 ? 1 : 2,
									currentSiteListItem.getFOldRightCode(),
									currentSiteListItem.getFNewRightCode(),
									currentSiteListItem.getFSiteType() == 2,
									SiteDatapageIndex, 
									DEFAULT_PAGESIZE,
									fSiteMemberLastGetTime);
					}
				} 
				else 
				{
					if(mGetSiteDataTask != null	&& mGetSiteDataTask.getStatus() != Status.FINISHED) 
					{
						mGetSiteDataTask.cancel(true);
						mGetSiteDataTask = null;
					}
					
					if(isHasProgress)
					{
						progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
				        publishProgress(progress_value);
				        setProgressMessage(currentSiteListItem.getFName()+"已下载完成");
						if(mSiteHasJoinList.size()>0)
						{
							mSiteHasJoinList.remove(0);
						}
						
						if(mSiteHasJoinList != null && mSiteHasJoinList.size() > 0)
						{
							SiteDirpageIndex = 0;
							SiteDatapageIndex = 0;
							DownSiteDir(mSiteHasJoinList.get(0),SiteDirpageIndex);
						}
						else
						{
							dismissProgress();
						}
						
					}
					else
					{
						if(mHasJoinSiteList.size()>0)
						{
							mHasJoinSiteList.remove(0);
						}
						
						if(mHasJoinSiteList != null && mHasJoinSiteList.size()>0)
						{
							SiteDirpageIndex = 0;
							SiteDatapageIndex = 0;
							DownSiteDir(mHasJoinSiteList.get(0),SiteDirpageIndex);
						}
					}
					
				}
			} 
			else 
			{
				if (mGetSiteDataTask != null&& mGetSiteDataTask.getStatus() != Status.FINISHED) 
				{
					mGetSiteDataTask.cancel(true);
					mGetSiteDataTask = null;
				}
				
				if(isHasProgress)
				{
					progress_value += (int)Math.ceil(100f/JoinSiteCount/2f);
			        publishProgress(progress_value);
			        setProgressMessage(currentSiteListItem.getFName()+"已下载完成");
					if(mSiteHasJoinList.size()>0)
					{
						mSiteHasJoinList.remove(0);
					}
					
					if(mSiteHasJoinList != null && mSiteHasJoinList.size() > 0)
					{
						SiteDirpageIndex = 0;
						SiteDatapageIndex = 0;

						DownSiteDir(mSiteHasJoinList.get(0),SiteDirpageIndex);
					}
					else
					{
						dismissProgress();
					}
					
				}
				else
				{
					if(mHasJoinSiteList.size()>0)
					{
						mHasJoinSiteList.remove(0);
					}
					
					if(mHasJoinSiteList != null && mHasJoinSiteList.size()>0)
					{
						SiteDirpageIndex = 0;
						SiteDatapageIndex = 0;
						DownSiteDir(mHasJoinSiteList.get(0),SiteDirpageIndex);
					}
				}
				
			}

		}

		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_MEMBERREL_TASK) 
		{		
			// Member-relation pages: exactly DEFAULT_PAGESIZE rows triggers another request. The
			// repeat carries no page index, only the codes read again from the database and the
			// time read again from preferences. Any other size, or null, ends paging.
			List<MciSiteMemberRel> mciSiteMemberRels = (List<MciSiteMemberRel>)retObject;
			
			if(mciSiteMemberRels!=null)
	    	{
	    		if (mciSiteMemberRels.size() == DEFAULT_PAGESIZE) 
	    		{
	    			if (mGetSiteMemberRelTask != null
							&& mGetSiteMemberRelTask.getStatus() != Status.FINISHED) 
					{
	    				mGetSiteMemberRelTask.cancel(true);
	    				mGetSiteMemberRelTask = null;
					}
				
	    			getSiteMemberRelData(DEFAULT_PAGESIZE);
					
				}
	    		else
	    		{
	    			if (mGetSiteMemberRelTask != null
							&& mGetSiteMemberRelTask.getStatus() != Status.FINISHED) 
					{
						mGetSiteMemberRelTask.cancel(true);
						mGetSiteMemberRelTask = null;
					}
	    		}
	    	}
	    	else
	    	{
	    		if (mGetSiteMemberRelTask != null
						&& mGetSiteMemberRelTask.getStatus() != Status.FINISHED) 
				{
	    			mGetSiteMemberRelTask.cancel(true);
	    			mGetSiteMemberRelTask = null;
				}
	    	}
		}

		// Ignore succeeded: marks the sites as changed and enters the refreshing state, so
		// onRefresh asks for the site list directly.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_IGNORE_RECOM_TASK) 
		{
			Toast.makeText(mainActivity,mainActivity.getString(R.string.site_ignore_suc),Toast.LENGTH_LONG).show();
			isSiteChanged = true;
			((PinnedHeaderExpandableListView) lvSite.getRefreshableView())	.setSelection(0);

			lvSite.setRefreshing();

			if (mPostSiteIgnoreRecomTask != null
					&& mPostSiteIgnoreRecomTask.getStatus() != Status.FINISHED) {
				mPostSiteIgnoreRecomTask.cancel(true);
				mPostSiteIgnoreRecomTask = null;
			}
		}

		// Leave succeeded: closes the spinner that PostSiteOut showed, then refreshes the site
		// list the same way as after an ignore.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_OUT_TASK) 
		{
			if (progressDialog != null && progressDialog.isShowing()) 
			{
				progressDialog.dismiss();
			}
			Toast.makeText(mainActivity, getString(R.string.string_exited),
					Toast.LENGTH_LONG).show();
			isSiteChanged = true;

			((PinnedHeaderExpandableListView) lvSite.getRefreshableView())
					.setSelection(0);

			lvSite.setRefreshing();

			if (mPostSiteOutTask != null
					&& mPostSiteOutTask.getStatus() != Status.FINISHED) 
			{
				mPostSiteOutTask.cancel(true);
				mPostSiteOutTask = null;
			}
		}
	}

	/**
	 * Progress is sent as a string; the handler parses it with Double.valueOf and rounds up.
	 */
	private void publishProgress(int  value)
	{
		Message msg = mHandler.obtainMessage();
		msg.what = REFRESH_PROGRESSBAR;
		msg.obj = String.valueOf(value);
		mHandler.sendMessage(msg);
	}
	
	private void setProgressMessage(String content)
	{
		
		Message msg = mHandler.obtainMessage();
		msg.what = REFRESH_PROGRESSBAR_MESSAGE;
		msg.obj = content;
		mHandler.sendMessage(msg);

	}
	
	/**
	 * obtainMessage returns a cleared message, so arg1 is 0 and obj is null: no completion toast
	 * and no detail fetch.
	 */
	private void dismissProgress()
	{
		Message msg = mHandler.obtainMessage();
		msg.what = DISMISS_PROGRESSBAR;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Created at field initialization with the no-argument constructor, so it handles messages on
	 * the looper of the thread that builds the fragment. It is also handed to the background
	 * download code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case REFRESH_PROGRESSBAR:
				// Updates are dropped while the dialog is hidden, e.g. after "download in
				// background" closed it.
				if (mypDialog != null && mypDialog.isShowing()) 
				{	
					int progress = (int) Math.ceil(Double.valueOf((String)msg.obj));
					mypDialog.setProgress(progress);
				}
				break;
			// Acts only while the dialog is still showing. arg1 equal to 1 adds a completion
			// toast, and obj holds the updated member count as a string. A count from 1 to 9999,
			// e.g. "250", starts GetAllSiteMemberDetailInfoThread on the shared pool; 0 or 10000
			// does not.
			case DISMISS_PROGRESSBAR:
				if (mypDialog != null && mypDialog.isShowing()) 
				{
					mypDialog.dismiss();
					mypDialog = null;
					
					if(msg.arg1 == 1)
					{
						ToastUtil.showToast("更新完成");
					}
					
					int updateSiteMemberCount = 0;
					if(msg.obj !=null)
					{
						updateSiteMemberCount = Integer.valueOf((String)msg.obj);
					}
					
					if(updateSiteMemberCount>0 && updateSiteMemberCount<MAX_SITEMEMBERCOUNT)
					{
						ExecutorService threadPool = ThreadPool.getThreadPoolService();
				    	threadPool.execute(new GetAllSiteMemberDetailInfoThread(mHandler));
					}
					
				}
				break;
			case REFRESH_PROGRESSBAR_MESSAGE:		
				if (mypDialog != null && mypDialog.isShowing()) 
				{
					String txt = (String)msg.obj;
					mypDialog.setMessage(txt);
				}
				break;
			// Builds a new progress dialog or reuses the current one. The back key cannot dismiss
			// it, and its cancel button stops and drops the download helper.
			case SHOW_DIALOG:
				if (mypDialog == null) mypDialog = new ProgressDialog(mainActivity);
				if (mypDialog != null) 
				{
					mypDialog.setTitle("提示");
					mypDialog.setMessage("开始准备下载数据");
					mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

					mypDialog.setButton("取消下载",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface arg0, int arg1) 
						{
							if (mypDialog != null) 
							{
								mypDialog.dismiss();
								mypDialog = null;
							}
							if(downLoadHelper!=null)
							{
								downLoadHelper.setDownLoading(false);
								downLoadHelper = null;
							}
						}
					});
					mypDialog.setCancelable(false);
					mypDialog.show();
				}

				break;
			// Offers to resume through continueDownLoad or to stop the helper. alertDialog is
			// cleared on either choice, so a later error can prompt again.
			case NET_WORK_ERROR:

				if (alertDialog == null) 
				{
					alertDialog = new NormalTextDialog(
							getActivity(), "提示", R.style.MyDialog,
							"当前网络出现异常，是否继续下载？",
							"继续下载", "取消", new DialogListener() {
								@Override
								public void onPositive() 
								{
									if(downLoadHelper!=null)
									{
										downLoadHelper.continueDownLoad();
									}
									
									if (alertDialog != null) 
									{
										alertDialog.dismiss();
										alertDialog = null;
									}

								}

								@Override
								public void onNegative() 
								{
									if (alertDialog != null) 
									{
										alertDialog.dismiss();
										alertDialog = null;
										
										if(downLoadHelper!=null)
										{
											downLoadHelper.setDownLoading(false);
											downLoadHelper = null;
										}
									}
								}
							});

					alertDialog.show();
				}

				break;
			}
		}
	};
	/**
	 * Site whose directory and member pages are being fetched. DownSiteDir sets it, and the paging
	 * branches in onSuccess read it.
	 */
	private SiteListItem currentSiteListItem;
	
   /**
    * Starts one site's download: marks it as current and shows the progress dialog in progress
    * mode. It then asks for the first directory page, sending an empty time for a flagged site and
    * the stored time otherwise. The page index parameter hides the field of the same name; callers
    * pass the field after resetting it to 0.
    */
   private void DownSiteDir(SiteListItem siteListItem,int SiteDirpageIndex)
   {
	   currentSiteListItem = siteListItem;
	   
	   if (isHasProgress) 
		{
			isHasProgress = true;
			mypDialog.setTitle("提示");
			mypDialog.setMessage("开始准备下载数据");
			mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// This button only hides the dialog. Paging goes on, and progress messages are ignored
			// while the dialog is hidden.
			mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface arg0, int arg1) 
				{
					mypDialog.dismiss();
				}
			});

			mypDialog.setCancelable(false);
			mypDialog.show();
		}
		
		if (mypDialog != null && mypDialog.isShowing()) 
		{
			setProgressMessage(currentSiteListItem.getFName() + "正在下载");
		}
	 
		if (currentSiteListItem.isFIsNeedRedown()) 
		{
			fSiteDirLastGetTime = "";
		} 
		else 
		{
			fSiteDirLastGetTime = new DBService().getFSiteDirLastGetTime(currentSiteListItem.getFSCode(),currentSiteListItem.getIType());
		}
		
		getSiteDirListData(currentSiteListItem.getFSCode(), 
				currentSiteListItem.getIType() == 0 ? 1 : 2,
				currentSiteListItem.getFOldRightCode(),
				currentSiteListItem.getFNewRightCode(),
				currentSiteListItem.getFSiteType() == 2,
				SiteDirpageIndex,
				DEFAULT_PAGESIZE,
				fSiteDirLastGetTime);

   }
	/**
	 * Running progress total sent to the dialog. It only grows, by one step per finished phase.
	 */
	private int progress_value = 0;
    /*获取组别数据*/
	private void getSiteDirListData(String siteCode,int downType,int oldRightCode,
									int newRightCode,boolean isMicroSite,int pageIndex, 
									int pageSize,String fSiteDirLastGetTime) 
	{

		if (mGetSiteDirTask == null) 
		{
			WebHttpPost.initWebData(mainActivity);
			List<Object> objList = new ArrayList<Object>();
			objList.add(siteCode);
			objList.add(oldRightCode + "");
			objList.add(newRightCode + "");
			objList.add(isMicroSite);
			objList.add(fSiteDirLastGetTime);
			objList.add(pageIndex);
			objList.add(pageSize + "");

			mGetSiteDirTask = (GetSiteDirTask) GetWebResult.getWebResultByCallBack(
					mainActivity,GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DIR_TASK,objList,this);
		}
	}

	/*获取通讯录数据*/
	private void getSiteMemberListData(String siteCode,int downType,int oldRightCode, 
										int newRightCode,boolean isMicroSite, int pageIndex,
										int pageSize,String fSiteMemberLastGetTime) 
	{
		// The member request carries this site's directory list as read from the database at call
		// time. onSuccess calls this method only after the directory pages end.
		if (mGetSiteDataTask == null) 
		{
			List<String> firstCodesForMember = new ArrayList<String>();
			List<String> dirs = new DBService().getSiteDirList(siteCode); 
			WebHttpPost.initWebData(mainActivity);

			List<Object> objList = new ArrayList<Object>();
			objList.add(siteCode);
			objList.add(oldRightCode + "");
			objList.add(newRightCode + "");
			objList.add(isMicroSite);
			objList.add(dirs);
			objList.add(fSiteMemberLastGetTime);
			objList.add(pageIndex);
			objList.add(pageSize + "");

			mGetSiteDataTask = (GetSiteDataTask) GetWebResult.getWebResultByCallBack(
					mainActivity,GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_DATA_TASK,objList,this);
		}
	}

	// 获取加入组织的自录信息
	private void getSiteMemberRelData(int pageSize) 
	{
		// The codes and time are read again on every call, including each repeat after a full
		// page.
		if (mGetSiteMemberRelTask == null) 
		{		
			String FSiteMemberRelLastGetTime = SharedPreferencesUtil.getStringValueByKey("FSiteMemberRelLastGetTime", "");
    
			siteCodesForMemberRel = new DBService().getSiteCodesForMemberRel();
			firstCodesForMemberRel = new DBService().getFirstSiteCodesForMemberRel();

			WebHttpPost.initWebData(mainActivity);

			List<Object> objList = new ArrayList<Object>();
			objList.add(siteCodesForMemberRel);
			objList.add(firstCodesForMemberRel);
			objList.add(FSiteMemberRelLastGetTime);
			objList.add(pageSize + "");

			mGetSiteMemberRelTask = (GetSiteMemberRelTask) GetWebResult.getWebResultByCallBack(
					mainActivity,GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_MEMBERREL_TASK,objList,this);
		}
	}
	
	/**
	 * Cancels every unfinished task and stops the download helper.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//移除线程
		if (mGetSysRegionTask != null	&& mGetSysRegionTask.getStatus() != Status.FINISHED) 
		{
			mGetSysRegionTask.cancel(true);
			mGetSysRegionTask = null;
		}
		
		if (mGetSysDataTask != null	&& mGetSysDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSysDataTask.cancel(true);
			mGetSysDataTask = null;
		}
		
		if (mGetSiteListTask != null	&& mGetSiteListTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteListTask.cancel(true);
			mGetSiteListTask = null;
		}
		
		if (mGetSiteDirTask != null	&& mGetSiteDirTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDirTask.cancel(true);
			mGetSiteDirTask = null;
		}
		if (mGetSiteDataTask != null	&& mGetSiteDataTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteDataTask.cancel(true);
			mGetSiteDataTask = null;
		}
		
		if (mGetSiteMemberRelTask != null	&& mGetSiteMemberRelTask.getStatus() != Status.FINISHED) 
		{
			mGetSiteMemberRelTask.cancel(true);
			mGetSiteMemberRelTask = null;
		}
		
		if (mPostSiteIgnoreRecomTask != null	&& mPostSiteIgnoreRecomTask.getStatus() != Status.FINISHED) 
		{
			mPostSiteIgnoreRecomTask.cancel(true);
			mPostSiteIgnoreRecomTask = null;
		}
		
		if (mPostSiteOutTask != null	&& mPostSiteOutTask.getStatus() != Status.FINISHED) 
		{
			mPostSiteOutTask.cancel(true);
			mPostSiteOutTask = null;
		}
		
		if(downLoadHelper!=null)
		{
			downLoadHelper.setDownLoading(false);
			downLoadHelper = null;
		}
	
	}
	@Override
	public void onSlide(View view, int status) {

	}
	@Override
	public void onClick(View v) {
		// A tap on the holder hides the local-contact card and records the dismissal, which also
		// adds local contacts to the menu that showPopup builds.
		if (v.getId() == R.id.holder) {
			mLocalContactSlideView.removeAllViews();
			mLocalContactSlideView.setVisibility(View.GONE);

			SharedPreferencesUtil.setBooleanValueByKey("isShowLocalContact",
					true);
		}
	}

	private class siteMainListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent i;
			// Routes header taps by view id. Finding sites needs a login, and the finding screen
			// opens with request code JOINSITE_DOWNLOAD.
			switch (v.getId()) {
			case R.id.site_main_menu:
				showPopup();
				break;
			case R.id.site_main_search: // 点击搜索
				i = new Intent(mainActivity, SiteSearchActivity.class);
				startActivity(i);
				break;
			case R.id.site_main_add_more: // 点击查找组织
				if (UserUtil.isUserLogin()) {
					Intent iSiteFinding = new Intent(mainActivity,SiteFindingSiteActivity.class);
					startActivityForResult(iSiteFinding, JOINSITE_DOWNLOAD);
				} else {
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog,getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							Intent i = new Intent(mainActivity,LoginActivity.class);
							startActivity(i);
						}
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				break;
			default:
				break;

			}
		}
	}

	private class siteMenuOnItemClickListener implements OnItemClickListener {

		/**
		 * 菜单项点击监听器
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row's tag is the menu item, and its mID selects the action. Each case
			// closes the popup.
			MenuItems item = (MenuItems) view.getTag();
			switch (item.mID) {
			// 查找组织
			case 0:
				if (UserUtil.isUserLogin()) {
					Intent iSiteFinding = new Intent(mainActivity,SiteFindingSiteActivity.class);
					startActivityForResult(iSiteFinding, JOINSITE_DOWNLOAD);
				} else {
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog,getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							Intent i = new Intent(mainActivity,LoginActivity.class);
							startActivity(i);
						}
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				popupWindow.dismiss();
				break;
			// 组织排序
			case 1:
				if (UserUtil.isUserLogin()) {
					Intent iSiteSort = new Intent(mainActivity,SiteOrderActivity.class);
					List<SiteListItem> mSiteOrderList = new ArrayList<SiteListItem>();
					// The sort screen receives the joined sites without the empty-code
					// placeholder.
					for (SiteListItem siteListItem : mSiteJoinList) {
						if (!siteListItem.getFSCode().equals("")) {
							mSiteOrderList.add(siteListItem);
						}
					}
					iSiteSort.putExtra("listSiteJoin", (Serializable) mSiteOrderList);
					startActivity(iSiteSort);
				} else {
					dialog = new NormalTextDialog(getActivity(), "提示",R.style.MyDialog,getString(R.string.unlogin_toast),"登录", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							Intent i = new Intent(mainActivity,LoginActivity.class);
							startActivity(i);
						}
						@Override
						public void onNegative() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				popupWindow.dismiss();
				break;
			case 2:
				popupWindow.dismiss();
				break;
			// 本地通讯录
			case 3:
				Intent iSiteMember = new Intent(mainActivity,
						SiteLocalContactActivity.class);
				startActivity(iSiteMember);
				popupWindow.dismiss();
				break;
			}
		}
	}

	// 实现展开与收缩监听方法
	public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2,
			int arg3, long arg4) {

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		// Returning false lets ExpandableListView expand or collapse the group as usual.
		return false;
	}
	
	public View getPinnedHeader() 
	{
		// Inflated against the list so its layout params resolve, but not attached to it. The
		// params are then set to full width and content height.
		View headerView = (ViewGroup) mainActivity.getLayoutInflater().inflate(R.layout.site_group_layout, lvSite.getRefreshableView(), false);
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// -1 means no group is visible, so the header keeps its last title.
		if (firstVisibleGroupPos != -1) {
			SiteGroup firstVisibleGroup = (SiteGroup) adapter.getGroup(firstVisibleGroupPos);
			TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
			tvTitle.setText(firstVisibleGroup.getName());
		}
	}
}
