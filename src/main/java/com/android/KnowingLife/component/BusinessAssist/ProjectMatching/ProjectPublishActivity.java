/*
 * Form that creates a project or edits an existing one. In edit mode onCreate fetches the project
 * and onSuccess fills the form with it. The image grid is driven by bmpZipList, which ends with a
 * marker cell while fewer than eight images are held; camera, album and delete all rebuild it
 * through setImages. submit validates the fields, turns local images into strings on a background
 * thread, then posts an add or a modify request. mTask blocks a second request while one runs, and
 * the result callbacks clear it.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBody;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBodyBase;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import com.android.KnowingLife.component.Media.AlbumGridImageAdapter;
import com.android.KnowingLife.component.Media.MediaArticlePublicAlbumMultiSelectActivity;
import com.android.KnowingLife.component.Media.MyGrideView;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.ScreenInfo;
import com.android.KnowingLife.data.bean.webbean.MciDataDict;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布项目：标题、内容、类型（企业/政府）、行业、区域、金额、有效期、联系方式、图片，存草稿或发布。
 * 偏好 FromProjectManager 为 true 时按 extra "projectID" 取出项目来修改（带上删掉的图片 id）。
 */
public class ProjectPublishActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/**
	 * Request codes told apart in onActivityResult: 1 for the camera, 2 for the album picker.
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/**
	 * Image cap; once the grid holds this many, setImages and fillForm leave out the add cell.
	 */
	private static final int MAX_IMAGES = 8;
	/**
	 * Marker value for the add cell, kept last in the grid list; imagePaths strips it, so it is
	 * never uploaded.
	 */
	private static final String ADD_CELL = "camera_default";

	private EditText etTitle, etContent, etTrade, etRegion, etMoney, etContact;
	private RadioGroup rgType, rgValidTime;
	private MyGrideView gvImages;
	private AlbumGridImageAdapter gvAdapter;
	/**
	 * Given to the adapter in initView; imagePaths and the grid click read it to learn what each
	 * cell holds. Entries are local paths or server URLs plus the marker.
	 */
	private ArrayList<String> bmpZipList = new ArrayList<String>();
	/**
	 * Set before the camera starts, so that onActivityResult can find the photo it wrote.
	 */
	private File photoFile;

	private boolean isFromProjectManager;
	private String projectID;
	/** 修改时项目原有的图片；被删掉的记入 deleteIds */
	private List<MciCcImage> images = new ArrayList<MciCcImage>();
	/**
	 * Server ids of original images removed in edit mode; sent with the modify request.
	 */
	private List<Integer> deleteIds = new ArrayList<Integer>();

	private List<MciDataDict> trades;
	/**
	 * Last area picked; passed back to AreaWheel each time it opens.
	 */
	private String sProvID = "", sCityID = "", sCountryID = "";
	/**
	 * rid is the deepest region id chosen, the county if present, otherwise the city, and submit
	 * requires it.
	 */
	private String rid = "", regionName = "", tradeID = "", tradeName = "";
	/**
	 * 1 for draft, 2 for publish; set by the button just before submit and read again in onSuccess
	 * for the toast.
	 */
	private int FState;
	private ProgressDialog progressDialog;
	private NormalTextDialog dialog;
	/**
	 * Non-null while a fetch, the image encoding or a post is running; submit returns early while
	 * it is set.
	 */
	private AsyncTask<?, ?, ?> mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_publish_layout);
		// Trade list read once from the local database; selectTrade offers only these entries.
		trades = new DBService().getBusinessType();
		initView();
		// Edit mode depends on a stored preference, while the project id comes from the intent.
		isFromProjectManager = SharedPreferencesUtil.getBooleanValueByKey("FromProjectManager", false);
		if (isFromProjectManager) {
			projectID = getIntent().getStringExtra("projectID");
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			List<Object> objList = new ArrayList<Object>();
			objList.add(projectID);
			objList.add("");
			// Called before each request made from this class.
			WebHttpPost.initWebData(this);
			mTask = GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_Project_TASK, objList, this);
		}
	}

	private void initView() {
		findViewById(R.id.project_publish_back).setOnClickListener(this);
		findViewById(R.id.project_publish_caogao_Btn).setOnClickListener(this);
		findViewById(R.id.project_publish_Btn).setOnClickListener(this);
		etTitle = (EditText) findViewById(R.id.project_publish_FTitle);
		etContent = (EditText) findViewById(R.id.project_publish_FContent);
		etMoney = (EditText) findViewById(R.id.project_publish_FMoney);
		etContact = (EditText) findViewById(R.id.project_publish_FContact);
		etTrade = (EditText) findViewById(R.id.project_publish_FDDID);
		etTrade.setInputType(InputType.TYPE_NULL);
		etTrade.setOnClickListener(this);
		etRegion = (EditText) findViewById(R.id.project_publish_FRID);
		etRegion.setInputType(InputType.TYPE_NULL);
		etRegion.setOnClickListener(this);
		rgType = (RadioGroup) findViewById(R.id.project_publish_FType_RG);
		rgValidTime = (RadioGroup) findViewById(R.id.project_publish_FValidTime_RG);

		// The list starts with only the marker, so a new form shows just the add button.
		bmpZipList.add(ADD_CELL);
		gvAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		gvImages = (MyGrideView) findViewById(R.id.project_publish_imgData_GV);
		gvImages.setNumColumns(4);
		gvImages.setAdapter(gvAdapter);
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells are told apart by value. Because the marker is last, a cell's grid
				// position equals its index in imagePaths, which showDeleteImage relies on.
				if (ADD_CELL.equals(bmpZipList.get(position))) {
					showChoiceWin();
				} else {
					showDeleteImage(position);
				}
			}
		});
	}

	/** 修改时用取到的项目填表 */
	private void fillForm(MciCcProjectBody body) {
		// Used only in edit mode. Null text fields fall back to the strings the getters return,
		// while null ids and names become empty strings.
		etTitle.setText(body.getFTitle());
		etContent.setText(body.getFContent());
		etContact.setText(body.getFContact());
		etMoney.setText(body.getFMoney() == null ? "" : String.valueOf(body.getFMoney()));
		((RadioButton) findViewById(body.getFType() == 1 ? R.id.project_publish_FType_ZhengFu_RB
				: R.id.project_publish_FType_QiYe_RB)).setChecked(true);
		rid = body.getFRID() == null ? "" : body.getFRID();
		regionName = body.getReRName() == null ? "" : body.getReRName();
		etRegion.setText(regionName);
		tradeID = body.getFDDID() == null ? "" : body.getFDDID();
		tradeName = body.getReDName() == null ? "" : body.getReDName();
		etTrade.setText(tradeName);
		// Rebuilds the validity choice from the month gap: 5 or more selects BanNian (6 months), 2
		// to 4 selects SanGeYue (3), and anything less selects YiGeYue (1). The thresholds accept
		// a gap slightly shorter than the value validTime produced.
		int months = monthsBetween(body.getFPubTime(), body.getFValidTime());
		((RadioButton) findViewById(months >= 5 ? R.id.project_publish_FValidTime_BanNian_RB
				: months >= 2 ? R.id.project_publish_FValidTime_SanGeYue_RB
				: R.id.project_publish_FValidTime_YiGeYue_RB)).setChecked(true);
		// A null list becomes empty, so this loop and the delete loop need no null check.
		images = body.getImages() == null ? new ArrayList<MciCcImage>() : body.getImages();
		ArrayList<String> list = new ArrayList<String>();
		for (MciCcImage image : images) {
			list.add(image.getUrl());
		}
		// Example: eight server images fill the grid and leave no add cell; seven images give
		// seven cells plus the add cell.
		if (list.size() < MAX_IMAGES) {
			list.add(ADD_CELL);
		}
		gvAdapter.setImgs(images);
		gvAdapter.addList(list);
	}

	/**
	 * Counts calendar-month steps and ignores the day, so going from the last day of one month to
	 * the first day of the next gives 1. A null start means now. A null or unparsable end returns
	 * 1, which maps back to the one-month option.
	 */
	private static int monthsBetween(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Calendar start = Calendar.getInstance();
			start.setTime(from == null ? new Date() : format.parse(from));
			Calendar end = Calendar.getInstance();
			end.setTime(format.parse(to));
			// Example: November to February of the next year gives 1*12 + 1 - 10 = 3, because
			// Calendar months start at 0.
			return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
		} catch (ParseException e) {
			return 1;
		} catch (NullPointerException e) {
			return 1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_publish_back:
			showExitDialog();
			break;
		case R.id.project_publish_FRID:
			selectArea();
			break;
		case R.id.project_publish_FDDID:
			selectTrade();
			break;
		case R.id.project_publish_caogao_Btn:
			// FState must be set before submit, which builds the request body from it.
			FState = 1;
			submit();
			break;
		case R.id.project_publish_Btn:
			FState = 2;
			submit();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key gives the same confirmation as the back button, so the screen closes only
		// on the positive choice.
		showExitDialog();
	}

	private void showExitDialog() {
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				getString(R.string.main_fragment_user_bind_phone), "确定", "取消", new DialogListener() {
					@Override
					public void onPositive() {
						dialog.dismiss();
						finish();
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void selectArea() {
		final AreaWheel areaWheel = new AreaWheel(this, sProvID, sCityID, sCountryID);
		areaWheel.screenheight = new ScreenInfo(this).getHeight();
		areaWheel.initAreaPicker();
		areaWheel.getWindow().setGravity(Gravity.BOTTOM);
		areaWheel.getWindow().setWindowAnimations(R.style.mystyle);
		areaWheel.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String text, String provID, String cityID, String countyID) {
				// A city is the minimum level. With empty text, province or city, the choice is
				// rejected and the wheel stays open.
				if (text.trim().equals("") || provID.equals("") || cityID.equals("")) {
					ToastUtil.show(ProjectPublishActivity.this, "区域选择最低级至‘市’级");
					return;
				}
				sProvID = provID;
				sCityID = cityID;
				sCountryID = countyID;
				// Prefers the county id and falls back to the city id.
				rid = countyID.equals("") ? cityID : countyID;
				// Example: the text "A B C" is shown as "A.B.C".
				regionName = text.trim().replace(" ", ".");
				etRegion.setText(regionName);
				areaWheel.dismiss();
			}
		});
		areaWheel.show();
	}

	private void selectTrade() {
		// With an empty trade table there is nothing to offer.
		if (trades.isEmpty()) {
			ToastUtil.show(this, "没有可选的行业");
			return;
		}
		String[] names = new String[trades.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = trades.get(i).getFName();
		}
		new AlertDialog.Builder(this).setTitle("选择行业").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// names was built in the same order as trades, so which indexes trades directly.
				tradeID = trades.get(which).getFDDID();
				tradeName = trades.get(which).getFName();
				etTrade.setText(tradeName);
			}
		}).show();
	}

	private void showChoiceWin() {
		final GetPhotoView getPhotoView = new GetPhotoView(this, getString(R.string.select_from_camera),
				getString(R.string.select_from_storage));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoView.dismiss();
				// The photo goes under DCIM/Camera with a millisecond time in its name; the parent
				// directories are created first so the camera app can write there.
				photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/IMG_"
						+ System.currentTimeMillis() + ".jpg");
				photoFile.getParentFile().mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the full image is written to photoFile, so onActivityResult
				// checks that file rather than the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, CAMERA_CAPTURE);
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoView.dismiss();
				Intent intent = new Intent(ProjectPublishActivity.this, MediaArticlePublicAlbumMultiSelectActivity.class);
				Bundle bundle = new Bundle();
				// The current images go to the picker under "dataList", and the list it returns
				// under the same key is passed to setImages as the new grid list.
				bundle.putStringArrayList("dataList", imagePaths());
				intent.putExtras(bundle);
				startActivityForResult(intent, CAMERA_SELECT);
			}
		});
	}

	/** 列表中除添加格外的图片（本地路径或服务器地址） */
	private ArrayList<String> imagePaths() {
		// Returns a copy, so callers can change it without touching the grid list; remove(Object)
		// drops only the first marker.
		ArrayList<String> list = new ArrayList<String>(bmpZipList);
		list.remove(ADD_CELL);
		return list;
	}

	/**
	 * Takes a list without the marker and adds the marker again below the cap. Example: 7 paths
	 * give 8 cells ending in the add cell, and 8 paths give 8 image cells.
	 */
	private void setImages(ArrayList<String> list) {
		if (list.size() < MAX_IMAGES) {
			list.add(ADD_CELL);
		}
		gvAdapter.addList(list);
	}

	private void showDeleteImage(final int position) {
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog, "删除这张图片？", "确定", "取消", new DialogListener() {
			@Override
			public void onPositive() {
				// The grid position matches this index because the marker sits last.
				ArrayList<String> list = imagePaths();
				String path = list.remove(position);
				// Only original server images are in images, so removing a local photo records no
				// id. Matching is by URL, and every original image with that URL is recorded.
				for (MciCcImage image : images) {
					if (path.equals(image.getUrl())) {
						deleteIds.add(image.getId());
					}
				}
				setImages(list);
				dialog.dismiss();
			}

			@Override
			public void onNegative() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves the grid as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Checking that the file exists covers a camera that returns OK without having written the
		// photo.
		if (requestCode == CAMERA_CAPTURE && photoFile != null && photoFile.exists()) {
			ArrayList<String> list = imagePaths();
			list.add(photoFile.getPath());
			setImages(list);
		} else if (requestCode == CAMERA_SELECT && data != null) {
			// The picker returns the whole chosen list, which replaces the current paths.
			ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("dataList");
			if (list != null) {
				setImages(list);
			}
		}
	}

	private void submit() {
		final String title = etTitle.getText().toString().trim();
		final String content = etContent.getText().toString().trim();
		final String contact = etContact.getText().toString().trim();
		String money = etMoney.getText().toString().trim();
		// Fields are checked in the order title, region, content, contact; the first missing one
		// shows a toast and stops the submit.
		if (TextUtils.isEmpty(title)) {
			ToastUtil.show(this, "请输入项目名称");
			return;
		} else if (TextUtils.isEmpty(rid)) {
			ToastUtil.show(this, "请选择区域");
			return;
		} else if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "请输入项目详情");
			return;
		} else if (TextUtils.isEmpty(contact)) {
			ToastUtil.show(this, "请输入联系方式");
			return;
		}
		// An empty amount is sent as null; text that is not a number stops the submit.
		Double fMoney = null;
		if (!money.isEmpty()) {
			try {
				fMoney = Double.valueOf(money);
			} catch (NumberFormatException e) {
				ToastUtil.show(this, "金额请输入数字");
				return;
			}
		}
		// A request that is still running blocks a second submit, so repeated taps post only once.
		if (mTask != null) {
			return;
		}
		// 1 when the ZhengFu button is checked, 0 otherwise; fillForm reads the same mapping back.
		int fType = rgType.getCheckedRadioButtonId() == R.id.project_publish_FType_ZhengFu_RB ? 1 : 0;
		final MciCcProjectBodyBase body = new MciCcProjectBodyBase(contact, content, tradeID, fMoney, rid, FState,
				title, fType, validTime(), tradeName, regionName);
		progressDialog = ProgressDialog.show(this, null, "正在提交...");
		// The paths are copied on the UI thread before the background work starts, so later grid
		// changes do not affect what is uploaded.
		final ArrayList<String> paths = imagePaths();
		mTask = new AsyncTask<Void, Void, ArrayList<String>>() {
			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				// 只上传本地图片；服务器上已有的图片按地址列出，不再上传
				ArrayList<String> imgData = new ArrayList<String>();
				for (String path : paths) {
					// The prefix test also matches https. A local file that fails to decode is
					// left out without a warning.
					if (!path.startsWith("http")) {
						Bitmap bitmap = decodeFile(path);
						if (bitmap != null) {
							imgData.add(PictureUtil.bitmapToString(bitmap));
						}
					}
				}
				return imgData;
			}

			@Override
			protected void onPostExecute(ArrayList<String> imgData) {
				// Runs on the UI thread. mTask now points to the web request, so the guard stays
				// up until a callback clears it.
				WebHttpPost.initWebData(ProjectPublishActivity.this);
				List<Object> objList = new ArrayList<Object>();
				// Edit mode sends the project id, body, new image strings and removed ids; a new
				// project sends only the body and the images.
				if (isFromProjectManager) {
					objList.add(projectID);
					objList.add(body);
					objList.add(imgData);
					objList.add(deleteIds);
					mTask = GetWebResult.getWebResultByCallBack(ProjectPublishActivity.this,
							TASK_ID_LIST.METHOD_POST_MODIFY_PROJECT_TASK, objList, ProjectPublishActivity.this);
				} else {
					objList.add(body);
					objList.add(imgData);
					mTask = GetWebResult.getWebResultByCallBack(ProjectPublishActivity.this,
							TASK_ID_LIST.METHOD_POST_CcAddProject_TASK, objList, ProjectPublishActivity.this);
				}
			}
		}.execute();
	}

	/** 按所选有效期（1、3、6 个月）算出截止时间 */
	private String validTime() {
		// With no button checked the choice falls through to 1 month.
		int checked = rgValidTime.getCheckedRadioButtonId();
		int months = checked == R.id.project_publish_FValidTime_BanNian_RB ? 6
				: checked == R.id.project_publish_FValidTime_SanGeYue_RB ? 3 : 1;
		Calendar calendar = Calendar.getInstance();
		// Counts from the current time, so the expiry moves with the moment of submitting;
		// Calendar clamps the day, so day 30 of a month plus 3 months ending in a shorter month
		// lands on that month's last day.
		calendar.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
	}

	/** 缩到边长不小于 400 的最小采样再解码 */
	private static Bitmap decodeFile(String path) {
		// The first pass reads only the image size, without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// Example: a 3000x2000 image stops at scale 4 (750x500), since 8 would give 375 < 400. An
		// unreadable file gives no positive size, so scale stays 1 and the second decode returns
		// null.
		while (options.outWidth / (scale * 2) >= 400 && options.outHeight / (scale * 2) >= 400) {
			scale *= 2;
		}
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options2);
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing mTask here lets submit run again after any outcome.
		mTask = null;
	}

	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		dismissProgress();
		// A fetch result fills the form and the page stays open; every other successful task shows
		// a toast and closes the page.
		if (task_id == TASK_ID_LIST.METHOD_GET_Project_TASK) {
			MciCcProjectBody body = (MciCcProjectBody) ((MciResult) retObject).getContent();
			if (body != null) {
				fillForm(body);
			}
			return;
		}
		if (task_id == TASK_ID_LIST.METHOD_POST_MODIFY_PROJECT_TASK) {
			ToastUtil.show(this, "项目修改成功");
		} else {
			// FState 2 is reported as published, anything else as saved to drafts.
			ToastUtil.show(this, FState == 2 ? "项目发布成功" : "已将项目存为草稿");
		}
		finish();
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// On failure the form stays open with its contents, so the user can submit again.
		dismissProgress();
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		dismissProgress();
		Toast.makeText(this, getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
	}
}
