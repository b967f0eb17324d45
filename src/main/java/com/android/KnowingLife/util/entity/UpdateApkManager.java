/*
 * Offers and runs an app update. checkUpdateInfo compares the server version code with the
 * installed one and opens a notice dialog. Agreeing starts a worker thread that writes the package
 * to the external cache directory and posts percent progress to a Handler on the main looper. That
 * Handler does all the dialog work: on success it closes the progress dialog and starts the system
 * installer, and on failure it shows a toast. The dialogs and the package file are fields shared
 * between the UI callbacks and the worker.
 */
package com.android.KnowingLife.util.entity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.KLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：服务器的版本号高于本应用的 versionCode 时，提示新版本及其更新说明；
 * 选择更新则从 WebHttpPost.downUrl 下载安装包，交给系统安装程序。
 */
public class UpdateApkManager {

	/**
	 * Message codes the download thread sends to mHandler; for DOWN_UPDATE, arg1 carries the
	 * percent from 0 to 100.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	private Activity mActivity;
	/**
	 * 版本号、版本名、更新说明、状态、计划停用时间
	 */
	private String[] mVersionInfo;
	private NormalTextDialog noticeDialog;
	private ProgressDialog downloadDialog;
	private File apkFile;

	/**
	 * Bound to the main looper so that messages from the worker thread change the dialogs on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				downloadDialog.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_FAIL:
				downloadDialog.dismiss();
				ToastUtil.show(mActivity, "新版本下载失败");
				break;
			default:
				break;
			}
		}
	};

	public UpdateApkManager(Activity activity, String[] versionInfo, String type) {
		mActivity = activity;
		mVersionInfo = versionInfo;
	}

	/**
	 * 服务器版本较新时提示更新
	 */
	public void checkUpdateInfo() {
		// mVersionInfo[0] must be a decimal integer or parseInt throws NumberFormatException; an
		// equal or lower version shows nothing.
		if (Integer.parseInt(mVersionInfo[0]) > KLApplication.getCurrentVersion(mActivity)) {
			showNoticeDialog();
		}
	}

	private void showNoticeDialog() {
		noticeDialog = new NormalTextDialog(mActivity, "发现新版本 " + mVersionInfo[1],
				R.style.MyDialog, mVersionInfo[2], "立即更新", "以后再说", new DialogListener() {

					@Override
					public void onPositive() {
						noticeDialog.dismiss();
						downloadApk();
					}

					@Override
					public void onNegative() {
						noticeDialog.dismiss();
					}
				});
		noticeDialog.show();
	}

	private void downloadApk() {
		downloadDialog = new ProgressDialog(mActivity);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMessage("正在下载新版本 " + mVersionInfo[1]);
		downloadDialog.setMax(100);
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		// A fixed name in the external cache directory, so each download overwrites the previous
		// file.
		apkFile = new File(mActivity.getExternalCacheDir(), "KnowingLife.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(WebHttpPost.downUrl).openConnection();
					// getContentLength is -1 when the server sends no length; then no progress is
					// posted and the bar stays at 0 until the end.
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					int count = 0;
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
						count += n;
						if (length > 0) {
							// The long multiply keeps count*100 from overflowing int for files
							// over about 21 MB; e.g. 1,048,576 of 4,194,304 bytes gives 25.
							mHandler.obtainMessage(DOWN_UPDATE, (int) (count * 100L / length), 0).sendToTarget();
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					// Sent only after the streams are closed, so the installer reads a complete
					// file.
					mHandler.sendEmptyMessage(DOWN_OVER);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, from connecting through writing, ends in DOWN_FAIL; a partly
					// written file stays on disk.
					mHandler.sendEmptyMessage(DOWN_FAIL);
				} finally {
					FileService.closeQuietly(out);
					FileService.closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * 交给系统安装程序
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}
}
