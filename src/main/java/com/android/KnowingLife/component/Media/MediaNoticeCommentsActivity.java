/*
 * Shows a notice's comments in a WebView page from the app assets and lets the user post a comment
 * or a reply. When the page finishes loading, loadRemarks fetches the page after lastRemarkTime on
 * a pool thread. Results come back through mHandler, which passes them to the page's JavaScript
 * and advances lastRemarkTime. The page calls back through the noticejs bridge to load more or to
 * pick a comment to reply to. A successful post resets the reply target and paging, then reloads
 * the page, which starts again from the first page.
 */
package com.android.KnowingLife.component.Media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRemark;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeRemarkThread;
import com.android.KnowingLife.data.threadweb.PostNoticeRemarkThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息的评论列表（comment.html，GetNoticeRemark 每页 20 条，按最后一条的时间往后翻），可发表评论或回复某条评论
 */
public class MediaNoticeCommentsActivity extends BaseActivity implements View.OnClickListener {

	private static final int PAGE_SIZE = 20;
	private static final int SHOW_LIST = 1;
	private static final int POST_OK = 2;
	private static final int POST_FAILED = 3;

	private WebView webView;
	private EditText editComment;
	private String noticeID, title, FPubTime, FSName;
	private int pubUID, remarkCount;
	/** 下一页的起点：已显示的最后一条评论的时间，"" 为第一页 */
	private String lastRemarkTime = "";
	/**
	 * Prevents overlapping page requests. It is set before a request and cleared once a result or
	 * a failure comes back.
	 */
	private boolean isLoading = false;
	/**
	 * Reply target set by commentreply and reset after a successful post.
	 */
	private String replyNrid = "";
	private int replyUid = 0;

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LIST:
				List<MciMediaNoticeRemark> list = (List<MciMediaNoticeRemark>) msg.obj;
				// Read before lastRemarkTime is advanced below, so the flag describes the page
				// just received.
				boolean isFirst = lastRemarkTime.isEmpty();
				webView.loadUrl("javascript:initComment_new(" + JsonUtil.toJson(list) + ",true," + isFirst
						+ ",{FTitle:" + JsonUtil.toJson(title) + ",FPubTime:" + JsonUtil.toJson(FPubTime) + ",FSName:"
						+ JsonUtil.toJson(FSName) + ",FRemarkCount:" + remarkCount + "})");
				// A full page of 20 passes true to the page; a shorter page, such as 7 items,
				// passes false.
				webView.loadUrl("javascript:loading(" + (list.size() == PAGE_SIZE) + ")");
				if (!list.isEmpty()) {
					// The next request starts after the last item's time, and an empty page leaves
					// it unchanged.
					lastRemarkTime = list.get(list.size() - 1).getFTime();
				}
				isLoading = false;
				break;
			case POST_OK:
				ToastUtil.showToast("评论成功");
				editComment.setText(null);
				editComment.setHint("写评论");
				replyNrid = "";
				replyUid = 0;
				// The header count is raised locally. lastRemarkTime is cleared so the reload,
				// whose onPageFinished calls loadRemarks, fetches the first page again.
				remarkCount++;
				lastRemarkTime = "";
				webView.reload();
				break;
			case POST_FAILED:
				MciResult result = (MciResult) msg.obj;
				ToastUtil.showToast(result == null || result.getMsg() == null ? "评论失败" : result.getMsg());
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_comments_activity);
		noticeID = getIntent().getStringExtra("noticeID");
		pubUID = getIntent().getIntExtra("pubUID", 0);
		title = getIntent().getStringExtra("title");
		FPubTime = getIntent().getStringExtra("FPubTime");
		FSName = getIntent().getStringExtra("FSName");
		remarkCount = getIntent().getIntExtra("FRemarkCount", 0);
		findViewById(R.id.media_comments_back).setOnClickListener(this);
		findViewById(R.id.media_comments_send).setOnClickListener(this);
		editComment = (EditText) findViewById(R.id.media_comments_edit);
		webView = (WebView) findViewById(R.id.media_comments_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes RunJavaScript to the page as noticejs, and only its methods annotated with
		// @JavascriptInterface can be called.
		webView.addJavascriptInterface(new RunJavaScript(), "noticejs");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Every page load, including the reload after a post, starts a fetch.
				loadRemarks();
			}
		});
		webView.loadUrl("file:///android_asset/notice/comment.html");
	}

	private boolean checkLogin() {
		if (!UserUtil.isUserLogin()) {
			KLApplication.getInstance().pleaseLogin(this);
			return false;
		}
		return true;
	}

	/**
	 * 取下一页评论（lastRemarkTime 为 "" 时取第一页）
	 */
	private void loadRemarks() {
		// When the user is not logged in, this asks them to log in and fetches nothing, and
		// isLoading stays false.
		if (isLoading || !checkLogin()) {
			return;
		}
		isLoading = true;
		ThreadPool.getThreadPoolService().execute(new GetNoticeRemarkThread(new WebThreadCallBackInterface() {
			@Override
			public void onSuccecss(MciResult mResult) {
				// Null content becomes an empty list so the handler's size and isEmpty calls stay
				// valid.
				mHandler.obtainMessage(SHOW_LIST, mResult.getContent() == null
						? new ArrayList<MciMediaNoticeRemark>() : mResult.getContent()).sendToTarget();
			}

			@Override
			public void onFailed(MciResult mResult) {
				// Cleared here on the worker thread so a later load-more can retry; the failure
				// reuses the POST_FAILED toast.
				isLoading = false;
				mHandler.obtainMessage(POST_FAILED, mResult).sendToTarget();
			}
		}, noticeID, pubUID, lastRemarkTime));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_comments_back:
			finish();
			break;
		case R.id.media_comments_send:
			String remark = editComment.getText().toString();
			if (remark.trim().isEmpty()) {
				ToastUtil.showToast("内容不能为空！");
			} else if (remark.length() > 200) {
				ToastUtil.showToast("限200字以内！");
			} else if (checkLogin()) {
				// Uses the current reply target. Once a reply is chosen, each send goes as a reply
				// until a post succeeds.
				ThreadPool.getThreadPoolService().execute(new PostNoticeRemarkThread(new WebThreadCallBackInterface() {
					@Override
					public void onSuccecss(MciResult mResult) {
						mHandler.sendEmptyMessage(POST_OK);
					}

					@Override
					public void onFailed(MciResult mResult) {
						mHandler.obtainMessage(POST_FAILED, mResult).sendToTarget();
					}
				}, noticeID, replyNrid, replyUid, remark, false));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * comment.html 调用的接口（在 JavaBridge 线程上）
	 */
	final class RunJavaScript {

		@JavascriptInterface
		public void loadedmore() {
			// Bridge calls arrive off the main thread, so the work is moved onto it before views
			// or fields are touched.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadRemarks();
				}
			});
		}

		/**
		 * 回复一条评论；uid 以 "12.0" 的形式传来
		 */
		@JavascriptInterface
		public void commentreply(final String nrid, final String uid, final String name, String id, String nid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					replyNrid = nrid;
					// Parsed as a double and truncated, so "12.0" becomes 12; a non-numeric string
					// throws NumberFormatException.
					replyUid = (int) Double.parseDouble(uid);
					editComment.setHint("回复 ：" + name);
					editComment.requestFocus();
				}
			});
		}
	}
}
