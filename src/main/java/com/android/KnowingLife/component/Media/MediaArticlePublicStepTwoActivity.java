/*
 * Collects an article title, a text body and up to eight images, then builds a preview of the
 * notice. Images enter bmpZipList as file paths, either from a camera capture or from the
 * multi-select album screen, both handled in onActivityResult. A trailing "camera_default"
 * placeholder acts as the grid's add cell. Pressing preview validates the input, then an AsyncTask
 * re-decodes each path at reduced size, encodes it into an MciMediaNoticeImage, saves a copy to
 * storage, appends an image tag to the HTML body and stores title and content on the shared
 * mediaNotice. mHandler then starts the overview activity with the saved paths, and back
 * navigation goes through goBack's discard confirmation.
 */
package com.android.KnowingLife.component.Media;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeActive;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeImage;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeInvest;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeSale;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeText;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeVote;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;
import com.android.KnowingLife.ui.widget.entity.SmiliesEditText;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布文章活动
 */
public class MediaArticlePublicStepTwoActivity extends BaseActivity implements
		OnClickListener {

	private final int refreshGridAdapter = 0;
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/**
	 * Message code for mHandler. It shares the value 2 with CAMERA_SELECT, but the two are read in
	 * different switches (handler messages versus activity request codes).
	 */
	private final int PREVIEW_ARTICLE = 2;
	/**
	 * Put in front of every paragraph by filterTextToHtml; "&nbsp;" is removed from the input
	 * before splitting.
	 */
	private static String space = "    　　";
	/**
	 * Removed from the typed text before it is split into paragraphs.
	 */
	private static String space_half = "&nbsp;";
	/**
	 * Each line of the edit text becomes one paragraph in filterTextToHtml.
	 */
	private static String split = "\n";
	private List<Bitmap> bmpList;
	/**
	 * Image paths shown by the grid, with an optional trailing entry containing "default" as the
	 * add cell. The click handler and reSetDefaultBmp read it as the grid's current contents.
	 */
	private ArrayList<String> bmpZipList = new ArrayList<String>();
	private AlbumGridImageAdapter gridAdapter;
	private MyGrideView gvImg;
	private Context mContext;
	private SmiliesEditText edtContent;
	private File photoFile;
	private String FSCID;
	/**
	 * Filled with title, content and images in the preview task, then passed as an extra to the
	 * overview activity.
	 */
	private MciMediaNoticeText mediaNotice;
	private File capturefile;
	private String content;
	/**
	 * Bound to the looper of the thread that constructs the activity, so the preview intent is
	 * started from there rather than from the AsyncTask worker.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case refreshGridAdapter:
				gvImg.setStretchMode(GridView.NO_STRETCH);
				gvImg.setNumColumns(4);
				break;
			// msg.obj is the list of saved image paths returned by doInBackground.
			case PREVIEW_ARTICLE:
				@SuppressWarnings("unchecked")
				ArrayList<String> pathList = (ArrayList<String>) msg.obj;
				Intent intent = new Intent();
				intent.putStringArrayListExtra("imagePathList", pathList);
				intent.putExtra("FSCID", FSCID);
				intent.putExtra("mediaNotice", mediaNotice);
				intent.setClass(MediaArticlePublicStepTwoActivity.this,
						MediaNoticePublicOverViewActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_article_content_activity_layout);
		// initData must run first, because initView reads mediaNotice.getFSName(). mContext is
		// only needed later, by goBack's dialog.
		initData();
		initView();
		this.mContext = this;
	}

	private void initData() {
		Intent intent = getIntent();
		FSCID = intent.getStringExtra("FSCID");
		// Defaults to 1, which getAritcle reads as a plain article.
		int type = intent.getIntExtra("mediaType", 1);
		mediaNotice = getAritcle(type, intent);
		bmpZipList = new ArrayList<String>();
		bmpList = new ArrayList<Bitmap>();
	}

	private void initView() {
		TextView titleBarTitle = (TextView) findViewById(R.id.media_article_content_title);
		titleBarTitle.setText(mediaNotice.getFSName());
		Button btnBack = (Button) findViewById(R.id.media_article_content_back);
		btnBack.setOnClickListener(this);
		context = this;
		// The grid starts with the add cell alone.
		bmpZipList.add("camera_default");
		gridAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		gvImg = (MyGrideView) findViewById(R.id.gv_media_article_context_img);
		gvImg.setNumColumns(4);
		gvImg.setAdapter(gridAdapter);
		gvImg.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last cell opens the chooser. With more than 8 entries, or when the last
				// cell is an image rather than the placeholder, a limit toast is shown instead.
				if (position == bmpZipList.size() - 1) {
					// Example: after an eighth image is added, the rebuilt list holds 8 paths and
					// no placeholder, so the last cell is an image and the toast appears.
					if (bmpZipList.size() > 8
							|| !bmpZipList.get(position).contains("default")) {
						ToastUtil.showToast("最多只能添加8张图片");
					} else {
						showChoiceWin();
					}
				}
			}
		});
		edtContent = (SmiliesEditText) findViewById(R.id.media_article_content_text);
		// While a finger is down, the parent may not intercept touches, so the text box can scroll
		// its own content. ACTION_UP hands control back. Returning false lets the EditText still
		// handle the event.
		edtContent.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
		Button btnGoOverview = (Button) findViewById(R.id.media_notice_public_go_overview);
		btnGoOverview.setOnClickListener(this);
	}

	private void showChoiceWin() {
		final GetPhotoView getPhotoView = new GetPhotoView(this,
				getResources().getString(R.string.select_from_camera),
				getResources().getString(R.string.select_from_storage));
		getPhotoView.show();
		// Each button starts its flow first and then dismisses the chooser.
		getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhotoFromGallery();
				getPhotoView.dismiss();
			}
		});
	}

	private void takePhotoFromCamera() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is kept in photoFile, so onActivityResult can fall back to it when the
			// result carries no Uri or no data.
			photoFile = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/" + getPhotoFileName());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Decodes bounds only, then samples by the smaller of the two size ratios (at least 1) and
	 * centre-crops to width x height. Example: 1000x800 into 100x100 gives ratios 10 and 8, so the
	 * sample size is 8.
	 */
	private Bitmap getImageThumbnail(Uri uri, int width, int height)
			throws FileNotFoundException {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeStream(
				getContentResolver().openInputStream(uri), null, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;
		int h = options.outHeight;
		int w = options.outWidth;
		int beWidth = w / width;
		int beHeight = h / height;
		int be;
		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeStream(
				getContentResolver().openInputStream(uri), null, options);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	private void takePhotoFromGallery() {
		// Only real paths are sent, without the placeholder, so the album screen can show what is
		// already chosen. Its result replaces the grid list.
		Intent intent = new Intent(MediaArticlePublicStepTwoActivity.this,
				MediaArticlePublicAlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			if (!s.contains("default")) {
				tDataList.add(s);
			}
		}
		return tDataList;
	}

	private String getArticleTitle() {
		EditText title = (EditText) findViewById(R.id.et_title);
		return title.getText().toString();
	}

	private String getArticleContent() {
		String content = edtContent.getText().toString();
		// The returned text is HTML paragraphs, not the raw input.
		return filterTextToHtml(content);

	}

	/**
	 * Example: "a\n\nb" becomes "<p>" + space + "a</p><p>" + space + "b</p>". Empty lines are
	 * dropped, and empty input returns "".
	 */
	private String filterTextToHtml(String content) {
		String newContent = "";
		if (content.equals("")) {
			return newContent;
		} else {
			content = content.replace(space_half, "");
			String array[] = content.split(split);
			newContent = "";
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals("")) {
					newContent = newContent + "<p>" + space + array[i]
							+ "</p>";
				}
			}
			return newContent;
		}
	}

	/**
	 * Every branch reads the same extra. The type only chooses the cast, and each subclass result
	 * is held as MciMediaNoticeText. An extra of another class fails the cast.
	 */
	private MciMediaNoticeText getAritcle(int type, Intent intent) {
		MciMediaNoticeText mediaNotice;
		switch (type) {
		case 1:
			mediaNotice = (MciMediaNoticeText) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		case 2:
			mediaNotice = (MciMediaNoticeText) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		case 3:
			mediaNotice = (MciMediaNoticeVote) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		case 4:
			mediaNotice = (MciMediaNoticeInvest) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		case 5:
			mediaNotice = (MciMediaNoticeActive) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;
		case 6:
			MciMediaNoticeSale sale = (MciMediaNoticeSale) intent
					.getSerializableExtra("mediaNoticeArticle");
			mediaNotice = sale;
			break;
		default:
			mediaNotice = (MciMediaNoticeText) intent
					.getSerializableExtra("mediaNoticeArticle");
			break;

		}
		return mediaNotice;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is checked only for the camera; other requests rely on the null data check.
		switch (requestCode) {
		case CAMERA_CAPTURE:
			if (resultCode != RESULT_OK) {
				break;
			}
			// When EXTRA_OUTPUT was given, the result may have no Uri. The file the camera wrote
			// to is then used instead.
			if (data != null) {
				Uri uri;
				uri = (Uri) data.getData();
				String img_path;
				if (uri == null) {
					uri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", uri.toString());
				// Below API 17 the path comes from managedQuery. Otherwise getRealPathFromURI
				// returns file Uris directly and queries content Uris.
				if (Integer.parseInt(Build.VERSION.SDK) < 17) {
					img_path = getRealPathFromURIByManagedQuery(uri);
					if (img_path != null) {
						reSetDefaultBmp(img_path);
					}
				} else {
					img_path = getRealPathFromURI(uri);
					if (img_path != null) {
						reSetDefaultBmp(img_path);
					}
				}
			} else {
				String img_path = photoFile.getPath();
				if (img_path != null) {
					reSetDefaultBmp(img_path);
				}
			}
			break;
		// The album's returned list replaces the grid contents. The add cell is appended only
		// below 8 entries, so at 8 it disappears.
		case CAMERA_SELECT:
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> tDataList = (ArrayList<String>) data
						.getExtras().getSerializable("dataList");
				if (tDataList != null) {
					if (tDataList.size() < 8) {
						tDataList.add("camera_default");
					}
					gridAdapter.addList(tDataList);
				}
			}
			break;

		default:
			break;
		}
	}

	private void reSetDefaultBmp(String img_path) {
		// Rebuilds the list as existing images plus the new path plus a placeholder if fewer than
		// 8. Example: 7 images plus placeholder becomes 8 images with no add cell.
		ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
		tBmpZipList.add(img_path);
		if (tBmpZipList.size() < 8) {
			tBmpZipList.add("camera_default");
		}
		gridAdapter.addList(tBmpZipList);
	}

	private void addBitmapToList(Uri uri) {
		Bitmap photo = null;
		try {
			String img_path = null;
			WeakReference<Bitmap> weak = new WeakReference<Bitmap>(photo);
			photo = decodeUri(uri);
			if (photo != null) {

				if (Integer.parseInt(Build.VERSION.SDK) < 17) {
					img_path = getRealPathFromURIByManagedQuery(uri);
					bmpZipList.add(img_path);
				} else {
					img_path = getRealPathFromURI(uri);
					bmpZipList.add(img_path);
				}
				bmpList.add(photo);
				mHandler.sendEmptyMessage(refreshGridAdapter);
			}
			if (weak.get() != null) {
				System.gc();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void addBitmapToList(String path) {
		Bitmap photo = null;
		try {
			WeakReference<Bitmap> weak = new WeakReference<Bitmap>(photo);
			photo = decodeUri(path);
			if (photo != null) {
				bmpList.add(photo);
			}
			if (weak.get() != null) {
				System.gc();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * managedQuery ties the cursor to the activity lifecycle. It is closed here by hand only below
	 * API 14, and any close failure is ignored.
	 */
	public String getRealPathFromURIByManagedQuery(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String res = cursor.getString(actual_image_column_index);
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		} catch (Exception e) {

		}

		return res;
	}

	/**
	 * Returns null when the query finds no rows. A file Uri gives its own path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		if ("file".equals(contentUri.getScheme())) {
			return contentUri.getPath();
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row only.
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Halves the size while both halves stay at or above 400. Example: 3000x2000 goes to 1500x1000
	 * (scale 2), then 750x500 (scale 4), then stops because 375 < 400, giving scale 4. The stream
	 * is opened twice because the bounds pass consumes the first one.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, o);
		final int REQUIRED_SIZE = 400;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver()
				.openInputStream(selectedImage), null, o2);
	}

	/**
	 * Same sampling as the Uri version, but reads from a file path. Used by the preview task.
	 */
	private Bitmap decodeUri(String path) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		final int REQUIRED_SIZE = 400;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.media_article_content_back:
			goBack();
			break;
		case R.id.media_notice_public_go_overview:
			// Checked in order: title missing, title over 22 characters, content missing. Content
			// is the HTML form, so it is empty only when every line was blank.
			String title = getArticleTitle().trim().toString();
			String content = getArticleContent().trim().toString();
			if (TextUtils.isEmpty(title)) {
				ToastUtil.showToast("请输入标题");
			} else if (title.length() > 22) {
				ToastUtil.showToast("标题不能超过22个字");
			} else if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast("请输入内容");

			} else {
				previewArticle(title, content);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * A non-cancelable progress dialog covers the background work. The result reaches mHandler
	 * from onPostExecute.
	 */
	private void previewArticle(String title, String content) {
		new AsyncTask<String, Void, ArrayList<String>>() {

			private ProgressDialog dialog;

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				super.onPostExecute(result);
				if (dialog != null) {
					dialog.dismiss();
				}
				Message message = mHandler.obtainMessage();
				message.what = PREVIEW_ARTICLE;
				message.obj = result;
				mHandler.sendMessage(message);
			}

			@Override
			protected void onPreExecute() {
				dialog = ProgressDialog.show(
						MediaArticlePublicStepTwoActivity.this, "文章预览",
						"正在生成预览，请稍后...", true, false);
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(String... params) {
				String title = params[0];
				String content = params[1];
				List<MciMediaNoticeImage> LImages = new ArrayList<MciMediaNoticeImage>();
				ArrayList<String> pathList = new ArrayList<String>();
				String path;
				// Rebuilt from the current paths on every preview, so repeated previews do not
				// pile up bitmaps. A path whose decode throws is skipped.
				bmpList.clear();
				for (String s : bmpZipList) {
					if (!s.contains("default")) {
						try {
							bmpList.add(decodeUri(s));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				// Tags are appended to the content in image order. Example: two images make the
				// content end with <--img0--><--img1-->. Each copy is saved under the current
				// millisecond as its name.
				for (int i = 0; i < bmpList.size(); i++) {
					MciMediaNoticeImage noticeImage = new MciMediaNoticeImage();
					String picture = PictureUtil.bitmapToString(bmpList.get(i));
					noticeImage.setFTagName("<--img" + i + "-->");
					noticeImage.setFUrl(picture);
					LImages.add(noticeImage);
					path = PictureUtil.savePicToSdcard(bmpList.get(i),
							"/sdcard/Android/data/com.android.KnowingLife/smartIMG/",
							System.currentTimeMillis() + ".jpg");
					pathList.add(path);
					// The same growing list is set on every pass, so mediaNotice ends with one
					// image entry per decoded bitmap.
					mediaNotice.setLImages(LImages);
					content += noticeImage.getFTagName();
				}

				mediaNotice.setFTitle(title);
				mediaNotice.setFContent(content);

				return pathList;
			}

		}.execute(title, content);
	}

	/**
	 * Kept as a field so the listener callbacks can dismiss the dialog.
	 */
	NormalTextDialog dialog = null;

	/**
	 * Checks the raw title and the HTML content. A confirmation appears only if either is
	 * non-empty; otherwise the activity finishes at once.
	 */
	private void goBack() {
		String title = getArticleTitle();
		String content = getArticleContent();
		if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
			dialog = new NormalTextDialog(mContext, "提示", R.style.MyDialog,
					"是否放弃编辑返回上一层？", "确定", "取消", new DialogListener() {

						@Override
						public void onPositive() {
							if (dialog != null)
								dialog.dismiss();
							finish();
						}

						@Override
						public void onNegative() {
							if (dialog != null)
								dialog.dismiss();
						}
					});
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}
}
