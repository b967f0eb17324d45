/*
 * Shows legal consultation questions in two swipeable tabs whose content depends on the user's
 * role, loading each tab page by page from the web service. onCreate asks only for the user info;
 * onSuccess stores it, builds the views through InIt and sends the first list request, for role 0
 * (all questions / my questions) or role 1 (unanswered / all questions). Each of the four tab
 * lists keeps its own page counter and its refresh, first-load and has-more flags.
 * Pull-to-refresh, load-more, typing in search, sorting, tab changes, onResume and results from
 * the detail screen set these flags before calling one of four request methods. Replies and
 * failures come back through the TaskCallBack methods, which use the listTabs queue to route each
 * list to the tab that asked and then stop the list animations.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingPagerAdapter;
import com.android.KnowingLife.component.BusinessAssist.lawyer.adapter.LawYer_Main_LSList_Adapter;
import com.android.KnowingLife.component.BusinessAssist.lawyer.adapter.LawYer_Main_List_Adapter;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcConfigInfo;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.LawYer_zx_DiaLog;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.PriorityAdapterListener;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.PriorityListener;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListLSTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerUserInfoTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.ui.widget.listview.XListView.IXListViewListener;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/************************
 * 私人律师主界面（含咨询列表+最新私人律师列表）
 */

public class Private_LawYer_Main extends Activity implements OnClickListener,
		IXListViewListener, OnPageChangeListener, TaskCallBack {

	/**
	 * Set to 0 or 1 from the user info in onSuccess; being static, it is shared by every instance
	 * of this screen.
	 */
	public static int rolytype;

	private int pos;

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	private boolean sbj = false;

	public boolean isSbj() {
		return sbj;
	}

	public void setSbj(boolean sbj) {
		this.sbj = sbj;
	}

	// 页面的大小，每页加载的数量
	private int pageSize = 10;
	// 第一页的开始位置
	private int page1 = 1;
	/**
	 * page1 counts pages of the first tab for role 0, page2 the second tab for role 0, page3 the
	 * first tab for role 1 and page4 the second tab for role 1. Each is reset to 1 on refresh or
	 * reload and increased before every load-more request.
	 */
	private int page2 = 1;
	private int page3 = 1;
	private int page4 = 1;


	/**
	 * Used only in onActivityResult, to hand a single-sign-on result to the Umeng handler
	 * registered for that request code.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	// -------------------------------------------------------------------------------------------------

	private Handler mHandler;

	private boolean isGetMyQuestion = true;
	/**
	 * Sort order sent as the third argument of role-0 list requests; the sort button switches it
	 * between 0 and 1.
	 */
	private int orderType = 0;
	/**
	 * First tab, role 0. isRefresh true makes the next reply replace the rows, false makes it
	 * append them. isFirstGet stays true until a reply arrives; it lets a request show the
	 * progress dialog and lets onColumnSelected load the tab when it is shown. isHasData turns
	 * false once a short or empty page arrives, and is passed to stopLoadMore.
	 */
	private boolean isRefresh = true;
	private boolean isFirstGet = true;
	private boolean isHasData = true;

	/**
	 * The same three flags for the second tab of role 0.
	 */
	private boolean isRefresh2 = true;
	private boolean isFirstGet2 = true;
	private boolean isHasData2 = true;

	/**
	 * The same three flags for the first tab (unanswered) of role 1.
	 */
	private boolean isRefresh3 = true;
	private boolean isFirstGet3 = true;
	private boolean isHasData3 = true;

	/**
	 * The same three flags for the second tab (all questions) of role 1.
	 */
	private boolean isRefresh4 = true;
	private boolean isFirstGet4 = true;
	private boolean isHasData4 = true;

	/**
	 * For role 0 this also picks which tab the sort button, refresh, load-more and search act on.
	 * Being static, its value carries over into the next instance of this screen.
	 */
	private static boolean isno = true;// 判断是否点击全部

	/**
	 * Role-1 counterpart of isno. onColumnSelected sets both flags together.
	 */
	private boolean isno2 = true;// 判断是否点击未答复
	public static boolean isor = true;// 判断进入详情时判断点击是全部还是我的
	/**
	 * Set to true when a role-1 adapter callback opens the detail screen, and set back to false in
	 * onResume.
	 */
	public static boolean pool = false;
	/**
	 * Holds the user-info task while it runs, so getGetUserInfoData sends no second request;
	 * onSuccess cancels it and clears the field.
	 */
	private GetLawYerUserInfoTask getUserInfo;
	/**
	 * Each list request method sends a request only while its task field is null; onSuccess
	 * cancels and clears the two list-task fields whenever any list reply arrives.
	 */
	private GetLawYerListTask getLawYerListTask;// 全部
	private GetLawYerListTask getLawmeYerListTask;// 我的
	private GetLawYerListLSTask lstask;// 律师
	/**
	 * The tab (true for the first) of each list request sent, oldest first. The list tasks run one
	 * after another (execute()), so their replies come back in this order and go to the tab that
	 * asked, even after the user has moved to the other tab.
	 */
	private final LinkedList<Boolean> listTabs = new LinkedList<Boolean>();
	/**
	 * Null until the user-info reply arrives. The listeners, InIt and the refresh code read its
	 * role type, so they rely on it being set; onFail and onNoWeb check for null.
	 */
	private MciCcConfigInfo userinfo;

	/**
	 * adapter and adapter2 serve the two role-0 tabs, adpter3 and adpter4 the two role-1 tabs. A
	 * refresh reply builds a new adapter, and an appended page only notifies the existing one.
	 */
	LawYer_Main_List_Adapter adapter;
	LawYer_Main_List_Adapter adapter2;
	LawYer_Main_LSList_Adapter adpter3;
	LawYer_Main_LSList_Adapter adpter4;

	ImageView back;// 返回
	Button consult;// 咨询

	// 搜索关键字
	public static String queryName = "";
	
	// 全部页面
	XListView alllistView;// 全部咨询列表显示
	/**
	 * Rows of the first tab for role 0. onSuccess creates the list; a refresh clears and refills
	 * it and load-more appends to it.
	 */
	List<MciCcQuestion> data;
	MciCcQuestion question;
	
	// 我的页面
	XListView melistView;// 我的咨询列表
	/**
	 * Rows of the second tab for role 0, handled the same way as data.
	 */
	List<MciCcQuestion> data2;

	// 排序按钮
	ImageView sort;

	/**
	 * Every text change here sends a new search request for the current tab.
	 */
	EditText search;

	// 律师页面修改Title
	TextView titlemsg;

	/**
	 * Shown in place of alllistView when a refresh reply has no rows; lawyermenull does the same
	 * for melistView.
	 */
	private TextView lawyerallnull;

	private TextView lawyermenull;
	
	//------------------------------------------------------------
	// 律师界面
	List<MciCcQuestion> data3;
	/**
	 * data3 holds the rows of the first role-1 tab (unanswered) and data4 those of the second (all
	 * questions).
	 */
	List<MciCcQuestion> data4;
	
	// 咨询按钮
	Button consult2;
	//------------------------------------------------------------

	// 标题滑动页面
	TextView all;
	/**
	 * Title of the second tab; role 1 renames it, as it does the first tab.
	 */
	TextView me;
	/**
	 * Stays null until InIt runs after the user info arrives; onResume checks it before reloading.
	 */
	private ViewPager viewPager;
	/**
	 * Holds the two inflated pages; InIt finds each list view inside them by index, 0 and 1.
	 */
	private ProjectMatchingPagerAdapter machingAdapter;

	// -----------------------------------------
	// 滑动页面
	Display display;
	/**
	 * Screen width, read after the user info arrives and passed to the list adapters and to the
	 * consult dialog.
	 */
	int width;
	/**
	 * One dialog is shared by all requests. Each place that shows it checks for null first, and
	 * each reply or failure dismisses it and sets it to null, so the next request can show a new
	 * one.
	 */
	private ProgressDialog progressDialog;// 加载时转场进度
	/**
	 * Bottom dialog for asking a lawyer; built again on each tap of the consult button.
	 */
	LawYer_zx_DiaLog diaLog;// 底部律师咨询弹出框

	/**
	 * Opens the detail screen for a row of the first tab. The row at position pos is read from
	 * index pos - 1; for example, the first question row arrives as 1 and reads index 0.
	 */
	OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			search.setText("");
			peekDeco();
			// Role 0 reads data and role 1 reads data3. The role type is written into the question
			// before it is sent, and isor true marks the first tab. Request code 0;
			// onActivityResult handles the detail screen's result codes 20 and 30.
			if (userinfo.getRoleType() == 0) {
				isor = true;
				Intent intent = new Intent(Private_LawYer_Main.this,
						Private_LawYer_QuestionDetail.class);
				Bundle mBundle = new Bundle();
				data.get(pos - 1).setRoleType(userinfo.getRoleType());
				mBundle.putSerializable("data", data.get(pos - 1));// 传递给详情页面Question类的数据变了
				intent.putExtras(mBundle);

				startActivityForResult(intent, 0);
			}
			if (userinfo.getRoleType() == 1) {
				isor = true;
				Intent intent = new Intent(Private_LawYer_Main.this,
						Private_LawYer_QuestionDetail.class);
				Bundle mBundle = new Bundle();
				data3.get(pos - 1).setRoleType(userinfo.getRoleType());
				mBundle.putSerializable("data", data3.get(pos - 1));// 传递给详情页面Question类的数据变了
				intent.putExtras(mBundle);
				startActivityForResult(intent, 0);
			}
		}

	};
	/**
	 * Same as listener, for the second tab: it reads data2 or data4 and sets isor to false.
	 */
	OnItemClickListener listener2 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			search.setText("");
			peekDeco();
			if (userinfo.getRoleType() == 0) {
				isor = false;
				Intent intent = new Intent(Private_LawYer_Main.this,
						Private_LawYer_QuestionDetail.class);
				Bundle mBundle = new Bundle();
				data2.get(pos - 1).setRoleType(userinfo.getRoleType());
				mBundle.putSerializable("data", data2.get(pos - 1));// 传递给详情页面Question类的数据变了
				intent.putExtras(mBundle);
				startActivityForResult(intent, 0);
			}
			if (userinfo.getRoleType() == 1) {
				isor = false;
				Intent intent = new Intent(Private_LawYer_Main.this,
						Private_LawYer_QuestionDetail.class);
				Bundle mBundle = new Bundle();
				data4.get(pos - 1).setRoleType(userinfo.getRoleType());
				mBundle.putSerializable("data", data4.get(pos - 1));// 传递给详情页面Question类的数据变了
				intent.putExtras(mBundle);
				startActivityForResult(intent, 0);
			}
		}
	};

	/**
	 * Only the layout is set here. Views and lists are set up once the user-info reply arrives,
	 * because they depend on the role.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_lawyer_main);
		getGetUserInfoData();
	}

	/**
	 * Resets all four page counters and clears pool. On the first resume viewPager is still null
	 * (the user info has not arrived), so nothing loads; after that the visible tab is reloaded
	 * from page 1.
	 */
	@Override
	protected void onResume() {
		page1 = 1;
		page2 = 1;
		page3 = 1;
		page4 = 1;
		super.onResume();
		pool = false;
		if (viewPager != null) {
			// The loaded rows are reloaded from page 1 as well, so they stay in step with the counters.
			isRefresh = isRefresh2 = isRefresh3 = isRefresh4 = true;
			isFirstGet = isFirstGet2 = isFirstGet3 = isFirstGet4 = true;
			onColumnSelected(viewPager.getCurrentItem());
		}
	}

	/**
	 * Clears the static search text, so the next opening of this screen starts unfiltered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		queryName = "";
	}

	/**
	 * 收软键盘
	 */
	public void peekDeco() {
		// Hides the soft keyboard only when the window already has a decor view. It is called
		// before navigation, list loads and tab changes.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Back first closes a progress dialog if one is showing, and finishes the screen only when
	 * none is.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			peekDeco();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Must run after userinfo is set, because it reads the role type. It wires the title tabs,
	 * search box, back, sort and consult buttons, the view pager and both list views. Role 1 hides
	 * sort and consult and renames the title and tabs; only role 0 gets click listeners on sort
	 * and consult.
	 */
	private void InIt() {
		// onRefresh and onLoadMore post their delayed work to this handler, so they depend on InIt
		// having run.
		mHandler = new Handler();
		// 标题滑动
		all = (TextView) findViewById(R.id.private_lawyer_text_all);
		all.setOnClickListener(this);
		// 搜索框
		search = (EditText) findViewById(R.id.private_lawyer_search);
		// 搜索框监听
		search.addTextChangedListener(new TextWatcher() {

			// Stores the trimmed text in the static queryName, resets the current tab to page 1
			// with more data expected and marks it to replace its rows. It also sets the other
			// tab's first-load flag so that tab reloads with the new query when shown. For
			// example, a role-0 user on the first tab sets isFirstGet2, so swiping to the second
			// tab fetches it again.
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(Private_LawYer_Main.this, null, "正在搜索...");
					progressDialog.setCanceledOnTouchOutside(true);
				}
				// Role 1 chooses its tab by isno2 and uses page3 and page4; role 0 below uses isno
				// with page1 and page2.
				if (userinfo.getRoleType() == 1) {
					if (isno2) {
						queryName = search.getText().toString().trim();
						if (search.getText().toString().trim().length() == 0) {
							queryName = "";
						}
						isFirstGet4 = true;
						isRefresh4 = true;
						isRefresh3 = true;
						page3 = 1;
						isHasData3 = true;
						getGetWdfCcRecommendData(1);
					} else {
						queryName = search.getText().toString().trim();
						if (search.getText().toString().trim().length() == 0) {
							queryName = "";
						}
						isFirstGet3 = true;
						isRefresh3 = true;
						isRefresh4 = true;
						page4 = 1;
						isHasData4 = true;
						getGetAllCcRecommendData(1);
					}
				}
				if (userinfo.getRoleType() == 0) {
					if (isno) {
						queryName = search.getText().toString().trim();
						if (search.getText().toString().trim().length() == 0) {
							queryName = "";
						}
						isFirstGet2 = true;
						isRefresh2 = true;
						page1 = 1;
						isHasData = true;
						isRefresh = true;
						getGetCcRecommendData(1);
					} else {
						queryName = search.getText().toString().trim();
						if (search.getText().toString().trim().length() == 0) {
							queryName = "";
						}
						isFirstGet = true;
						isRefresh = true;
						isRefresh2 = true;
						page2 = 1;
						isHasData2 = true;
						getGetmeCcRecommendData(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 用户权限显示
		titlemsg = (TextView) findViewById(R.id.lawyer_main_titlemsg);
		// 导航条
		me = (TextView) findViewById(R.id.private_lawyer_text_me);
		me.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.private_lawyer_list_layout_back);
		back.setOnClickListener(this);
		// 咨询按钮、排序按钮
		consult = (Button) findViewById(R.id.lawyer_all_consult);
		sort = (ImageView) findViewById(R.id.private_lawyer_list_layout_sort);

		// Has to come before the page lookups below, which read the views from machingAdapter.
		initViewpager();
		// 全部页面
		LinearLayout layout1 = (LinearLayout) machingAdapter.getData().get(0);
		alllistView = (XListView) layout1.findViewById(R.id.lawyer_all_list);
		lawyerallnull = (TextView) layout1
				.findViewById(R.id.lawyerall_nodata_or_err_my);
		// 我的页面
		LinearLayout layout2 = (LinearLayout) machingAdapter.getData().get(1);
		melistView = (XListView) layout2.findViewById(R.id.lawyer_me_list);
		lawyermenull = (TextView) layout2
				.findViewById(R.id.lawyerme_nodata_or_err_my);
		
		alllistView.setPullLoadEnable(true);
		alllistView.setXListViewListener(this);

		melistView.setPullLoadEnable(true);
		melistView.setXListViewListener(this);

		alllistView.setOnItemClickListener(listener);

		melistView.setOnItemClickListener(listener2);
		
		// Role types other than 0 and 1 get neither branch, which leaves the default title and tab
		// texts.
		if (userinfo.getRoleType() == 0) {
			titlemsg.setText("私人律师");
			consult.setOnClickListener(this);
			sort.setOnClickListener(this);
		}
		if (userinfo.getRoleType() == 1) {
			sort.setVisibility(View.GONE);// 筛选
			consult.setVisibility(View.GONE);// 咨询
			titlemsg.setText("法律问题解答");
			all.setText("未答复");
			me.setText("全部问题");
		}
	}

	/**
	 * First passes the result to a Umeng SSO handler, if one is registered for the request code.
	 * It then re-enables load-more, clears the search and resets the page counters. Result 20
	 * reloads the first tab and 30 the second, for the user's role; onResume, which the platform
	 * calls after this, also reloads the visible tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		this.alllistView.setPullLoadEnable(true);
		this.melistView.setPullLoadEnable(true);

		search.setText("");
		page1 = 1;
		page2 = 1;
		page3 = 1;
		page4 = 1;

		if (userinfo.getRoleType() == 0) {
			// 从详情页面跳转，刷新的放在onactivityresult()里面
			if (20 == resultCode) {
				isFirstGet = true;
				getGetCcRecommendData(1);
			}
			if (30 == resultCode) {
				isFirstGet2 = true;
				getGetmeCcRecommendData(1);
			}
		}
		if (userinfo.getRoleType() == 1) {
			// 从详情页面跳转，刷新的放在onactivityresult()里面
			if (20 == resultCode) {
				isFirstGet3 = true;
				getGetWdfCcRecommendData(1);

			}
			if (30 == resultCode) {
				isFirstGet4 = true;
				getGetAllCcRecommendData(1);
			}
		}
	}

	/**
	 * Handles back, sort, the two tab titles and the consult button, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.private_lawyer_list_layout_back:
			peekDeco();
			finish();
			break;

		case R.id.private_lawyer_list_layout_sort:
			peekDeco();
			// 每次点击在两种排序方式之间切换
			if (isno) {
				page1 = 1;
			} else {
				page2 = 1;
			}
			// The parity of count picks the order. It starts at 0, so taps 1, 2 and 3 send
			// orderType 1, 0 and 1, with the hot icon for 1 and the new icon for 0.
			if (count % 2 == 0) {
				sort.setBackgroundResource(R.drawable.btn_bar_hot);
				if (isno) {
					isRefresh = true;
					orderType = 1;
					if (progressDialog == null) {
						progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
						progressDialog.setCanceledOnTouchOutside(true);
					}
					getGetCcRecommendData(1);
				} else {
					isRefresh2 = true;
					orderType = 1;
					if (progressDialog == null) {
						progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
						progressDialog.setCanceledOnTouchOutside(true);
					}
					getGetmeCcRecommendData(1);
				}
			} else {
				sort.setBackgroundResource(R.drawable.btn_bar_new);
				if (isno) {
					isRefresh = true;
					orderType = 0;
					if (progressDialog == null) {
						progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
						progressDialog.setCanceledOnTouchOutside(true);
					}
					getGetCcRecommendData(1);
				} else {
					isRefresh2 = true;
					orderType = 0;
					if (progressDialog == null) {
						progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
						progressDialog.setCanceledOnTouchOutside(true);
					}
					getGetmeCcRecommendData(1);
				}
			}
			count++;
			break;
		case R.id.private_lawyer_text_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.private_lawyer_text_me:
			viewPager.setCurrentItem(1);
			break;
		// Opens the consult dialog with the screen width and the user's link phone. When the
		// dialog calls refreshPriorityUI, a user on the first tab is moved to the second tab,
		// which onColumnSelected loads only if isFirstGet2 is still set. A user already on the
		// second tab has it reloaded directly.
		case R.id.lawyer_all_consult:// 咨询律师

			search.setText("");
			diaLog = new LawYer_zx_DiaLog(this, width,
					new PriorityListener() {

						@Override
						public void refreshPriorityUI() {

							peekDeco();
							if (isno) {
								isno = false;
								viewPager.setCurrentItem(1);
							} else {
								isno = false;
								getGetmeCcRecommendData(1);
							}
						}
					}, userinfo.getLinkPhone());
			diaLog.show();
			break;

		default:
			break;
		}
	}

	/*
	 * 获取需要加载的个人信息
	 */
	private void getGetUserInfoData() {
		// Sends the user-info request with an empty argument list and keeps the task in
		// getUserInfo until onSuccess clears it.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (getUserInfo == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			getUserInfo = (GetLawYerUserInfoTask) GetWebResult
					.getWebResultByCallBack(
							this,
							GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_USERINFO_TASK,
							objList, this);
		}
	}

	/**
	 * 获取需要加载的我的咨询列表
	 */
	private void getGetmeCcRecommendData(int page) {
		// Arguments in order: query, true (which marks this second tab), orderType, page,
		// pageSize. Adding false to listTabs before sending routes the reply to the second tab.
		// The progress dialog is shown only while the tab's first load is pending.
		if (isFirstGet2 && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (getLawmeYerListTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(queryName);
			objList.add(true);
			objList.add(orderType);
			objList.add(page);
			objList.add(pageSize);
			listTabs.add(false);
			GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK,
					objList, this);
		}
	}

	/**
	 * 获取需要加载的全部咨询列表
	 */
	private void getGetCcRecommendData(int page) {
		// Same as the second-tab request, but the second argument is false and true is queued in
		// listTabs.
		if (isFirstGet && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (getLawYerListTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(queryName);
			objList.add(false);
			objList.add(orderType);
			objList.add(page);
			objList.add(pageSize);
			listTabs.add(true);
			GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK,
					objList, this);
		}
	}

	/**
	 * 获取需要加载的 全部的列表 律师
	 */
	private void getGetAllCcRecommendData(int page) {
		// Role-1 second tab. It sends query, 1, page and pageSize to the lawyer list task (the
		// unanswered tab sends 0 there) and queues false in listTabs.
		if (isFirstGet4 && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (lstask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(queryName);
			objList.add(1);
			objList.add(page);
			objList.add(pageSize);
			listTabs.add(false);
			GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK,
					objList, this);
		}
	}

	/**
	 * 获取需要加载的 未答复的列表 律师
	 */
	private void getGetWdfCcRecommendData(int page) {
		// Role-1 first tab; sends 0 as the second argument and queues true in listTabs.
		if (isFirstGet3 && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (lstask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(queryName);
			objList.add(0);
			objList.add(page);
			objList.add(pageSize);
			listTabs.add(true);
			GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK,
					objList, this);
		}
	}

	/**
	 * Re-enables load-more on both lists, then after 2000 ms resets the current tab to page 1,
	 * expects more data and marks it to replace its rows. The tab is chosen by isno for role 0 or
	 * isno2 for role 1.
	 */
	@Override
	public void onRefresh() {
		alllistView.setPullLoadEnable(true);
		melistView.setPullLoadEnable(true);
		peekDeco();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (userinfo.getRoleType() == 0) {
					if (isno) {
						isHasData = true;
						page1 = 1;
						isRefresh = true;
						getGetCcRecommendData(page1);
					} else {
						page2 = 1;
						isHasData2 = true;
						isRefresh2 = true;
						getGetmeCcRecommendData(page2);
					}
				}
				if (userinfo.getRoleType() == 1) {
					if (isno2) {
						isHasData3 = true;
						page3 = 1;
						isRefresh3 = true;
						getGetWdfCcRecommendData(page3);
					} else {
						page4 = 1;
						isHasData4 = true;
						isRefresh4 = true;
						getGetAllCcRecommendData(page4);
					}
				}

			}
		}, 2000);
	}

	/**
	 * After 2000 ms it clears the current tab's refresh flag, so the reply is appended, and
	 * increases the page counter before sending. For example, page1 at 1 requests page 2.
	 */
	@Override
	public void onLoadMore() {
		peekDeco();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (userinfo.getRoleType() == 0) {
					if (isno) {
						isRefresh = false;
						getGetCcRecommendData(++page1);
					} else {
						isRefresh2 = false;
						getGetmeCcRecommendData(++page2);
					}
				}
				if (userinfo.getRoleType() == 1) {
					if (isno2) {
						isRefresh3 = false;
						getGetWdfCcRecommendData(++page3);
					} else {
						isRefresh4 = false;
						getGetAllCcRecommendData(++page4);
					}
				}
			}
		}, 2000);
	}

	/**
	 * Page order matters: index 0 is the first tab and index 1 the second, matching InIt's lookups
	 * and the positions in onColumnSelected.
	 */
	private void initViewpager() {
		viewPager = (ViewPager) findViewById(R.id.lawyer_viewPager);

		List<View> data = new ArrayList<View>();

		// 动态加载2个布局
		data.add(getLayoutInflater().inflate(R.layout.private_lawyer_allpage,
				null));// 一页全部的数据
		data.add(getLayoutInflater().inflate(R.layout.private_lawyer_mepage,
				null));// 一页我的数据
		machingAdapter = new ProjectMatchingPagerAdapter(data);

		viewPager.setAdapter(machingAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Called by the view pager on swipes and on setCurrentItem from the title taps.
	 */
	@Override
	public void onPageSelected(int arg0) {
		onColumnSelected(arg0);
	}

	/***
	 * 滑动页面重写方法
	 */
	@SuppressLint("NewApi")
	private void onColumnSelected(int position) {
		// Sets isno and isno2 together for the chosen position and highlights its title. It loads
		// the tab only while that tab's first-load flag is set, so switching back and forth does
		// not fetch again. Positions other than 0 and 1 change nothing.
		peekDeco();
		if (position == 0) {
			alllistView.setPullLoadEnable(true);
			isno = true;
			isno2 = true;
			all.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			all.setTextColor(getResources().getColor(
					R.color.activity_font_color_blue));
			me.setBackgroundResource(R.drawable.bgfffffff);
			me.setTextColor(getResources().getColor(
					R.color.media_radioGroup_text_color_black));
			if (userinfo.getRoleType() == 0) {
				isno = true;
				if (isFirstGet) {
					page1 = 1;
					isHasData = true;
					getGetCcRecommendData(page1);
				}
			}
			if (userinfo.getRoleType() == 1) {
				isno2 = true;
				if (isFirstGet3) {
					isHasData3 = true;
					page3 = 1;
					getGetWdfCcRecommendData(page3);
				}
			}
		} else if (position == 1) {
			melistView.setPullLoadEnable(true);
			isno = false;
			isno2 = false;
			all.setBackgroundResource(R.drawable.bgfffffff);
			all.setTextColor(getResources().getColor(
					R.color.media_radioGroup_text_color_black));
			me.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			me.setTextColor(getResources().getColor(
					R.color.activity_font_color_blue));
			if (userinfo.getRoleType() == 0) {
				isno = false;
				if (isFirstGet2) {
					page2 = 1;
					isHasData2 = true;
					getGetmeCcRecommendData(page2);
				}
			}
			if (userinfo.getRoleType() == 1) {
				isno2 = false;
				if (isFirstGet4) {
					page4 = 1;
					isHasData4 = true;
					getGetAllCcRecommendData(page4);
				}
			}
		}
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {

	}

	/**
	 * For list tasks, drops the oldest listTabs entry so later replies still reach the right tab.
	 * With a message, it shows the message, closes the dialog and stops the animations of the
	 * current tab's list; a null message does nothing beyond the dequeue. If the user info never
	 * arrived, it stops after the dialog.
	 */
	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK || task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK) {
			listTabs.poll();
		}
		if (errMsg != null) {
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();// 错误信息框
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (userinfo == null) {
				return;
			}
			if (userinfo.getRoleType() == 0) {
				if (isno) {
					alllistView.stopRefresh();
					alllistView.stopLoadMore(isHasData);
				} else {
					melistView.stopRefresh();
					melistView.stopLoadMore(isHasData2);
				}
			}
			if (userinfo.getRoleType() == 1) {
				if (isno2) {
					alllistView.stopRefresh();
					alllistView.stopLoadMore(isHasData3);
				} else {
					melistView.stopRefresh();
					melistView.stopLoadMore(isHasData4);
				}
			}
		}
	}

	/**
	 * Ends the refresh and load-more animations of the list of the tab that asked (first: the first
	 * tab) and stamps the refresh time. isha says whether more pages may follow.
	 */
	private void onLoad(boolean first, boolean isha) {
		if (first) {
			alllistView.stopRefresh();
			alllistView.stopLoadMore(isha);
			// The refresh time shown is the current time in the device's locale format.
			alllistView.setRefreshTime(new Date().toLocaleString());
		} else {
			melistView.stopRefresh();
			melistView.stopLoadMore(isha);
			melistView.setRefreshTime(new Date().toLocaleString());
		}
	}

	/**
	 * Number of sort taps; its parity chooses the next order in onClick.
	 */
	int count = 0;

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK || task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK) {
			listTabs.poll();
		}
		Toast.makeText(this, getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (userinfo != null) {
			if (userinfo.getRoleType() == 0) {
				if (isno) {
					alllistView.stopRefresh();
					alllistView.stopLoadMore(isHasData);
				} else {
					melistView.stopRefresh();
					melistView.stopLoadMore(isHasData2);
				}
			}
			if (userinfo.getRoleType() == 1) {
				if (isno2) {
					alllistView.stopRefresh();
					alllistView.stopLoadMore(isHasData3);
				} else {
					melistView.stopRefresh();
					melistView.stopLoadMore(isHasData4);
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {

	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {

	}

	// 从网页中得到数据
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		// Checks the three task ids one after another. A user-info reply stores userinfo and
		// clears the task, then, for role 0 or 1, sets the static flags, creates that role's two
		// row lists, runs InIt, sends the first-tab request and reads the screen width.
		peekDeco();
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_USERINFO_TASK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			userinfo = (MciCcConfigInfo) retObject;

			if (getUserInfo != null) {
				getUserInfo.cancel(true);
				getUserInfo = null;
			}

			if (lstask != null) {
				lstask.cancel(true);
				lstask = null;
			}

			if (userinfo.getRoleType() == 0) {
				rolytype = 0;
				isno = true;
				isor = true;
				data = new ArrayList<MciCcQuestion>();
				data2 = new ArrayList<MciCcQuestion>();
				InIt();
				getGetCcRecommendData(1);

				// 设置弹出窗口的内容
				WindowManager windowManager = getWindowManager();
				display = windowManager.getDefaultDisplay();
				width = display.getWidth();
			}

			if (userinfo.getRoleType() == 1) {
				userinfo.getEffectiveTime();
				rolytype = 1;
				isno2 = true;
				data3 = new ArrayList<MciCcQuestion>();
				data4 = new ArrayList<MciCcQuestion>();
				InIt();
				getGetWdfCcRecommendData(1);

				// 设置弹出窗口的内容
				WindowManager windowManager = getWindowManager();
				display = windowManager.getDefaultDisplay();
				width = display.getWidth();
			}
		}

		// Lawyer-list reply: closes the dialog, clears both list-task fields and puts the rows
		// into the role-1 tab that asked.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_LS_TASK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (getLawYerListTask != null) {
				getLawYerListTask.cancel(true);
				getLawYerListTask = null;
			}
			if (getLawmeYerListTask != null) {
				getLawmeYerListTask.cancel(true);
				getLawmeYerListTask = null;
			}
			List<MciCcQuestion> mBusinessList = (List<MciCcQuestion>) retObject;
			// The reply goes to the tab that asked; true is the first tab (unanswered) for role 1.
			if (listTabs.poll()) {
				// On refresh, a non-empty reply replaces the rows and gets a new adapter, and a
				// page shorter than pageSize means no more; for example, 7 rows with pageSize 10
				// sets isHasData3 to false. An empty refresh hides the list and shows the empty
				// text. When appending, non-empty rows are added, and an empty page ends paging
				// with a toast.
				if (isRefresh3) {
					if (mBusinessList != null && mBusinessList.size() > 0) {
						alllistView.setVisibility(View.VISIBLE);
						lawyerallnull.setVisibility(View.GONE);
						data3.clear();
						data3.addAll(mBusinessList);
						adpter3 = new LawYer_Main_LSList_Adapter(
								this,
								data3,
								android.R.layout.simple_list_item_1,width,new PriorityAdapterListener() {
									
									@Override
									public void refreshListPriorityUI() {
										// Opens the detail screen for the row at
										// LawYer_Main_LSList_Adapter.pos of the first tab, marking
										// it with role type 1 and setting pool and isor to true.
										isor = true;
										pool = true;
										data3.get(LawYer_Main_LSList_Adapter.pos).setRoleType(1);
										Intent intent = new Intent(Private_LawYer_Main.this,
												Private_LawYer_QuestionDetail.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("data", data3.get(LawYer_Main_LSList_Adapter.pos));// 传递给详情页面Question类的数据变了
										intent.putExtras(mBundle);
										startActivityForResult(intent, 0);
									}
								},userinfo.getEffectiveTime());
						alllistView.setAdapter(adpter3);
						if (mBusinessList.size() < pageSize)
							isHasData3 = false;
					}else {
						alllistView.setVisibility(View.GONE);
						lawyerallnull.setVisibility(View.VISIBLE);
					}
				} else if (mBusinessList != null && mBusinessList.size() > 0) {
					data3.addAll(mBusinessList);
					adpter3.notifyDataSetChanged();
				} else {
					isHasData3 = false;
					Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
				}
				// Clearing the first-load flag after any reply stops onColumnSelected from loading
				// this tab again when it is shown.
				isFirstGet3 = false;
				onLoad(true, isHasData3);
			} else {
				if (isRefresh4) {
					if (mBusinessList != null && mBusinessList.size() > 0) {
						melistView.setVisibility(View.VISIBLE);
						lawyermenull.setVisibility(View.GONE);
						data4.clear();
						data4.addAll(mBusinessList);
						adpter4 = new LawYer_Main_LSList_Adapter(
								this,
								data4,
								android.R.layout.simple_list_item_1,width,new PriorityAdapterListener() {
									
									@Override
									public void refreshListPriorityUI() {
										// Same as the first-tab callback, but it reads data4 and
										// sets isor to false.
										isor = false;
										pool = true;
										data4.get(LawYer_Main_LSList_Adapter.pos).setRoleType(1);
										Intent intent = new Intent(Private_LawYer_Main.this,
												Private_LawYer_QuestionDetail.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("data", data4.get(LawYer_Main_LSList_Adapter.pos));// 传递给详情页面Question类的数据变了
										intent.putExtras(mBundle);
										startActivityForResult(intent, 0);
									}
								},userinfo.getEffectiveTime());
						melistView.setAdapter(adpter4);
						adpter4.notifyDataSetChanged();
						if (mBusinessList.size() < pageSize)
							isHasData4 = false;
					}else {
						melistView.setVisibility(View.GONE);
						lawyermenull.setVisibility(View.VISIBLE);
					}
				} else if (mBusinessList != null && mBusinessList.size() > 0) {
					data4.addAll(mBusinessList);
					adpter4.notifyDataSetChanged();
				} else {
					isHasData4 = false;
					Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
				}
				isFirstGet4 = false;
				onLoad(false, isHasData4);
			}

		}

		// Question-list reply for role 0: closes the dialog, clears both list-task fields and
		// routes the rows by the oldest listTabs entry.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_TASK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (getLawYerListTask != null) {
				getLawYerListTask.cancel(true);
				getLawYerListTask = null;
			}
			if (getLawmeYerListTask != null) {
				getLawmeYerListTask.cancel(true);
				getLawmeYerListTask = null;
			}
			List<MciCcQuestion> mBusinessList = (List<MciCcQuestion>) retObject;
			// true means the first tab (all questions) asked, for role 0. The same
			// replace-or-append rules apply as for the role-1 lists.
			if (listTabs.poll()) {
				if (isRefresh) {
					if (mBusinessList != null && mBusinessList.size() > 0) {
						alllistView.setVisibility(View.VISIBLE);
						lawyerallnull.setVisibility(View.GONE);
						data.clear();
						data.addAll(mBusinessList);
						adapter = new LawYer_Main_List_Adapter(
								this,
								data,
								android.R.layout.simple_list_item_1,width);
						alllistView.setAdapter(adapter);
						// Same rule as for the role-1 lists: fewer rows than pageSize means no
						// further page is requested.
						if (mBusinessList.size() < pageSize)
							isHasData = false;
					}else {
						alllistView.setVisibility(View.GONE);
						lawyerallnull.setVisibility(View.VISIBLE);
					}
				} else if (mBusinessList != null && mBusinessList.size() > 0) {
					data.addAll(mBusinessList);
					adapter.notifyDataSetChanged();
				} else {
					isHasData = false;
					Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
				}
				isFirstGet = false;
				onLoad(true, isHasData);
			} else {
				if (isRefresh2) {
					if (mBusinessList != null && mBusinessList.size() > 0) {
						melistView.setVisibility(View.VISIBLE);
						lawyermenull.setVisibility(View.GONE);
						data2.clear();
						data2.addAll(mBusinessList);

						adapter2 = new LawYer_Main_List_Adapter(
								this,
								data2,
								android.R.layout.simple_list_item_1,width);
						melistView.setAdapter(adapter2);
						adapter2.notifyDataSetChanged();
						if (mBusinessList.size() < pageSize)
							isHasData2 = false;
					}else {
						melistView.setVisibility(View.GONE);
						lawyermenull.setVisibility(View.VISIBLE);
					}
				} else if (mBusinessList != null && mBusinessList.size() > 0) {
					data2.addAll(mBusinessList);
					adapter2.notifyDataSetChanged();
				} else {
					isHasData2 = false;
					Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
				}
				// After any reply, the second tab no longer loads on a plain tab change; only a
				// refresh, search, sort or reload fetches it again.
				isFirstGet2 = false;
				onLoad(false, isHasData2);
			}
		}

	}
}
