/*
 * Shows the signed-in user's comments in a list, or a placeholder image when there are none. Each
 * resume for a logged-in user starts a request on the shared thread pool. Its callback runs off
 * the main thread and hands the result to mHandler, which copies it into myRemarkList on the main
 * thread. mHandler then sends a message code that refreshes the adapter and switches between the
 * scroll view and the placeholder. The list object is shared with MyCommentAdapter, so it is
 * filled in place rather than replaced.
 */
package com.android.KnowingLife.component.Media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeMyRemark;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeMyRemarkThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.CustomScrollView;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论fragment
 */
@SuppressLint("ValidFragment")
public class MediaMyCommentFragment extends Fragment {
	// 我评论的文章集合
	private List<MciMediaNoticeMyRemark> myRemarkList = new ArrayList<MciMediaNoticeMyRemark>();
	// 我评论的文章ListView
	private MediaNoticeListView listView;
	// 适配器
	private MyCommentAdapter adapter;
	// 包含评论列表的滚动视图
	private CustomScrollView customScrollView;
	// 无数据显示的图片
	private ImageView imgView;
	/**
	 * Message codes read by mHandler: 0 refreshes the list and shows it, 1 shows a failure toast,
	 * 2 hides the list and shows the no-data image.
	 */
	private final int REFRESH = 0;
	private final int REFRESH_NODATA = 2;
	private final int FAILD = 1;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		// Inflated with no parent, so the view comes back unattached and the fragment manager adds
		// it to the container itself.
		View view = mInflater.inflate(R.layout.my_comment, null);
		this.initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data is fetched again on every resume, but only for a logged-in user; otherwise the
		// views stay as inflated.
		if (UserUtil.isUserLogin()) {
			getData();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FAILD:
				ToastUtil.showToast("获取内容失败");
				break;
			case REFRESH:
				adapter.notifyDataSetChanged();
				customScrollView.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.GONE);
				break;
			case REFRESH_NODATA:
				customScrollView.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	private void initView(View view) {
		listView = (MediaNoticeListView) view
				.findViewById(R.id.my_notice_article_list);
		// The adapter holds the same list object that getData later clears and refills, so
		// notifyDataSetChanged alone is enough to show new items.
		adapter = new MyCommentAdapter(getActivity(), myRemarkList);
		listView.setAdapter(adapter);
		customScrollView = (CustomScrollView) view
				.findViewById(R.id.my_notice_scroll_view);
		customScrollView.setHaveMore(false);
		customScrollView.setHaveRefresh(false);
		imgView = (ImageView) view.findViewById(R.id.my_notice_no_data);
	}

	/**
	 * 第一次加载我的评论数据
	 * 
	 */
	private void getData() {
		ThreadPool.getThreadPoolService().execute(
				new GetNoticeMyRemarkThread(new WebThreadCallBackInterface() {

					@Override
					public void onSuccecss(MciResult mResult) {
						final List<MciMediaNoticeMyRemark> myRemark = (List<MciMediaNoticeMyRemark>) mResult
								.getContent();
						// The held list is changed on the main thread, where the adapter reads it.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A null or empty result leaves the previous items untouched. For
								// example, with 3 items held and 0 returned, the 3 stay and
								// REFRESH is still sent.
								if (myRemark != null && myRemark.size() > 0) {
									myRemarkList.clear();
									myRemarkList.addAll(myRemark);
								}
								if (myRemarkList != null && myRemarkList.size() > 0) {
									mHandler.sendEmptyMessage(REFRESH);
								} else {
									mHandler.sendEmptyMessage(REFRESH_NODATA);
								}
							}
						});
					}

					@Override
					public void onFailed(MciResult mResult) {
						// Failure only shows a toast; the current list and view visibility stay as
						// they were.
						mHandler.sendEmptyMessage(FAILD);
					}
				}, ""));
	}

	/**
	 * 加载更多数据
	 */
	private void getMoreData() {
		// 以最后一条评论的时间作为加载起点
		String time = "";
		if (myRemarkList != null && myRemarkList.size() > 0) {
			time = myRemarkList.get(myRemarkList.size() - 1).getFTime();
		}
		ThreadPool.getThreadPoolService().execute(
				new GetNoticeMyRemarkThread(new WebThreadCallBackInterface() {

					@Override
					public void onSuccecss(MciResult mResult) {
						List<MciMediaNoticeMyRemark> noticeMyRemark = (List<MciMediaNoticeMyRemark>) mResult
								.getContent();
						myRemarkList.addAll(noticeMyRemark);
						mHandler.sendEmptyMessage(REFRESH);
					}

					@Override
					public void onFailed(MciResult mResult) {
						mHandler.sendEmptyMessage(FAILD);
					}
				}, time));
	}
}
