/*
 * Shows one media column's notices as an ad carousel above a paged list, inside a pull-to-refresh
 * scroll view. Rows are always shown from the local database first. A network fetch runs on
 * pull-to-refresh, or when this column's stored last-refresh time is more than ten minutes old.
 * Network results reach onSuccecss or onFailed, and updateRunnable writes them to the database on
 * a worker thread. A message to mHandler then makes the fragment reload from the database.
 * Scrolling to the end calls onLoad, which fetches the next page keyed on the last row's time and
 * appends it to the same shared row list the adapter shows.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeAd;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeList;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRow;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.GetMediaNoticeListThread;
import com.android.KnowingLife.data.threadweb.GetNoticeListUpThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MediaViewPagerAdapter;
import com.android.KnowingLife.ui.widget.entity.ChildViewPager;
import com.android.KnowingLife.ui.widget.entity.CustomScrollView;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.MediaConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaNoticeFragment extends Fragment implements
		WebThreadCallBackInterface, CustomScrollView.OnLoadListener,
		ChildViewPager.OnSingleTouchListener, Serializable {
	
	/**
	 * Image options built once in onCreate and passed to the list adapter in setAdapter, so
	 * initView must run after onCreate.
	 */
	private DisplayImageOptions options;
	private MediaNoticeListView mediaNoticeListView;
	private MediaNoticeListViewAdapter noticeListAdapter;
	/**
	 * Rows shown by the list adapter. The list is refilled in place (clear then addAll) by the
	 * database reads and appended to by onLoad, so the adapter and every reader keep the same
	 * instance.
	 */
	private ArrayList<MciMediaNoticeRow> mediaNoticeList = new ArrayList<MciMediaNoticeRow>();
	private Activity mContext;
	private String SiteName;// 媒体站点
	private String FSCID;// 栏目ID
	private String FSCode;
	private String ColumnName;
	private String FName;
	private int FOrderType;
	private TextView loadMore;
	private CustomScrollView contentScrollView;// 下拉刷新框架
	private ChildViewPager childViewPager;
	/**
	 * One inflated page per ad, rebuilt by initImageViews each time the ads are reloaded;
	 * PagerListener uses its size to wrap page positions.
	 */
	private ArrayList<View> childViewPagerList;// 广告页面list
	/**
	 * One dot per ad, same order as mediaNoticeAdList; the dot at the current page index is white
	 * and the rest are black.
	 */
	private ImageView[] circleCount;// 广告位置指示器
	private RelativeLayout adViewPager;
	private ViewGroup viewGroup;// viewpager指示器
	private TextView noticeAdTitle;
	private TextView tvNoData;
	private RelativeLayout relativeViewPagerAd;

	/**
	 * Ads for the carousel, refilled in place from the database; its indexes match the carousel
	 * pages and the dots.
	 */
	private ArrayList<MciMediaNoticeAd> mediaNoticeAdList = new ArrayList<MciMediaNoticeAd>();

	/**
	 * Rows per database page. It is also the threshold onLoad and initView use: fewer rows than
	 * this means no further page is expected.
	 */
	private int pageSize = 20;
	/**
	 * Database page index, reset to 1 after a successful network refresh so the list restarts from
	 * the first page.
	 */
	private int pageNum = 1;

	private WindowManager wm;
	private View rootView;

	/**
	 * Message codes handled by mHandler; each names the UI step the handler performs when a worker
	 * thread sends it.
	 */
	public final int REFRESH_NOTICE_FAILED = 0;
	public final int REFRESH_NOTICE_SUCCESS = 1;
	public final int REFRESH_NOTICE_NO_UPDATE = 2;
	public final int ONLOAD_MORE_DATA = 3;
	public final int ONLOAD_NO_DATA = 4;
	public final int ONLOAD_NO_DATA1 = 8;
	public final int ONLOAD_NO_ERROR = 5;
	public final int ONLOAD_GONE = 6;
	public final int REFRESH_NOTICE_LOAD_LOCAL = 16;
	public final int REFRESH_NOTICE_LOAD_NET = 33;
	public final int REFRESH_NOTICE_LOAD_NET_ERROR = 34;
	public final int REFRESH_NOTICE_LOAD_NET_FAIL = 35;
	private final int EARLY_LOAD = 7;

	private boolean isNeedRefresh = true;
	private boolean isFirstLoad = true;

	public static MediaNoticeFragment newInstance() {
		MediaNoticeFragment fragment = new MediaNoticeFragment();
		return fragment;
	}

	/**
	 * Runs every UI update that worker threads request, so views are only touched on the thread
	 * that owns this handler.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case REFRESH_NOTICE_SUCCESS: // 刷新成功
				// After new data was stored by updateRunnable, the list is rebuilt from the first
				// database page through initData.
				contentScrollView.onRefreshComplete(getLastRefreshTime());
				MediaNoticeFragment.this.pageNum = 1;
				initData();
				break;
			case REFRESH_NOTICE_NO_UPDATE:
				contentScrollView.onRefreshComplete(getLastRefreshTime());
				// The no-data text shows only when both the rows and the ads are empty.
				if (mediaNoticeList.size() == 0
						&& mediaNoticeAdList.size() == 0) {
					tvNoData.setVisibility(View.VISIBLE);
				} else {
					tvNoData.setVisibility(View.GONE);
				}
				break;
			case REFRESH_NOTICE_FAILED:
				contentScrollView.onRefreshComplete(getLastRefreshTime());
				break;
			case ONLOAD_NO_DATA:
				contentScrollView.onLoadComplete();
				// Shows the "no more" toast and hides the load-more footer once a page request
				// returns nothing.
				ToastUtil.showToast("没有更多");
				loadMore.setVisibility(View.GONE);
				break;
			case ONLOAD_NO_DATA1:
				// Same as ONLOAD_NO_DATA but without a toast; onLoad sends it when the current
				// list is shorter than one page.
				contentScrollView.onLoadComplete();
				loadMore.setVisibility(View.GONE);
				break;
			case ONLOAD_GONE:
				loadMore.setVisibility(View.GONE);
				break;
			case ONLOAD_NO_ERROR:
				contentScrollView.onLoadComplete();
				ToastUtil.showToast("加载错误");
				break;
			case ONLOAD_MORE_DATA:
				contentScrollView.onLoadComplete();
				// Rows appended by onLoad are already in mediaNoticeList; handing the list back to
				// the adapter makes it redraw them.
				noticeListAdapter.setmNoticeRowList(mediaNoticeList);
				break;
			case REFRESH_NOTICE_LOAD_LOCAL: // 首次加载数据库中数据
				// Sent after each database read: rebuilds the carousel from the new ads, refreshes
				// the list, then closes the refresh header with the stored time.
				initImageViews(getView());
				noticeListAdapter.setmNoticeRowList(mediaNoticeList);
				if (mediaNoticeList.size() == 0
						&& mediaNoticeAdList.size() == 0) {
					tvNoData.setVisibility(View.VISIBLE);
				} else {
					tvNoData.setVisibility(View.GONE);
				}
				contentScrollView.onRefreshComplete(getLastRefreshTime());
				break;

			default:
				break;
			}
		}

	};

	private boolean isLoading = false;

	public MediaNoticeFragment() {
		isNeedRefresh = false;
	}

	public void setSiteName(String siteName) {
		this.SiteName = siteName;
	}

	public String getSiteName() {
		return this.SiteName;
	}

	public void setFSCID(String FSCID) {
		this.FSCID = FSCID;
	}

	public String getFSCID() {
		return this.FSCID;
	}

	public String getFSCode() {
		return this.FSCode;
	}

	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}

	public String getColumnName() {
		return this.ColumnName;
	}

	public void setColumnName(String ColumnName) {
		this.ColumnName = ColumnName;
	}

	public int getFOrderType() {
		return this.FOrderType;
	}

	public void setFOrderType(int FOrderType) {
		this.FOrderType = FOrderType;
	}

	/**
	 * 将指定新闻的评论数加1
	 */
	public void setCommentCountAdd(String nid) {
		for (int i = 0; i < mediaNoticeList.size(); i++) {
			if (nid.equals(mediaNoticeList.get(i).getFNID())) {
				int count = mediaNoticeList.get(i).getFRemarkCount() + 1;
				mediaNoticeList.get(i).setFRemarkCount(count);
			}
		}
		noticeListAdapter.setmNoticeRowList(mediaNoticeList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is captured once; later calls keep the first one.
		if (null == mContext) {
			mContext = this.getActivity();
		}

		// Both lists start empty here, so a first initView sees no rows and hides the load-more
		// footer.
		this.mediaNoticeList = new ArrayList<MciMediaNoticeRow>();
		this.mediaNoticeAdList = new ArrayList<MciMediaNoticeAd>();
		wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Loading, empty-URL and failed images all use the same placeholder; RGB_565 stores 2
		// bytes per pixel instead of 4 for ARGB_8888, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detailpic_no)
				.showImageForEmptyUri(R.drawable.detailpic_no) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.detailpic_no) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(1)) // 设置成圆角图片
				.build(); // 构建完成
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept and reused across view recreations, so initView and its
		// listeners run only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.media_view_pager_item, null);
			initView(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, and adding it to a new container while it still has one
		// throws; detaching it first lets the cached view be returned again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sets the scroll listener again and reloads local rows, going to the network
		// only if the data is stale.
		applyScrollListener();
		refreshData(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the adapter's static record of images already faded in, so it does not outlive
		// this fragment.
		MediaNoticeListViewAdapter.AnimateFirstDisplayListener.displayedImages
				.clear();
		if (rootView != null) {
			unbindDrawables(rootView.findViewById(R.id.media_notice_container));
		}
	}

	// 递归去清除activity的布局中的图片
	private void unbindDrawables(View view) {
		// Clearing the drawable callback releases the drawable's reference back to its view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView children are skipped because AdapterView.removeAllViews throws
		// UnsupportedOperationException; each other ViewGroup is walked depth-first and then
		// emptied.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void initData() {
		// Runs initRunnable on a new thread, which then reads the database on the UI thread.
		new Thread(new initRunnable()).start();
	}

	private void initImageViews(View view) {
		// With no ads the whole carousel area is hidden; otherwise it is rebuilt from scratch.
		if (mediaNoticeAdList.size() > 0) {
			relativeViewPagerAd.setVisibility(View.VISIBLE);

			double width = wm.getDefaultDisplay().getWidth();
			// The carousel keeps a 2:1 ratio to the screen width; for example, 1080 px wide gives
			// a height of 540 px.
			double height = width / 2.0;

			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) childViewPager
					.getLayoutParams();
			relativeLayoutParams.height = (int) height;
			relativeLayoutParams.width = (int) width;
			childViewPager.setLayoutParams(relativeLayoutParams);

			// Old dots are removed first so reloading the ads does not add a second set.
			viewGroup.removeAllViews();
			childViewPagerList = new ArrayList<View>();
			circleCount = new ImageView[mediaNoticeAdList.size()];
			// The title starts at the first ad, matching page 0 selected below.
			noticeAdTitle.setText(mediaNoticeAdList.get(0).getFTitle());

			for (int i = 0; i < mediaNoticeAdList.size(); i++) {
				View pagerViewItemLayout = LayoutInflater.from(mContext)
						.inflate(R.layout.media_notice_ad_viewpager, null);
				ImageView mediaNoticeImageView = (ImageView) pagerViewItemLayout
						.findViewById(R.id.media_notice_ad_viewpager_image);

				AsyncImageLoader imageLoader = new AsyncImageLoader(mContext);
				String url = mediaNoticeAdList.get(i).getFTitleImgUrl();
				imageLoader.LoadImage(mediaNoticeImageView, url,
						R.drawable.smartinfo_top_photo_loading, (int) width,
						(int) height, 0);
				// Each page carries its ad id as a tag.
				pagerViewItemLayout
						.setTag(mediaNoticeAdList.get(i).getFNID());
				childViewPagerList.add(pagerViewItemLayout);

				ImageView point = new ImageView(mContext);
				// Each dot is 20 by 20 px with 15 px padding on the left and right; only the first
				// starts white.
				point.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
				point.setPadding(15, 0, 15, 0);
				circleCount[i] = point;
				if (i == 0) {
					circleCount[i].setBackgroundResource(R.drawable.guide_dot_white);
				} else {
					circleCount[i].setBackgroundResource(R.drawable.guide_dot_black);
				}
				viewGroup.addView(point);
			}

			MediaViewPagerAdapter myAdapter = new MediaViewPagerAdapter(
					mContext, childViewPagerList);
			childViewPager.setAdapter(myAdapter);
			childViewPager.setOnPageChangeListener(new PagerListener());
			// Up to three pages on each side of the current one are kept alive.
			childViewPager.setOffscreenPageLimit(3);
			childViewPager.setCurrentItem(0);
			// A single tap on a page reaches onSingleTouch with the tapped index.
			childViewPager.setOnSingleTouchListener(this);
		} else {
			relativeViewPagerAd.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {
		mediaNoticeListView = (MediaNoticeListView) view
				.findViewById(R.id.notice_list_item);
		setAdapter(mediaNoticeListView, this.mediaNoticeList);
		mediaNoticeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						if (noticeListAdapter != null) {
							Intent intent = new Intent();
							// The tapped row's id and the current site name are passed to the
							// detail screen.
							intent.putExtra("noticeID",
									noticeListAdapter.getItem(postion)
											.getFNID());
							intent.putExtra("siteName", SiteName);
							intent.setClass(mContext,
									MediaNoticeDetailActivity.class);
							mContext.startActivity(intent);
						}
					}
				});
		tvNoData = (TextView) view.findViewById(R.id.tv_nodata_or_err);
		tvNoData.setVisibility(View.GONE);
		contentScrollView = (CustomScrollView) view
				.findViewById(R.id.custom_scroll_view);
		contentScrollView.setLastUpdateTimeText(getLastRefreshTime());
		loadMore = contentScrollView.getLoadMoreView();
		loadMore.setVisibility(View.VISIBLE);
		// The footer is shown only when the list already holds at least one full page.
		if (mediaNoticeList == null) {
			loadMore.setVisibility(View.GONE);
		} else {
			if (mediaNoticeList.size() < pageSize) {
				loadMore.setVisibility(View.GONE);
			}
		}
		contentScrollView.setOnLoadListener(this);
		contentScrollView
				.setOnRefreshListener(new CustomScrollView.OnRefreshListener() {
					public void onRefresh() {
						// isLoading blocks a second pull refresh until onSuccecss or onFailed runs,
						// the device is found offline or no site is selected.
						if (!isLoading) {
							isLoading = true;
							refreshData(true);
						}
					}
				});
		relativeViewPagerAd = (RelativeLayout) view
				.findViewById(R.id.rl_view_pager_ad);
		childViewPager = (ChildViewPager) view
				.findViewById(R.id.viewPager_ad_notice);
		viewGroup = (ViewGroup) view.findViewById(R.id.circle_viewGroup);
		noticeAdTitle = (TextView) view.findViewById(R.id.tv_top_title);
		// The ad list is empty on first creation, so this call hides the carousel until a database
		// read fills it.
		initImageViews(view);

	}

	/**
	 * Local data is always reloaded first. The network is hit only for a pull-to-refresh, or when
	 * more than 600000 ms (10 minutes) have passed since the stored refresh time; for example, 5
	 * minutes after the last refresh gives 300000, so an ordinary resume skips the network.
	 */
	private void refreshData(boolean isRefresh) {
		initData();
		if (getDiffTime() > 600000L || isRefresh) {
			contentScrollView.onRefreshFirst();
			DeviceUtil util = new DeviceUtil();
			if (util.isNetworkAvailable(mContext)) {
				String selectedMediaCode = SharedPreferencesUtil
						.getStringValueByKey(
								MediaConstant.selectedMediaSite, "");
				// Without a selected site there is nothing to fetch, so the refresh header is
				// closed at once and isLoading is released.
				if (!selectedMediaCode.isEmpty()) {
					ThreadPool.getThreadPoolService().execute(
							new GetMediaNoticeListThread(this,
									selectedMediaCode, FSCID, FOrderType,
									MediaConstant.mediaNoticePagesize));
				} else {
					isLoading = false;
					contentScrollView.onRefreshComplete();
				}
			} else {
				ToastUtil.showToast(getResources().getString(
						R.string.string_net_err));
				isLoading = false;
				contentScrollView.onRefreshComplete();
			}
		}
	}

	/*
	 * 滚动时不暂停、快速滑动时暂停图片加载
	 */
	private void applyScrollListener() {

		mediaNoticeListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
	}

	private Date convertString2Date(String time) throws ParseException {
		// A new formatter is made on each call because SimpleDateFormat instances are not safe to
		// share between threads; a string that does not match the pattern throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = sdf.parse(time);

		return date;
	}

	/*
	 * 初始化ListView的适配器
	 */
	private void setAdapter(ListView listView,
			final ArrayList<MciMediaNoticeRow> mediaNoticeList) {

		// The adapter holds the list passed in, which is the field list, so in-place refills of
		// mediaNoticeList reach it.
		noticeListAdapter = new MediaNoticeListViewAdapter(this.mContext,
				mediaNoticeList, true, this.options);

		listView.setAdapter(noticeListAdapter);// 设置适配器

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (noticeListAdapter != null) {
			// Lets the adapter drop what it holds when the system reports low memory.
			noticeListAdapter.resycle();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the Fragment's private child-manager field to null by reflection; if the field
			// is missing or cannot be set, a RuntimeException is thrown from onDetach.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onFailed(MciResult mResult) {
		// Releasing isLoading here lets the next pull-to-refresh start a request.
		isLoading = false;
		mHandler.sendEmptyMessage(REFRESH_NOTICE_FAILED);
	}

	@Override
	public void onSuccecss(MciResult mResult) {
		isLoading = false;
		// A null result is treated like a failure; otherwise parsing and database writes run on a
		// new thread to keep them off the UI thread.
		if(mResult == null){
			mHandler.sendEmptyMessage(REFRESH_NOTICE_FAILED);
		}else {
			new Thread(new updateRunnable(mResult)).start();
		}
	}

	@Override
	public void onLoad() {
		String FSCode = SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.selectedMediaSite, "");
		// A list shorter than one page means the last fetch was already the end, so no request is
		// made and the footer is hidden.
		if (mediaNoticeList.size() < pageSize) {
			mHandler.sendEmptyMessage(ONLOAD_NO_DATA1);
		} else {
			MciMediaNoticeRow last = mediaNoticeList
					.get(mediaNoticeList.size() - 1);
			String s = null;
			// The paging cursor follows the sort order: publish time of the last row when
			// FOrderType is 1, otherwise its last-remark time.
			if (FOrderType == 1) {
				s = last.getFPubTime();
			} else {
				s = last.getFLastRemarkTime();
			}
			ThreadPool.getThreadPoolService().execute(
					new GetNoticeListUpThread(new WebThreadCallBackInterface() {

						@Override
						public void onSuccecss(MciResult mResult) {
							ArrayList<MciMediaNoticeRow> list = (ArrayList<MciMediaNoticeRow>) mResult
									.getContent();
							if (list == null) {
								MediaNoticeFragment.this.mHandler
										.sendEmptyMessage(ONLOAD_MORE_DATA);
							} else {
								if (list.size() < pageSize) {
									MediaNoticeFragment.this.mHandler
											.sendEmptyMessage(ONLOAD_MORE_DATA);
								}
							}

							if (list != null && list.size() > 0) {
								// New rows are appended to the shared list, and the
								// ONLOAD_MORE_DATA message then gives it to the adapter.
								mediaNoticeList.addAll(list);
								MediaNoticeFragment.this.mHandler
										.sendEmptyMessage(ONLOAD_MORE_DATA);
							} else {
								MediaNoticeFragment.this.mHandler
										.sendEmptyMessage(ONLOAD_NO_DATA);
							}
						}

						@Override
						public void onFailed(MciResult mResult) {
							// Any failure of the page request closes the footer spinner and shows
							// an error toast; the list is left as it was.
							MediaNoticeFragment.this.mHandler
									.sendEmptyMessage(ONLOAD_NO_ERROR);
						}
					}, FSCode, FSCID, FOrderType, null, s));
		}
	}

	private class PagerListener implements ViewPager.OnPageChangeListener {

		// 滑动到当前位置后调用
		@Override
		public void onPageSelected(int position) {
			if (position > 2) {
				// Positions above 2 are wrapped into the page count; for example, with 5 ads a
				// position of 7 becomes 2.
				position = position % childViewPagerList.size();
			}
			// The dot at the selected position is set white and every other dot black; the caption
			// then follows the selected ad.
			for (int i = 0; i < circleCount.length; i++) {
				circleCount[position]
						.setBackgroundResource(R.drawable.guide_dot_white);

				if (position != i) {
					circleCount[i]
							.setBackgroundResource(R.drawable.guide_dot_black);
				}
			}
			noticeAdTitle.setText(mediaNoticeAdList.get(position).getFTitle());

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void onSingleTouch(int num) {
		Intent intent = new Intent();
		intent.setClass(mContext, MediaNoticeDetailActivity.class);
		// num is used as an index into mediaNoticeAdList, so it must match the order the pages
		// were built in.
		intent.putExtra("noticeID", mediaNoticeAdList.get(num).getFNID());
		intent.putExtra("siteName", SiteName);
		mContext.startActivity(intent);

	}

	private long getDiffTime() {
		long diffTime = 0;
		long curTime = System.currentTimeMillis();
		long savedTime = 0;
		try {
			// The default time string in getLastRefreshTime is far in the past, so a column never
			// refreshed yields a large difference. If parsing fails, savedTime stays 0 and the
			// difference equals the current epoch time; both cases exceed the 10 minute threshold.
			savedTime = convertString2Date(getLastRefreshTime()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		diffTime = curTime - savedTime;
		return diffTime;
	}
	
	/*
	 * 获取媒体之声上次刷新的时间
	 */
	private String getLastRefreshTime() {
		// The key joins the constant with FSCID and FSCode, so each column and code pair keeps its
		// own refresh time.
		return SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.LAST_REFRESH_TIME + FSCID + FSCode,
				"2000-01-01 00:00:00");
	}

	/*
	 * 读取数据库中数据
	 */
	private boolean getDataFromDataBase() {
		String FSCode = SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.selectedMediaSite, "");
		mediaNoticeAdList.clear();
		mediaNoticeAdList.addAll(new DBService().getMediaNoticeAd(FSCode,
				FSCID));
		ArrayList<MciMediaNoticeRow> rowList = new DBService()
				.getMediaNoticeRow(FSCode, FSCID, FOrderType, pageNum, pageSize);
		mediaNoticeList.clear();
		mediaNoticeList.addAll(rowList);
		if (mediaNoticeAdList.size() == 0 && mediaNoticeList.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 从网络加载数据
	 */
	private void getDataFromNetWork() {
		contentScrollView.onRefreshFirst();
		String selectedMediaCode = SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.selectedMediaSite, "");
		if (!selectedMediaCode.isEmpty()) {
			ThreadPool.getThreadPoolService().execute(
					new GetMediaNoticeListThread(this, selectedMediaCode,
							FSCID, MediaConstant.mediaNoticeOrderType,
							MediaConstant.mediaNoticePagesize));
		}
	}

	/**
	 * 读取数据库数据并按需从网络加载数据的线程类
	 */
	private final class LoadDataRunnable implements Runnable {

		@Override
		public void run() {
			isLoading = true;
			boolean isHasData = getDataFromDataBase();
			if (isHasData) {
				Looper.prepare();
				mHandler.sendEmptyMessage(REFRESH_NOTICE_LOAD_LOCAL);
				Looper.loop();
				if (getDiffTime() > 600000L) { // 大于10分钟刷新数据
					getDataFromNetWork();
				}
			} else {
				getDataFromNetWork();
			}
			isLoading = false;
		}
	}

	private class updateRunnable implements Runnable {
		
		/**
		 * Result delivered to onSuccecss; it is read once in run.
		 */
		private MciResult mResult;
		
		public updateRunnable(MciResult mResult){
			this.mResult = mResult;
		}

		@Override
		public void run() {
			// The message is split on commas: the first part is stored as this column's refresh
			// time, read later by getDiffTime with the yyyy-MM-dd HH:mm:ss pattern; the second
			// part is passed to the database calls as the site code.
			String[] dateAndtime = mResult.getMsg().split(",");
			SharedPreferencesUtil.setStringValueByKey(MediaConstant.LAST_REFRESH_TIME + FSCID + FSCode, dateAndtime[0]);
			Message message = mHandler.obtainMessage();
			// With content, the notices and headlines are inserted or updated and
			// REFRESH_NOTICE_SUCCESS makes the UI reload from the database.
			if (mResult.getContent() != null) {
				MciMediaNoticeList mediaNoticeList = (MciMediaNoticeList)mResult.getContent();
				new DBService().insertOrUpdateMediaNoticeAndHeadLine(dateAndtime[1], FSCID, mediaNoticeList);
				message.what = REFRESH_NOTICE_SUCCESS;
				message.obj = mResult;
				Looper.prepare();
				MediaNoticeFragment.this.mHandler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			} else {
				// Without content, this column's stored notices and headlines for that code are
				// deleted and REFRESH_NOTICE_NO_UPDATE is sent instead.
				new DBService().deleteMediaNotice(dateAndtime[1], FSCID);
				new DBService().deleteMediaNoticeHeadLine(
						dateAndtime[1], FSCID, true);
				Looper.prepare();
				mHandler.sendEmptyMessage(REFRESH_NOTICE_NO_UPDATE);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	}

	private class initRunnable implements Runnable {

		@Override
		public void run() {
			try {
				// Waits 100 ms before reading; an interrupt only prints the trace and the read
				// still goes ahead.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Looper.prepare();
			// A fragment no longer attached to an activity skips the reload.
			if (getActivity() != null) {
				refreshList();
			}
			Looper.myLooper().quit();
			Looper.loop();
		}

		private void refreshList() {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Without a column id there is nothing to query, so no message is sent.
					// Otherwise ads and the first pageSize rows at pageNum are read into the
					// shared lists, and REFRESH_NOTICE_LOAD_LOCAL redraws both.
					if (FSCID != null) {
						String FSCode = SharedPreferencesUtil
								.getStringValueByKey(
										MediaConstant.selectedMediaSite, "");
						mediaNoticeAdList.clear();
						mediaNoticeAdList.addAll(new DBService()
								.getMediaNoticeAd(FSCode, FSCID));
						ArrayList<MciMediaNoticeRow> rowList = new DBService()
								.getMediaNoticeRow(FSCode, FSCID, FOrderType,
										pageNum, pageSize);
						mediaNoticeList.clear();
						mediaNoticeList.addAll(rowList);

						mHandler.sendEmptyMessage(REFRESH_NOTICE_LOAD_LOCAL);
					}
				}
			});

		}
	}
}
