/*
 * Lists the logged-in user's collected articles in a MediaNoticeListView inside a
 * CustomScrollView, and swaps in a no-data image when the server returns none. onResume calls
 * getData only for a logged-in user. getData runs GetNoticeMyCollectThread on the shared pool, and
 * its success callback sends either REFRESH with the list or REFRESH_NODATA to mHandler. On the
 * main thread mHandler refills myCollectArticleList and redraws, or hides the list. The list
 * object is shared with MyCollectAdapter, so it is changed in place, and initView must have run
 * before the handler touches the adapter or the views.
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

import com.android.KnowingLife.data.bean.webbean.MciMediaCollectArticle;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeMyCollectThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.CustomScrollView;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MediaMyCollectFragment extends Fragment {
	private MediaNoticeListView listView;
	private MyCollectAdapter adapter;
	private CustomScrollView customScrollView;
	private ImageView imgView;
	
	/**
	 * Shared by reference with MyCollectAdapter; only clear and addAll are used on it so the
	 * adapter keeps seeing the same list.
	 */
	private List<MciMediaCollectArticle> myCollectArticleList = new ArrayList<MciMediaCollectArticle>();
	private final int REQUEST_NEW = 2;
	private final int REQUEST_MORE = 1;
	/**
	 * The handler acts only on REFRESH and REFRESH_NODATA; any other code falls through both
	 * branches and does nothing.
	 */
	private final int REFRESH = 0;
	private final int REFRESH_NODATA = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == REFRESH)
			{
				// Clear and refill happen in one main-thread message before notifyDataSetChanged,
				// so no layout pass sees a partial list.
				myCollectArticleList.clear();
				myCollectArticleList.addAll((List<MciMediaCollectArticle>) msg.obj);
				adapter.notifyDataSetChanged();
				customScrollView.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.GONE);
			}else if(msg.what == REFRESH_NODATA)
			{
				// Hiding the scroll view leaves only the no-data image visible.
				customScrollView.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent; the container argument is ignored.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_notice, null);
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
	
		super.onResume();
		// When the user is logged out nothing is requested, and the previous contents stay on
		// screen.
		if(UserUtil.isUserLogin())
		{
			getData();
		}
	}
	
	private void initView(View view)
	{
		listView = (MediaNoticeListView) view.findViewById(R.id.my_notice_article_list);
		adapter = new MyCollectAdapter(getActivity(), myCollectArticleList);
		listView.setAdapter(adapter);

		customScrollView = (CustomScrollView) view.findViewById(R.id.my_notice_scroll_view);
		imgView = (ImageView) view.findViewById(R.id.my_notice_no_data);
		// Refresh and load-more are both disabled on the scroll view.
		customScrollView.setHaveMore(false);
		customScrollView.setHaveRefresh(false);
	}
		
	private void getData()
	{
		ExecutorService threadPool = ThreadPool.getThreadPoolService();
		// An empty string is the only argument passed to the request besides the callback.
		threadPool.execute(new GetNoticeMyCollectThread(new WebThreadCallBackInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccecss(MciResult mResult) {						
				// An unchecked cast of the result content; a null content leads to the no-data
				// branch.
				List<MciMediaCollectArticle> mList = (List<MciMediaCollectArticle>)mResult.getContent();
				if(mList != null)
				{
					// Handed to the main thread with REFRESH, where the list is cleared and refilled
					// before the redraw. A non-null empty list still shows the list view.
					mHandler.obtainMessage(REFRESH, mList).sendToTarget();
				}else
				{
					mHandler.sendEmptyMessage(REFRESH_NODATA);
				}
			}

			@Override
			public void onFailed(MciResult mResult) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		}, ""));
	}
}
