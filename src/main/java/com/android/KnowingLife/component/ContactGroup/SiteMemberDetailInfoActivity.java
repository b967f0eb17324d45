/*
 * Shows one site member from the SiteMemberDetail passed in the intent, with phones and relations
 * read from the local database. Collect, correction, relation and remark changes go to the web
 * service through startTask. Every request reports back to this activity's TaskCallBack methods,
 * where onSuccess branches on the task id to update the local database and views. Relation changes
 * pass through mPendingRel: the add, delete and memo paths each refuse to start while one is
 * pending. The pending change is saved locally only after the server confirms, and dropped on
 * fail, no-network or password error. Remarks load only when the member's remark flag is set, and
 * reload after a remark is posted.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.EditDialogListener;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberPhone;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRel;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRemark;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.dialog.EditDialog;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.android.KnowingLife.util.entity.CallUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录成员详情：姓名、职务、电话（点击拨打）；收藏、纠错、评价，以及该成员的工作圈关系和备注
 */
public class SiteMemberDetailInfoActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/** 纠错时姓名、职务的字段代码；电话用其自身的字段代码 */
	private static final int FIELD_NAME = 1;
	private static final int FIELD_JOB = 2;
	/**
	 * Remarks are asked for in a single batch of this size, with an empty second argument. No
	 * further pages are requested.
	 */
	private static final int REMARK_PAGE_SIZE = 20;

	/**
	 * Every request and view here reads from this object. The collect flag is flipped on it after
	 * the server confirms.
	 */
	private SiteMemberDetail mMember;
	/**
	 * Read once in onCreate. correct() builds its phone entries from the same list, so the
	 * correction choices match the phone rows shown.
	 */
	private List<MciSiteMemberPhone> mPhones;
	private Button mBtnCollect;
	private LinearLayout mLlRels;
	private LinearLayout mLlRemarks;
	private RatingBar mRbScore;
	private EditText mEtAverage;
	private EditText mEtRemark;
	/** 等待服务器确认的关系改动（增、删或改备注） */
	private MciSiteMemberRel mPendingRel;
	/**
	 * Kept as a field so the dialog's own listener can dismiss it. The same holds for mEditDialog.
	 */
	private NormalTextDialog mDialog;
	private EditDialog mEditDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_member_detail_info);
		// The key matches the one SiteMemberDirActivity.showMember uses. Every later step needs
		// this extra to be present.
		mMember = (SiteMemberDetail) getIntent().getSerializableExtra("site_member_detailinfo_activity_show");
		((TextView) findViewById(R.id.site_member_detail_name)).setText(mMember.getFName());
		((TextView) findViewById(R.id.site_member_detail_job)).setText(mMember.getFJob());
		new AsyncImageLoader(this).LoadImage((ImageView) findViewById(R.id.site_member_detail_head), mMember.getFHeadURL(),
				R.drawable.bg_group_member_avatar_defult, 120, 120, 6.0F);
		LinearLayout llPhones = (LinearLayout) findViewById(R.id.site_member_detail_phones);
		// Each phone row dials its own code when tapped. A null region name is shown as empty.
		mPhones = new DBService().getSiteMemberPhones(mMember.getFSMID());
		for (final MciSiteMemberPhone phone : mPhones) {
			TextView tvPhone = (TextView) getLayoutInflater().inflate(R.layout.personal_information_phone_item, llPhones, false);
			tvPhone.setText(phone.getFPhoneCode() + "  " + (phone.getFRegionName() == null ? "" : phone.getFRegionName()));
			tvPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, phone.getFPhoneCode());
				}
			});
			llPhones.addView(tvPhone);
		}
		mBtnCollect = (Button) findViewById(R.id.site_member_detail_collect);
		// The label names the action a tap would perform, so an already collected member shows the
		// uncollect text.
		mBtnCollect.setText(mMember.isFIsCollect() ? R.string.site_member_uncollect : R.string.site_member_collect);
		mLlRels = (LinearLayout) findViewById(R.id.site_member_detail_rels);
		mLlRemarks = (LinearLayout) findViewById(R.id.site_member_detail_remarks);
		mRbScore = (RatingBar) findViewById(R.id.site_member_detail_remark_score);
		mEtAverage = (EditText) findViewById(R.id.site_member_detail_remark_average);
		mEtRemark = (EditText) findViewById(R.id.site_member_detail_remark_content);
		// The remark section is visible only when remarks are open for this member; the remark
		// request below follows the same flag.
		findViewById(R.id.site_member_detail_remark_layout).setVisibility(mMember.isFIsOpenRemark() ? View.VISIBLE : View.GONE);
		// Five buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		for (int id : new int[]{R.id.site_member_detail_back, R.id.site_member_detail_collect, R.id.site_member_detail_correct,
				R.id.site_member_detail_rel_add, R.id.site_member_detail_remark_submit}) {
			findViewById(id).setOnClickListener(this);
		}
		showRels();
		if (mMember.isFIsOpenRemark()) {
			// Parameters are member id, an empty string and the batch size. Results arrive in
			// onSuccess under METHOD_GET_SITE_MEMBERREMARK_TASK.
			startTask(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREMARK_TASK, mMember.getFSMID(), "", REMARK_PAGE_SIZE);
		}
	}

	/**
	 * Wraps the varargs into the ArrayList that GetWebResult expects. Each caller must pass
	 * parameters in the order its task uses, and every result comes back to this activity's
	 * callbacks.
	 */
	private void startTask(TASK_ID_LIST taskId, Object... params) {
		WebHttpPost.initWebData(this);
		GetWebResult.getWebResultByCallBack(this, taskId, new ArrayList<Object>(Arrays.asList(params)), this);
	}

	/** 列出本地保存的该成员的关系：点击改备注，长按删除 */
	private void showRels() {
		// showRels runs again after each confirmed relation change, so old rows are removed first
		// or they would be duplicated.
		mLlRels.removeAllViews();
		// Relations are read fresh from the database on each call, so the rows reflect what
		// saveSiteMemberRel wrote after the last success.
		for (final MciSiteMemberRel rel : new DBService().getSiteMemberRels(mMember.getFSMID())) {
			TextView tvRel = (TextView) getLayoutInflater().inflate(R.layout.personal_information_phone_item, mLlRels, false);
			// The memo is added in full-width brackets only when it is neither null nor empty. For
			// example, memo "lead" shows as name（lead）, and an empty memo shows only the name.
			tvRel.setText(rel.getFName() + (rel.getFMemo() == null || rel.getFMemo().equals("") ? "" : "（" + rel.getFMemo() + "）"));
			tvRel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editRelMemo(rel);
				}
			});
			tvRel.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					deleteRel(rel);
					// Returning true consumes the long press, so the row's click handler does not
					// also open the memo editor.
					return true;
				}
			});
			mLlRels.addView(tvRel);
		}
	}

	private void editRelMemo(final MciSiteMemberRel rel) {
		mEditDialog = new EditDialog(this, R.style.MyDialog, getString(R.string.site_member_rel_memo), rel.getFName(),
				rel.getFMemo(), new EditDialogListener() {
					@Override
					public void onEditSure(String memo) {
						mEditDialog.dismiss();
						// While another relation change is still waiting on the server, the new
						// memo is not sent.
						if (mPendingRel != null) {
							return;
						}
						// The memo and the not-deleted flag are set on the listed object itself
						// before sending. The row is redrawn only after onSuccess saves it and
						// rereads the database.
						rel.setFMemo(memo);
						rel.setFIsDeleted(false);
						mPendingRel = rel;
						// The memo task takes main member id, slave member id and memo, in that
						// order.
						startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERRELMEMO_TASK, rel.getFMainSMID(), rel.getFSlaveSMID(), memo);
					}

					@Override
					public void onEditCancel() {
						mEditDialog.dismiss();
					}
				});
		mEditDialog.show();
	}

	private void deleteRel(final MciSiteMemberRel rel) {
		mDialog = new NormalTextDialog(this, getString(R.string.site_dialog_title), R.style.MyDialog,
				getString(R.string.site_member_rel_delete, rel.getFName()), getString(R.string.ui_ok), getString(R.string.ui_cancel),
				new DialogListener() {
					@Override
					public void onPositive() {
						mDialog.dismiss();
						if (mPendingRel != null) {
							return;
						}
						// The relation is flagged as deleted and kept pending. On success, the
						// same saveSiteMemberRel call used for adds and memos receives it with the
						// flag set.
						rel.setFIsDeleted(true);
						mPendingRel = rel;
						// The relation task takes site code, member id, a list of ids to add and a
						// list of ids to remove. A delete sends an empty add list and the slave id
						// in the remove list; addRel does the reverse.
						startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK, mMember.getFSCode(), mMember.getFSMID(),
								new ArrayList<String>(), new ArrayList<String>(Arrays.asList(rel.getFSlaveSMID())));
					}

					@Override
					public void onNegative() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/** 从同一组织的成员中选一人加为关系 */
	private void addRel() {
		// Candidates are members of the same site, excluding this member and anyone already
		// related to them.
		final List<SiteMemberDetail> candidates = new ArrayList<SiteMemberDetail>();
		List<String> related = new ArrayList<String>();
		// Ids of members already related, taken from the local relations of this member.
		for (MciSiteMemberRel rel : new DBService().getSiteMemberRels(mMember.getFSMID())) {
			related.add(rel.getFSlaveSMID());
		}
		for (SiteMemberDetail m : new DBService().getAllSiteMemberDetailsBySiteCode(mMember.getFSCode())) {
			// For example, if the site has members A, B, C and D, and A is viewed while already
			// related to B, the dialog offers C and D.
			if (!m.getFSMID().equals(mMember.getFSMID()) && !related.contains(m.getFSMID())) {
				candidates.add(m);
			}
		}
		// Labels are built in candidate order, so the dialog's which index picks the matching
		// candidate.
		String[] names = new String[candidates.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = candidates.get(i).getFName() + "  " + candidates.get(i).getFJob();
		}
		new AlertDialog.Builder(this).setTitle(R.string.site_member_rel_add).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mPendingRel != null) {
					return;
				}
				SiteMemberDetail slave = candidates.get(which);
				// The new relation is filled locally with an empty memo and the slave's head URL.
				// It is stored only when the server confirms.
				mPendingRel = new MciSiteMemberRel();
				mPendingRel.setFSCode(mMember.getFSCode());
				mPendingRel.setFMainSMID(mMember.getFSMID());
				mPendingRel.setFSlaveSMID(slave.getFSMID());
				mPendingRel.setFName(slave.getFName());
				mPendingRel.setFMemo("");
				mPendingRel.setFSlaveHeadURL(slave.getFHeadURL());
				startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK, mMember.getFSCode(), mMember.getFSMID(),
						new ArrayList<String>(Arrays.asList(slave.getFSMID())), new ArrayList<String>());
			}
		}).show();
	}

	/** 选择要纠错的项（姓名、职务或某个电话），填写正确的值后提交 */
	private void correct() {
		// Three parallel lists stay index-aligned: label, current value and field code. Name and
		// job come first, then one entry per phone with that phone's own field code, so with two
		// phones, index 3 is the second phone.
		final List<String> labels = new ArrayList<String>();
		final List<String> values = new ArrayList<String>();
		final List<Integer> codes = new ArrayList<Integer>();
		labels.add(getString(R.string.site_member_field_name));
		values.add(mMember.getFName());
		codes.add(FIELD_NAME);
		labels.add(getString(R.string.site_member_field_job));
		values.add(mMember.getFJob());
		codes.add(FIELD_JOB);
		for (MciSiteMemberPhone phone : mPhones) {
			labels.add(getString(R.string.site_member_field_phone, phone.getFPhoneCode()));
			values.add(phone.getFPhoneCode());
			codes.add(phone.getFFieldCode());
		}
		new AlertDialog.Builder(this).setTitle(R.string.site_member_correct)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int which) {
						mEditDialog = new EditDialog(SiteMemberDetailInfoActivity.this, R.style.MyDialog,
								getString(R.string.site_member_correct), labels.get(which), values.get(which), new EditDialogListener() {
									@Override
									public void onEditSure(String newValue) {
										// An empty or unchanged value only shows a toast and
										// leaves the dialog open, because it returns before
										// dismiss.
										if (newValue.equals("") || newValue.equals(values.get(which))) {
											ToastUtil.show(SiteMemberDetailInfoActivity.this, getString(R.string.site_member_correct_same));
											return;
										}
										mEditDialog.dismiss();
										// Parameters are site code, member id, field code, old
										// value and new value.
										startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERCORRECT_TASK, mMember.getFSCode(),
												mMember.getFSMID(), codes.get(which), values.get(which), newValue);
									}

									@Override
									public void onEditCancel() {
										mEditDialog.dismiss();
									}
								});
						mEditDialog.show();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_member_detail_back:
			finish();
			break;
		case R.id.site_member_detail_collect:
			// Sends 1 when the member is already collected and 0 otherwise. onSuccess then flips
			// the flag to match.
			startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERCOLLECT_TASK, mMember.getFSMID(), mMember.isFIsCollect() ? 1 : 0);
			break;
		case R.id.site_member_detail_correct:
			correct();
			break;
		case R.id.site_member_detail_rel_add:
			addRel();
			break;
		case R.id.site_member_detail_remark_submit:
			String content = mEtRemark.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.show(this, getString(R.string.site_member_remark_empty));
				break;
			}
			String average = mEtAverage.getText().toString().trim();
			// A blank average counts as 0. Non-numeric text clears the field, focuses it and sends
			// nothing. For example, " 35 " is trimmed to 35, while "12a" is cleared.
			int averCons;
			try {
				averCons = average.equals("") ? 0 : Integer.parseInt(average);
			} catch (NumberFormatException e) {
				mEtAverage.setText("");
				mEtAverage.requestFocus();
				break;
			}
			// The star rating is truncated to an int, so 3.5 stars are sent as 3.
			startTask(TASK_ID_LIST.METHOD_POST_SITE_MEMBERREMARK_TASK, mMember.getFSMID(), content,
					(int) mRbScore.getRating(), averCons);
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(TASK_ID_LIST taskId, Object object) {
		switch (taskId) {
		case METHOD_POST_SITE_MEMBERCOLLECT_TASK:
			// The flag is flipped first, because the database write, the label and the toast that
			// follow all read the new value.
			mMember.setFIsCollect(!mMember.isFIsCollect());
			new DBService().updateSiteMemberCollect(mMember.getFSMID(), mMember.isFIsCollect());
			mBtnCollect.setText(mMember.isFIsCollect() ? R.string.site_member_uncollect : R.string.site_member_collect);
			ToastUtil.show(this, getString(mMember.isFIsCollect() ? R.string.site_member_collect_ok : R.string.site_member_uncollect_ok));
			break;
		case METHOD_POST_SITE_MEMBERCORRECT_TASK:
			ToastUtil.show(this, getString(R.string.site_member_correct_ok));
			break;
		case METHOD_POST_SITE_MEMBERREL_TASK:
		case METHOD_POST_SITE_MEMBERRELMEMO_TASK:
			// Saves the pending relation, whether new, re-memoed or flagged deleted, then clears
			// it so further changes can start. The rows are then redrawn from the database.
			new DBService().saveSiteMemberRel(Arrays.asList(mPendingRel), null);
			mPendingRel = null;
			showRels();
			break;
		case METHOD_POST_SITE_MEMBERREMARK_TASK:
			ToastUtil.show(this, getString(R.string.site_member_remark_ok));
			mEtRemark.setText("");
			mEtAverage.setText("");
			// Reloads the remarks so the one just posted appears.
			startTask(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREMARK_TASK, mMember.getFSMID(), "", REMARK_PAGE_SIZE);
			break;
		case METHOD_GET_SITE_MEMBERREMARK_TASK:
			// The whole remark list is replaced on each load instead of appended to.
			mLlRemarks.removeAllViews();
			// Assumes the remark task returns a List of MciSiteMemberRemark.
			for (MciSiteMemberRemark remark : (List<MciSiteMemberRemark>) object) {
				TextView tvRemark = (TextView) getLayoutInflater().inflate(R.layout.personal_information_phone_item, mLlRemarks, false);
				tvRemark.setText(getString(R.string.site_member_remark_item, remark.getFName(), remark.getFScore(),
						remark.getFAverCons(), remark.getFContent(), remark.getFRemarkTime()));
				mLlRemarks.addView(tvRemark);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errorMessage) {
		clearPendingRel(taskId);
		ToastUtil.show(this, errorMessage);
	}

	/**
	 * Only relation tasks clear the pending relation, so a failed collect or remark request leaves
	 * a relation change in flight untouched.
	 */
	private void clearPendingRel(TASK_ID_LIST taskId) {
		if (taskId == TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK || taskId == TASK_ID_LIST.METHOD_POST_SITE_MEMBERRELMEMO_TASK) {
			mPendingRel = null;
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		clearPendingRel(taskId);
		ToastUtil.show(this, getString(R.string.task_no_web_tip));
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errorMessage) {
		// The pending relation is cleared, but no message is shown for a password error.
		clearPendingRel(taskId);
	}
}
