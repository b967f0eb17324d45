/*
 * Lists the logged-in user's own articles in a MediaNoticeListView inside a CustomScrollView, and
 * shows an image in place of the list when there is no data. Each onResume with a logged-in user
 * runs getData. getData runs GetNoticeMyActicleThread on the shared pool with an empty time
 * argument, and its callback hands the result to mHandler. On the main thread mHandler either
 * refills myArticleList and redraws, or hides the list and shows the no-data image. initView has
 * to run before any message arrives, because the handler uses the adapter and both views it sets
 * up.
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

import com.android.KnowingLife.data.bean.webbean.MciMediaMyArticle;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeMyActicleThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.CustomScrollView;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MediaMyArticleFragemnt extends Fragment {
	private MediaNoticeListView listView;
	private MyArticleAdapter adapter;
	private CustomScrollView customScrollView;
	private ImageView imgView;
	
	/**
	 * The same instance is handed to MyArticleAdapter, so it is only cleared and refilled, never
	 * reassigned.
	 */
	private List<MciMediaMyArticle> myArticleList = new ArrayList<MciMediaMyArticle>();
	
	private final int REFRESH_LISTVIEW = 0;
	private final int REFRESH_NODATA = 1;
	/**
	 * Made as a field, so it binds to the looper of the thread that constructs the fragment,
	 * normally the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case REFRESH_LISTVIEW:
				// Clearing and refilling inside one main-thread message means the adapter never
				// draws a half-filled list.
				myArticleList.clear();
				myArticleList.addAll((List<MciMediaMyArticle>) msg.obj);
				adapter.notifyDataSetChanged();
				customScrollView.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.GONE);
				break;
			// Hides the scroll view so only the no-data image remains visible.
			case REFRESH_NODATA:
				customScrollView.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent; the container argument is not used.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_notice, null);
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
	
		super.onResume();
		// A logged-out user triggers no request, and the views keep their last state.
		if(UserUtil.isUserLogin())
		{
			getData();
		}
	}
	
	private void initView(View view)
	{
		listView = (MediaNoticeListView) view.findViewById(R.id.my_notice_article_list);
		adapter = new MyArticleAdapter(getActivity(), myArticleList);
		listView.setAdapter(adapter);

		customScrollView = (CustomScrollView) view.findViewById(R.id.my_notice_scroll_view);
		// Pull-to-refresh and load-more are both turned off on the scroll view.
		customScrollView.setHaveMore(false);
		customScrollView.setHaveRefresh(false);
		imgView = (ImageView) view.findViewById(R.id.my_notice_no_data);
	}
	
	private void refresh()
	{
	}
		
	private void getData()
	{
		ExecutorService threadPool = ThreadPool.getThreadPoolService();
		// The empty string is the time argument; getMoreData passes a creation time in that
		// position instead.
		threadPool.execute(new GetNoticeMyActicleThread(new WebThreadCallBackInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccecss(MciResult mResult) {
								
				// The content is cast unchecked; null is treated as no data.
				List<MciMediaMyArticle> mArticles = (List<MciMediaMyArticle>)mResult.getContent();
				if (mArticles != null) {
					// Handed to the main thread with REFRESH_LISTVIEW, where the list is refilled
					// before notifyDataSetChanged. An empty but non-null list still shows the list
					// view, not the no-data image.
					mHandler.obtainMessage(REFRESH_LISTVIEW, mArticles).sendToTarget();
				} else {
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
	
	/**
	 * Passes the creation time of the last loaded article as the time argument, or an empty string
	 * when the list is empty.
	 */
	private void getMoreData()
	{
		String time = "";
		if(myArticleList != null && myArticleList.size() > 0)
		{
			time = myArticleList.get(myArticleList.size() - 1).getFCreateTime();
		}
		ExecutorService threadPool = ThreadPool.getThreadPoolService();
		threadPool.execute(new GetNoticeMyActicleThread(new WebThreadCallBackInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccecss(MciResult mResult) {
								
				List<MciMediaMyArticle> mArticles = (List<MciMediaMyArticle>)mResult.getContent();
				if(mArticles != null)
				{
					myArticleList.addAll(mArticles);
				}
				mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
			}

			@Override
			public void onFailed(MciResult mResult) {
				
			}
		}, time));
	}
}
