/*
 * Shows a draggable full-screen view of a bitmap held by the item detail screen, and on the
 * download button fetches the image again from the URL passed in the "data" extra and saves it to
 * external storage. onCreate sizes the view from the window and a one-time layout listener.
 * onClick checks that storage is mounted, shows progressDialog and calls input, which does the
 * network and file work on its own thread. That thread writes a JPEG under /knowinglife/image,
 * registers it with the media store and a scanner broadcast, and reports back through handler,
 * which dismisses progressDialog before showing a toast.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Business_SelectImageActivity extends Activity implements
		View.OnClickListener {
	private DragImageView dragImageView;
	/**
	 * Full display size read in onCreate; the height minus the status bar is what the view
	 * receives.
	 */
	private int window_width, window_height;
	/**
	 * Status bar height; it stays zero until the first layout pass measures it, and that is also
	 * what limits the layout listener to a single run.
	 */
	private int state_height;
	private ViewTreeObserver viewTreeObserver;
	private Bitmap bitmap = null;
	private String imgpath;
	private ProgressDialog progressDialog;
	AsyncImageLoader loader;
	ProgressDialog dialog;
	private String url;

	/**
	 * Created with the activity, so handleMessage runs on that thread and may touch the dialog and
	 * toasts even though messages come from the download thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch so the dialog closes whichever result arrives.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			// what 1 carries the saved file's absolute path in obj. what 2 means the download,
			// write or gallery insert failed.
			case 1:
				ToastUtil.showToast("保存成功：" + (String) msg.obj);
				break;
			case 2:
				ToastUtil.showToast("保存失败");
			default:
				break;
			}
		}

	};

	/**
	 * Runs the blocking download, write and gallery insert on a new thread, off the UI thread.
	 */
	public void input(String imgurl) {
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(imgurl);
					InputStream input;
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					input = conn.getInputStream();
					Bitmap image;
					try {
						// decodeStream returns null for data it cannot decode; that null is caught
						// at the compress check below. The finally block closes the stream and
						// connection even if decoding throws.
						image = BitmapFactory.decodeStream(input);
					} finally {
						input.close();
						conn.disconnect();
					}

					FileOutputStream fileOutputStream = null;
					boolean saved = false;

					// The current millisecond time serves as both the file name and the
					// media-store title, so two saves in the same millisecond would share one file
					// name.
					String imgUniqueIndex = System.currentTimeMillis() + "";
					String imageFileDirPath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/knowinglife/image";

					File appDir = new File(imageFileDirPath);
					// The result of mkdirs is not checked; a directory that could not be created
					// shows up as FileNotFoundException when the stream is opened.
					if (!appDir.exists()) {
						appDir.mkdirs();
					}

					File file = new File(imageFileDirPath, imgUniqueIndex
							+ ".jpeg");
					try {
						fileOutputStream = new FileOutputStream(file);

						// saved becomes true only if a bitmap was decoded and compress reports
						// success; 100 is the highest JPEG quality.
						if (image != null
								&& image.compress(
										Bitmap.CompressFormat.JPEG, 100,
										fileOutputStream)) {
							fileOutputStream.flush();
							saved = true;
						}
					} catch (FileNotFoundException e) {
						file.delete();
						e.printStackTrace();
					} catch (IOException e) {
						file.delete();
						e.printStackTrace();
					} finally {
						try {
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// A null image, a false compress or a write error all leave saved false, so
					// the file is removed and what 2 is sent without touching the media store.
					if (!saved) {
						file.delete();
						handler.sendEmptyMessage(2);
						return;
					}

					try {
						// Copies the file into the system gallery; the scan broadcast then lets
						// the media scanner index the file at its own path as well.
						String imgPath = MediaStore.Images.Media
								.insertImage(getContentResolver(),
										file.getAbsolutePath(), imgUniqueIndex,
										"商会帮-商帮互助");
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.fromFile(file)));

						Message msg = new Message();
						msg.what = 1;
						// The toast shows the path in the app directory, not the path of the
						// gallery copy.
						msg.obj = file.getAbsolutePath();
						handler.sendMessage(msg);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_selectimage);
		ImageView img = (ImageView) findViewById(R.id.notice_image_back);
		ImageView img1 = (ImageView) findViewById(R.id.notice_image_download);
		img.setOnClickListener(this);
		img1.setOnClickListener(this);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The extras bundle must be non-null. This string is the remote image URL that the
		// download button later passes to input.
		imgpath = (String) bundle.get("data");
		WindowManager manager = this.getWindowManager();
		dragImageView = (DragImageView) findViewById(R.id.div_main);
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		// The displayed bitmap comes from a static field on Business_main_List_Item_Detail, not
		// from imgpath, so the detail screen must have set it first.
		Bitmap bmp = BitmapUtil.ReadBitmapById(this,
				Business_main_List_Item_Detail.bitmap, window_width,
				window_height);
		dragImageView.setImageBitmap(bmp);
		dragImageView.setmActivity(this);
		viewTreeObserver = dragImageView.getViewTreeObserver();
		// Measure the status bar once, then give the view the usable screen size
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Once laid out, the decor frame's top is the status bar height; for
						// example, a 1920 px window with frame.top 72 gives the view 1848.
						if (state_height == 0) {
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
							dragImageView.setScreen_H(window_height
									- state_height);
							dragImageView.setScreen_W(window_width);
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_image_back:
			finish();
			break;
		case R.id.notice_image_download:
			// Without mounted storage the user only gets a toast and no thread is started.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToastUtil.showToast("未检测到sd卡");
			} else {
				progressDialog = ProgressDialog.show(this, null, "正在下载图片...");
				// A tap outside closes the dialog, but the thread keeps running and still shows
				// its result toast.
				progressDialog.setCanceledOnTouchOutside(true);
				input(imgpath);
			}
			break;
		}
	}
}
