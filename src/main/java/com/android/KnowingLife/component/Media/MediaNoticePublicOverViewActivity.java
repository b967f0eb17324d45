/*
 * Previews a notice before it is sent; the title, site name, HTML body and local image paths all
 * come from the launching Intent. Publishing runs PostMediaNoticeThread on the shared pool, and
 * its callbacks post PUBLISH_OK or PUBLISH_FAILED to mHandler. On success, the refresh times for
 * the posted column and for the all-columns list of the same site are blanked, and the app returns
 * to the main screen. On failure, the button is re-enabled and the server's message is shown.
 */
package com.android.KnowingLife.component.Media;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeText;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.PostMediaNoticeThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.MediaConstant;

import java.util.ArrayList;

/**
 * 发布预览：显示标题、正文和图片；“发布”提交（PostNoticeBody），成功后回到主界面，所发栏目下次显示时重新获取
 */
public class MediaNoticePublicOverViewActivity extends BaseActivity implements View.OnClickListener {

	private static final int PUBLISH_OK = 1;
	private static final int PUBLISH_FAILED = 2;

	private MciMediaNoticeText notice;
	private String FSCID;
	private View btnPublish;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PUBLISH_OK) {
				ToastUtil.showToast("发布成功");
				// Both the column's own key and the columnIdAll key are blanked, each followed by
				// the site code, since the new notice belongs in either list.
				SharedPreferencesUtil.setStringValueByKey(MediaConstant.LAST_REFRESH_TIME + FSCID + notice.getFSCode(), "");
				SharedPreferencesUtil.setStringValueByKey(
						MediaConstant.LAST_REFRESH_TIME + MediaConstant.columnIdAll + notice.getFSCode(), "");
				Intent intent = new Intent(MediaNoticePublicOverViewActivity.this, AppMainActivity.class);
				// CLEAR_TOP with SINGLE_TOP goes back to the existing main activity and drops the
				// screens above it, instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			} else {
				// The only place the button is re-enabled; success finishes the screen, so the
				// button stays disabled and the notice can't be posted twice.
				btnPublish.setEnabled(true);
				MciResult result = (MciResult) msg.obj;
				ToastUtil.showToast(result == null || result.getMsg() == null ? "发布失败" : result.getMsg());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_public_overview);
		// The Intent must carry "mediaNotice"; without it notice is null and the title lookup
		// below throws.
		notice = (MciMediaNoticeText) getIntent().getSerializableExtra("mediaNotice");
		FSCID = getIntent().getStringExtra("FSCID");
		ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePathList");
		findViewById(R.id.media_overview_back).setOnClickListener(this);
		btnPublish = findViewById(R.id.media_overview_publish);
		btnPublish.setOnClickListener(this);
		((TextView) findViewById(R.id.media_overview_title)).setText(notice.getFTitle());
		((TextView) findViewById(R.id.media_overview_site)).setText(notice.getFSName());
		// Strips placeholders such as <--img2--> from the body so they don't show as text; the
		// pictures appear below, decoded from their file paths.
		String content = notice.getFContent().replaceAll("<--img\\d+-->", "");
		((TextView) findViewById(R.id.media_overview_content)).setText(Html.fromHtml(content));
		LinearLayout images = (LinearLayout) findViewById(R.id.media_overview_images);
		if (paths != null) {
			for (String path : paths) {
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				// A path that can't be decoded gives a null bitmap, leaving that ImageView empty.
				image.setImageBitmap(BitmapFactory.decodeFile(path));
				images.addView(image);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_overview_back:
			finish();
			break;
		case R.id.media_overview_publish:
			// Disabled before the request starts, so repeated taps can't send another post while
			// one is running.
			btnPublish.setEnabled(false);
			ThreadPool.getThreadPoolService().execute(new PostMediaNoticeThread(new WebThreadCallBackInterface() {
				@Override
				public void onSuccecss(MciResult mResult) {
					mHandler.sendEmptyMessage(PUBLISH_OK);
				}

				@Override
				public void onFailed(MciResult mResult) {
					// The failure result travels as msg.obj; when it is null or has no message,
					// the handler falls back to "发布失败".
					mHandler.obtainMessage(PUBLISH_FAILED, mResult).sendToTarget();
				}
			}, notice.getFSCode(), FSCID, notice));
			break;
		default:
			break;
		}
	}
}
