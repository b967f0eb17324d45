/*
 * Shows and edits the logged-in user's profile (avatar, name, sex, region, bound phone,
 * organization list) and lists today's tasks. showUser first fills the views from the locally
 * cached user. Each edit is sent as a web task with this activity as callback, and onSuccess
 * reacts by task id. A successful avatar, info, organ or bind change triggers a fresh user fetch.
 * That fetch overwrites the local user and organ records, redraws the profile and then reloads
 * today's tasks, so the chain is edit, then user info, then tasks. Failures and network loss only
 * show a toast.
 */
package com.android.KnowingLife.component.UserCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.EditDialogListener;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.webbean.MciUserTaskInfo;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.ui.widget.dialog.EditDialog;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;
import com.android.KnowingLife.ui.widget.entity.RoundImageView;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.ShowImageView;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料：头像（拍照或相册，PostSysUserHead）、姓名/性别/地区（PostSysUserInfo）、绑定手机（验证码，
 * PostSysUserBind）、所属组织的添加与删除（PostSysUserOrgan）和今日任务（GetSysTodayTask）。
 * 每次修改成功后重新取用户信息（GetSysUserInfo）存入本地并刷新界面。
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/** PostSysUserInfo 的修改类型 */
	private static final int TYPE_NAME = 1, TYPE_SEX = 2, TYPE_REGION = 3;
	/** 绑定手机的短信类型 */
	private static final int SMS_TYPE_BIND = 4;
	/**
	 * The index chosen in the sex dialog selects the string that is sent; for example, choice 1
	 * sends 女.
	 */
	private static final String[] SEXES = { "男", "女", "保密" };

	private RoundImageView ivHead;
	private TextView tvName, tvSex, tvRegion, tvPhone;
	private EditText etBindPhone, etVerifyCode;
	private LinearLayout llOrgan, llTask;
	/**
	 * Kept in a field because its own listener dismisses it; each opening of the name or organ
	 * dialog replaces it.
	 */
	private EditDialog mEditDialog;
	/**
	 * Kept in a field for the same reason, for the delete confirmation opened from an organ row.
	 */
	private NormalTextDialog mNormalDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		ivHead = (RoundImageView) findViewById(R.id.user_center_head);
		tvName = (TextView) findViewById(R.id.user_center_tv_name);
		tvSex = (TextView) findViewById(R.id.user_center_tv_sex);
		tvRegion = (TextView) findViewById(R.id.user_center_tv_region);
		tvPhone = (TextView) findViewById(R.id.user_center_tv_phone);
		etBindPhone = (EditText) findViewById(R.id.user_center_et_bind_phone);
		etVerifyCode = (EditText) findViewById(R.id.user_center_et_verify_code);
		llOrgan = (LinearLayout) findViewById(R.id.user_center_ll_organ);
		llTask = (LinearLayout) findViewById(R.id.user_center_ll_task);
		int[] clickIds = { R.id.user_center_back, R.id.user_center_head, R.id.user_center_rl_name, R.id.user_center_rl_sex,
				R.id.user_center_rl_region, R.id.user_center_btn_send_code, R.id.user_center_btn_bind,
				R.id.user_center_btn_add_organ };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// Cached data appears at once; today's tasks arrive later and fill llTask in onSuccess.
		showUser();
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_TODAY_TASK, null, this);
	}

	private void showUser() {
		MciUser user = UserUtil.getUserInfo();
		// Without a cached user, the views keep their layout defaults.
		if (user == null) {
			return;
		}
		new ShowImageView(this);
		ShowImageView.setPicture(ivHead, user.getFHeadURL(), R.drawable.bg_group_member_avatar_defult);
		tvName.setText(user.getFName());
		tvSex.setText(user.getFSex());
		// An empty region id shows nothing; otherwise the name is looked up in the local area
		// database.
		tvRegion.setText(TextUtils.isEmpty(user.getFRID()) ? "" : new DBService().getAreaInfoName(user.getFRID()));
		// When no phone is bound, the field shows 未绑定 instead of staying empty.
		tvPhone.setText(TextUtils.isEmpty(user.getFMobiPhone()) ? "未绑定" : user.getFMobiPhone());
		// Cleared before rebuilding because showUser runs again after every successful refresh;
		// without this, rows would pile up.
		llOrgan.removeAllViews();
		if (user.getLOrgan() != null) {
			// organ is final so that each row's listener deletes its own organization.
			for (final String organ : user.getLOrgan()) {
				TextView tv = rowText(organ);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteOrgan(organ);
					}
				});
				llOrgan.addView(tv);
			}
		}
	}

	/**
	 * Builds a plain text row for the organization and task lists. The text size is in sp and the
	 * padding in raw pixels.
	 */
	private TextView rowText(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(0, 12, 0, 12);
		return tv;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_center_back:
			finish();
			break;
		case R.id.user_center_head:
			choosePhoto();
			break;
		case R.id.user_center_rl_name:
			// Prefilled with the name currently displayed.
			mEditDialog = new EditDialog(this, R.style.MyDialog, "修改姓名", "姓名", tvName.getText().toString(),
					new EditDialogListener() {
						@Override
						public void onEditSure(String name) {
							mEditDialog.dismiss();
							// The dialog closes either way; an empty name sends nothing.
							if (!TextUtils.isEmpty(name)) {
								postUserInfo(TYPE_NAME, name);
							}
						}

						@Override
						public void onEditCancel() {
							mEditDialog.dismiss();
						}
					});
			mEditDialog.show();
			break;
		case R.id.user_center_rl_sex:
			new AlertDialog.Builder(this).setTitle("性别").setItems(SEXES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					postUserInfo(TYPE_SEX, SEXES[which]);
				}
			}).show();
			break;
		case R.id.user_center_rl_region:
			// Opened with empty initial ids; the screen height is assigned before initAreaPicker
			// runs.
			AreaWheel areaWheel = new AreaWheel(this, "", "", "");
			areaWheel.screenheight = getResources().getDisplayMetrics().heightPixels;
			areaWheel.initAreaPicker();
			areaWheel.getWindow().setGravity(Gravity.BOTTOM);
			// Final copy so the listener can dismiss the wheel.
			final AreaWheel wheel = areaWheel;
			areaWheel.setListener(new OnSelectAreaDialogListener() {
				@Override
				public void onSubmit(String text, String provID, String cityID, String countyID) {
					wheel.dismiss();
					// Sends the deepest level chosen: the county if set, else the city, else the
					// province. Picking only a province sends its id, and nothing is sent when all
					// three are empty.
					String rid = !TextUtils.isEmpty(countyID) ? countyID : !TextUtils.isEmpty(cityID) ? cityID : provID;
					if (!TextUtils.isEmpty(rid)) {
						postUserInfo(TYPE_REGION, rid);
					}
				}
			});
			areaWheel.show();
			break;
		case R.id.user_center_btn_send_code: {
			String phone = etBindPhone.getText().toString().trim();
			// Only the trimmed length is checked, and it must be exactly 11 characters.
			if (phone.length() != 11) {
				ToastUtil.showToast("请输入正确的手机号码");
				break;
			}
			// Arguments are positional: SMS type 4, the phone, then two empty strings.
			List<Object> list = new ArrayList<Object>();
			list.add(SMS_TYPE_BIND);
			list.add(phone);
			list.add("");
			list.add("");
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_SEND_VERIFY_CODE, list, this);
			break;
		}
		case R.id.user_center_btn_bind: {
			String phone = etBindPhone.getText().toString().trim();
			String code = etVerifyCode.getText().toString().trim();
			// Binding needs an 11-character phone and a non-empty code.
			if (phone.length() != 11 || code.length() == 0) {
				ToastUtil.showToast("请输入手机号码和验证码");
				break;
			}
			// Positional arguments: phone, then code. On success the fields are cleared and the
			// user is fetched again.
			List<Object> list = new ArrayList<Object>();
			list.add(phone);
			list.add(code);
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_BIND, list, this);
			break;
		}
		case R.id.user_center_btn_add_organ:
			mEditDialog = new EditDialog(this, R.style.MyDialog, "添加组织", "组织名称", "", new EditDialogListener() {
				@Override
				public void onEditSure(String name) {
					mEditDialog.dismiss();
					if (!TextUtils.isEmpty(name)) {
						// Operation 1 adds the organization by name.
						postOrgan(1, name);
					}
				}

				@Override
				public void onEditCancel() {
					mEditDialog.dismiss();
				}
			});
			mEditDialog.show();
			break;
		default:
			break;
		}
	}

	private void choosePhoto() {
		final GetPhotoView photoView = new GetPhotoView(this, "拍照", "从相册选择");
		// The capture intent sets no output URI, so the result carries only a small Bitmap under
		// the data extra, which onActivityResult reads.
		photoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoView.dismiss();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), GetPhotoView.CAMERA_TAKE);
			}
		});
		photoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoView.dismiss();
				// Picks from the external-storage images; onActivityResult decodes the returned
				// data URI.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, GetPhotoView.CAMERA_SELECT);
			}
		});
		photoView.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without an intent do nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		// Camera result: the thumbnail Bitmap stored under the data key.
		if (requestCode == GetPhotoView.CAMERA_TAKE && data.getExtras() != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == GetPhotoView.CAMERA_SELECT && data.getData() != null) {
			InputStream in = null;
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the image size, so no pixels are allocated yet.
				opts.inJustDecodeBounds = true;
				in = getContentResolver().openInputStream(data.getData());
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				opts.inSampleSize = 1;
				// Doubles the sample size while the decoded longest side would stay at least 200.
				// Example: for 1600x1200, sizes 2, 4 and 8 give 800, 400 and 200. Size 16 would
				// give 100, so the loop stops and size 8 decodes about 200x150.
				while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= 200) {
					opts.inSampleSize *= 2;
				}
				opts.inJustDecodeBounds = false;
				in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in, null, opts);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				// Closes the second stream; the first was closed after the bounds pass.
				FileService.closeQuietly(in);
			}
		}
		if (bitmap == null) {
			ToastUtil.showToast("没有取到图片");
			return;
		}
		// 头像缩到最长边 200 像素再上传
		float scale = Math.min(1f, 200f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		// Scale is capped at 1, so small images are never enlarged: 400x300 gives 0.5 and becomes
		// 200x150, while 160x120 stays as it is. Math.max keeps each side at least 1 pixel;
		// 2000x5, for example, would otherwise get height 0.
		bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		List<Object> list = new ArrayList<Object>();
		// PictureUtil turns the bitmap into a string, which is sent as the only argument.
		list.add(PictureUtil.bitmapToString(bitmap));
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_HEAD, list, this);
	}

	/**
	 * Sends the change type first, then the new value; the type constants pick name, sex or
	 * region.
	 */
	private void postUserInfo(int type, String value) {
		List<Object> list = new ArrayList<Object>();
		list.add(type);
		list.add(value);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_INFO, list, this);
	}

	/** operate：1 添加，2 删除 */
	private void postOrgan(int operate, String name) {
		List<Object> list = new ArrayList<Object>();
		list.add(operate);
		list.add(name);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_ORGAN, list, this);
	}

	private void deleteOrgan(final String organ) {
		// Asks before deleting; confirming sends operation 2 with the organization name.
		mNormalDialog = new NormalTextDialog(this, "提示", R.style.MyDialog, "删除组织“" + organ + "”？", "删除", "取消",
				new DialogListener() {
					@Override
					public void onPositive() {
						mNormalDialog.dismiss();
						postOrgan(2, organ);
					}

					@Override
					public void onNegative() {
						mNormalDialog.dismiss();
					}
				});
		mNormalDialog.show();
	}

	/**
	 * No progress UI is shown for any task.
	 */
	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		switch (taskId) {
		case METHOD_GET_SYS_USER_INFO: {
			MciUser user = (MciUser) retObject;
			// Stores the returned user together with the password from the current local record,
			// so a local user must exist at this point.
			UserUtil.insertOrUpdateUserInfo(user, UserUtil.getUserInfo().getPassword());
			DBUserOperation userOperation = new DBUserOperation();
			// Organ rows are replaced as a whole: all are deleted, then the returned list is
			// inserted under the user's FUID. An empty list leaves none.
			userOperation.deleteTBuserOrgan();
			if (user.getLOrgan() != null && user.getLOrgan().size() > 0) {
				userOperation.insertOrUpdateCompanyInfo(UserUtil.getFUID() + "", user.getLOrgan());
			}
			// Redraws from the data just saved.
			showUser();
			// 资料变化可能完成了任务，任务列表随之刷新
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_TODAY_TASK, null, this);
			break;
		}
		case METHOD_GET_SYS_TODAY_TASK: {
			@SuppressWarnings("unchecked")
			List<MciUserTaskInfo> tasks = (List<MciUserTaskInfo>) retObject;
			// Cleared first so that each reload replaces the list.
			llTask.removeAllViews();
			// A finished task A worth 5 coins shows as "A  +5金币  已完成".
			for (MciUserTaskInfo task : tasks) {
				llTask.addView(rowText(task.getFName() + "  +" + task.getFCoin() + "金币  "
						+ (task.isFIsFinish() ? "已完成" : "未完成")));
			}
			break;
		}
		// Only a toast; the binding itself happens through the bind button.
		case METHOD_SEND_VERIFY_CODE:
			ToastUtil.showToast("验证码已发送");
			break;
		case METHOD_POST_SYS_USER_BIND:
			etBindPhone.setText("");
			etVerifyCode.setText("");
			// 继续往下，与其他修改一样重新取用户信息
		case METHOD_POST_SYS_USER_HEAD:
		case METHOD_POST_SYS_USER_INFO:
		case METHOD_POST_SYS_USER_ORGAN:
			// Every successful edit reloads the user, and that reload in turn reloads today's
			// tasks.
			ToastUtil.showToast("修改成功");
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_USER_INFO, null, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {
		// Password errors, other failures and network loss all end in a toast and leave the views
		// unchanged.
		ToastUtil.showToast(errMsg);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		ToastUtil.showToast("网络连接失败，请检查网络");
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}
}
