/*
 * Shows one applicant from a site-join audit record and lets the reviewer set points, a
 * view-permission level, an optional user group and, for cluster sites, a cluster permission
 * before submitting the audit. onCreate builds the two fixed permission dialogs first, because
 * initView shows their first entries. It then binds the views, reads the Intent extras in
 * initData, and only then builds the user-group dialog from the groups that initData loaded. Each
 * dialog's OK listener writes its choice into a field (rightCode, groupRightCode, userGroupId).
 * checkGroup and postDataToService read those fields and send them in one web call, and onSuccess
 * returns the applicant's positions to the caller through setResult.
 */
package com.android.KnowingLife.component.UserCenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.EditDialogListener;
import com.android.KnowingLife.data.bean.webbean.MciSiteJoinApply;
import com.android.KnowingLife.data.bean.webbean.MciSiteJoinAudit;
import com.android.KnowingLife.data.bean.webbean.MciSiteUserGroup;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.dialog.EditDialog;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JoinSiteVerifyUserInfoActivity extends BaseActivity implements
		TaskCallBack, View.OnClickListener
{
	private static final int COUNT = 0;
	private Button btnCommit;
	private ImageView ivBack;
	private TextView tvUserName;
	private TextView tvPhone;
	private TextView tvCompany;
	private TextView tvData;
	private TextView userLimit;
	private RelativeLayout rlUserData;
	private RelativeLayout rlLookLimits;
	private RelativeLayout rlUserGroup;
	private TextView tvlookLimit;
	private TextView tvUserGroup;
	private TextView tvGroup;
	private ArrayAdapter<CharSequence> limitAdapter;
	private ArrayAdapter<String> groupAdapter;
	private EditDialog mDialog;
	private NormalTextDialog mNormalDialog;
	private ImageView ivIsGroup;
	private CharSequence[] seq;
	private MciSiteJoinAudit mSiteJoinAudit;
	private List<MciSiteJoinApply> LJoinUsers;
	private String joinCode;
	private int userId;
	private String userSerialNo;
	private RelativeLayout llIsGroup;
	private TextView ckIsGroup;
	private int etUserLimit;
	private String mMciSiteUserGroup;
	private int type;
	private String groupIndex;
	private List<MciSiteUserGroup> LUserGroups;
	private JoinSiteSingleChoiceDialog mSingleChoiceDialog;
	private List<String> mSingleDataList;
	private List<String> mGroupDataList;
	private JoinIsGroupSiteSingleChoiceDialog mGroupChoiceDialog;
	private UserGroupSingleChoiceDialog UserGroupSingleChoiceDialog;
	/**
	 * Stays null until the user-group dialog's OK is pressed; checkGroup uses null to detect that
	 * no group was confirmed.
	 */
	private String userGroupId;
	private String userLookLimit;
	private String groupLookLimit;
	private String groupId;
	/**
	 * Index of the shown applicant in the audit's join-user list, taken from the "position" extra
	 * and handed back on success.
	 */
	private int choosePosition = 0;
	private int upposition;
	/**
	 * Index 0 to 3 of the confirmed view-permission entry; 0 matches the entry shown at start.
	 */
	private int rightCode = 0;
	private int groupPosition = 0;
	/**
	 * Index picked in the cluster dialog, or -1 until that dialog's OK is pressed;
	 * postDataToService converts it before sending.
	 */
	private int groupRightCode = -1;
	/**
	 * Points value sent on submit; it starts as "-1" and is only replaced by "-1" or a string that
	 * parses as an int, so Integer.valueOf in postDataToService gets a parsable value.
	 */
	private String userData = "-1";
	private boolean isSiteGroup = true;
	private boolean isUserGroup = true;
	/**
	 * Set to false when the audit has no user groups; checkGroup then submits without asking for a
	 * group.
	 */
	private boolean exsitGroup = true;
	String[] group = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_site_verify_user_info);
		// Order matters: initView reads mSingleDataList and mGroupDataList, and
		// initViewDialogUserGroup needs both the views from initView and LUserGroups from
		// initData.
		initViewDialog();
		initGroupDialog();
		initView();
		initData();
		initViewDialogUserGroup();

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.join_site_verify_user_info_btn_back:
			finish();
			break;
		// 用户积分更新
		case R.id.user_center_rl_user_data:
			updateUserData();
			break;
		// 选择浏览权限
		case R.id.rl_join_site_serify_user_look_limits:
			showSingleChoiceDialog();
			break;
		case R.id.rl_user_site_verify_user_info:
			showSingleChoiceDialogUserGroup();
			break;
		case R.id.join_site_verify_user_info_is_group:
			showGroupSingleChoiceDialog();
			break;
		// 确认审核
		case R.id.join_site_verify_user_info_btn:
			checkGroup();
			break;

		default:
			break;
		}
	}

	public void showSingleChoiceDialog()
	{
		mSingleChoiceDialog.show();
	}

	public void showGroupSingleChoiceDialog()
	{
		mGroupChoiceDialog.show();
	}

	/**
	 * 初始化用户对话框
	 */
	public void initViewDialog()
	{

		mSingleDataList = new ArrayList<String>();

		boolean[] mSingleBoolean =
		{};
		// The position in this list becomes the rightCode sent to the server, so the order of the
		// four entries is significant.
		mSingleDataList.add("初级查看权限");
		mSingleDataList.add("中级查看权限");
		mSingleDataList.add("高级查看权限");
		mSingleDataList.add("特级查户权限");
		initDialog(mSingleBoolean);
	}

	/**
	 * 初始化群集对话框
	 */
	public void initGroupDialog()
	{

		mGroupDataList = new ArrayList<String>();

		boolean[] mSingleBoolean =
		{};
		// Entry 0 means no cluster permission; postDataToService subtracts one from the chosen
		// index, so this entry is sent as -1 and the others as 0 to 3.
		mGroupDataList.add("无群集权限");
		mGroupDataList.add("初级查看权限");
		mGroupDataList.add("中级查看权限");
		mGroupDataList.add("高级查看权限");
		mGroupDataList.add("特级查户权限");
		initGroupDialog(mSingleBoolean);
	}

	/**
	 * 创建用户浏览权限对话框
	 * 
	 * @param mSingleBoolean
	 */
	public void initDialog(boolean[] mSingleBoolean)
	{

		mSingleChoiceDialog = new JoinSiteSingleChoiceDialog(this,
				mSingleDataList);

		mSingleChoiceDialog.setTitle("查看权限");

		mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);

		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface v, int id)
			{
				// Only the OK listener updates the label and rightCode, so closing the dialog any
				// other way keeps the previous values.
				int position = mSingleChoiceDialog.getSelectItem();
				userLookLimit = mSingleDataList.get(position);
				tvlookLimit.setText(userLookLimit);
				rightCode = position;

			}
		});
	}

	/**
	 * 创建群集浏览权限对话框
	 * 
	 * @param mSingleBoolean
	 */
	public void initGroupDialog(boolean[] mSingleBoolean)
	{

		mGroupChoiceDialog = new JoinIsGroupSiteSingleChoiceDialog(this,
				mGroupDataList);

		mGroupChoiceDialog.setTitle("群集权限");

		mGroupChoiceDialog.setStyle(R.color.activity_font_color_blue);

		mGroupChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface v, int id)
			{
				int position = mGroupChoiceDialog.getSelectItem();
				groupLookLimit = mGroupDataList.get(position);
				tvGroup.setText(groupLookLimit);
				// 保存群集权限位置值
				groupRightCode = position;
			}
		});
	}

	public void showSingleChoiceDialogUserGroup()
	{
		UserGroupSingleChoiceDialog.show();// 弹出单选Dialog
	}

	public void initViewDialogUserGroup()
	{
		// Rewrites LUserGroups in place: the first group is copied to the end and slot 0 becomes a
		// placeholder with an empty id, e.g. [A, B] becomes [placeholder, B, A], and the
		// placeholder is shown as the initial label.
		if (null != LUserGroups && LUserGroups.size() > 0)
		{
			// 第一个分组移到末尾，首项换成“请选择分组”
			MciSiteUserGroup mciSiteUserGroup = new MciSiteUserGroup();
			mciSiteUserGroup.setFName(LUserGroups.get(0).getFName());
			mciSiteUserGroup.setFSUGID(LUserGroups.get(0).getFSUGID());
			LUserGroups.add(mciSiteUserGroup);
			MciSiteUserGroup mciSiteUserGroup1 = new MciSiteUserGroup();
			mciSiteUserGroup1.setFName(getString(R.string.string_select_group));
			mciSiteUserGroup1.setFSUGID("");
			LUserGroups.set(0, mciSiteUserGroup1);
			group = new String[LUserGroups.size()];
			for (int i = 0; i < LUserGroups.size(); i++)
			{
				group[i] = LUserGroups.get(i).getFName();
			}
			groupAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, group);
			groupAdapter
					.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			// 取第一项用来显示
			groupId = LUserGroups.get(0).getFSUGID();
			String strUserGroupName = LUserGroups.get(0).getFName();
			tvUserGroup.setText(strUserGroupName);
			exsitGroup = true;
		}
		else
		{
			// With no groups the row is hidden and checkGroup skips the group prompt; the dialog
			// below is still created with the list as it is, which may be null.
			exsitGroup = false;
			rlUserGroup.setVisibility(android.view.View.GONE);
		}
		initDialogUserGroup();

	}

	/**
	 * 创建用户分组选择对话框
	 */
	public void initDialogUserGroup()
	{

		UserGroupSingleChoiceDialog = new UserGroupSingleChoiceDialog(this,
				LUserGroups);

		UserGroupSingleChoiceDialog.setTitle("用户分组");

		UserGroupSingleChoiceDialog
				.setStyle(R.color.activity_font_color_blue);

		UserGroupSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface v, int id)
			{
				// Positions index the rewritten LUserGroups, so choosing position 0 picks the
				// placeholder and sets userGroupId to an empty string rather than null.
				int position = UserGroupSingleChoiceDialog.getSelectItem();
				mMciSiteUserGroup = LUserGroups.get(position).getFName();
				userGroupId = LUserGroups.get(position).getFSUGID();
				tvUserGroup.setText(mMciSiteUserGroup);
				groupPosition = position;
			}
		});
	}

	/**
	 * 更新用户积分
	 */
	private void updateUserData()
	{

		// The edit box is prefilled with the points currently shown, and each call builds a new
		// dialog that replaces mDialog.
		mDialog = new EditDialog(
				this,
				R.style.MyDialog,
				getString(R.string.user_center_join_site_verify_user_point),
				getString(R.string.user_center_join_site_verify_user_data),
				userLimit.getText().toString(), new EditDialogListener()
				{

					@Override
					public void onEditSure(String content)
					{
						// Empty input does nothing and leaves the dialog open; any other input
						// closes it, whether or not it was accepted.
						if (!content.equals(""))
						{
							// 数值和-1的情况下可以更改
							if (content.equals("-1"))
							{
								userData = content;
								userLimit.setText(userData);
							}
							else
							{
								// Besides StringUtil.isNumeric the value must fit in an int, e.g.
								// "3000000000" is rejected with a toast and the old value kept.
								if (StringUtil.isNumeric(content) && isIntValue(content))
								{
									userData = content;
									userLimit.setText(userData);
								}
								else
								{
									ToastUtil.showToast("请输入有效的数字");
								}

							}
							mDialog.dismiss();
						}

					}

					@Override
					public void onEditCancel()
					{
						mDialog.dismiss();
					}
				});
		mDialog.show();

	}

	private static boolean isIntValue(String s)
	{
		try
		{
			// parseInt throws for non-digit text and for values outside the int range, and both
			// cases return false.
			Integer.parseInt(s);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	@SuppressLint("NewApi")
	private void initData()
	{
		// Requires an "item" extra holding a MciSiteJoinAudit and a "position" valid for its
		// join-user list; "upposition" is only stored and passed back in onSuccess.
		Bundle b = new Bundle();
		Intent it = this.getIntent();
		b = it.getExtras();
		mSiteJoinAudit = (MciSiteJoinAudit) b.getSerializable("item");
		choosePosition = b.getInt("position");
		upposition = b.getInt("upposition");
		tvUserName.setText((mSiteJoinAudit.getLJoinUsers()).get(choosePosition)
				.getFName());
		tvPhone.setText((mSiteJoinAudit.getLJoinUsers()).get(choosePosition)
				.getFMobiCode());
		tvCompany.setText((mSiteJoinAudit.getLJoinUsers()).get(choosePosition)
				.getFCompany());
		String str = (mSiteJoinAudit.getLJoinUsers()).get(choosePosition)
				.getFJoinTime();
		// 去掉最后一个冒号及其后的秒数
		String newString = str.substring(str.lastIndexOf(58));
		// lastIndexOf(58) finds the last colon, and everything from it on is cut off, e.g.
		// "10:30:45" becomes "10:30"; the time string is expected to contain a colon.
		str = str.substring(0, str.length() - newString.length());
		tvData.setText(str);
		LUserGroups = (mSiteJoinAudit.getLUserGroups());
		LJoinUsers = mSiteJoinAudit.getLJoinUsers();
		joinCode = mSiteJoinAudit.getFSCode();
		userId = LJoinUsers.get(choosePosition).getFUID();
		userSerialNo = LJoinUsers.get(choosePosition).getFSerialNo();
		// Parses the points text the layout starts with, so that text must be a valid integer or
		// parseInt throws.
		etUserLimit = Integer.parseInt(userLimit.getText().toString());
		isSiteGroup = mSiteJoinAudit.getIsFIsGroupSite();
		llIsGroup = (RelativeLayout) findViewById(R.id.join_site_verify_user_info_is_group);
		llIsGroup.setOnClickListener(this);
		ckIsGroup = (TextView) findViewById(R.id.join_site_verify_user_info_is_group_user);
		// The cluster-permission row is shown only when the audit flags the site as a cluster
		// site.
		if (isSiteGroup == true)
		{
			llIsGroup.setVisibility(View.VISIBLE);
		}
		else
		{
			llIsGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化界面数据
	 */
	@SuppressLint("CutPasteId")
	private void initView()
	{
		btnCommit = (Button) findViewById(R.id.join_site_verify_user_info_btn);
		btnCommit.setOnClickListener(this);
		ivBack = (ImageView) findViewById(R.id.join_site_verify_user_info_btn_back);
		ivBack.setOnClickListener(this);
		tvUserName = (TextView) findViewById(R.id.join_site_verify_user_info_name);
		tvPhone = (TextView) findViewById(R.id.join_site_verify_user_info_phone);
		tvCompany = (TextView) findViewById(R.id.join_site_verify_user_info_company);
		tvData = (TextView) findViewById(R.id.join_site_verify_user_info_data);
		userLimit = (TextView) findViewById(R.id.user_center_tv_user_name);
		rlUserData = (RelativeLayout) findViewById(R.id.user_center_rl_user_data);
		rlUserData.setOnClickListener(this);
		rlLookLimits = (RelativeLayout) findViewById(R.id.rl_join_site_serify_user_look_limits);
		rlLookLimits.setOnClickListener(this);
		tvGroup = (TextView) findViewById(R.id.join_site_serify_user_info_s_group_user_spinner);
		// Initial labels are the first entries of the lists filled by initViewDialog and
		// initGroupDialog, which is why those run before this method.
		groupLookLimit = mGroupDataList.get(0);
		tvGroup.setText(groupLookLimit);
		tvlookLimit = (TextView) findViewById(R.id.join_site_serify_user_info_spinner);
		// limitAdapter is built from the arr_audit_seq_normal array resource, not from
		// mSingleDataList.
		seq = getResources().getStringArray(R.array.arr_audit_seq_normal);
		userLookLimit = mSingleDataList.get(0);
		tvlookLimit.setText(userLookLimit);
		limitAdapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, seq);
		limitAdapter
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		rlUserGroup = (RelativeLayout) findViewById(R.id.rl_user_site_verify_user_info);
		rlUserGroup.setOnClickListener(this);
		tvUserGroup = (TextView) findViewById(R.id.join_site_serify_user_info_user_group);
		ivIsGroup = (ImageView) findViewById(R.id.join_site_serify_user_info_is_group_user_n);

	}

	private void checkGroup()
	{
		// Three outcomes: a confirmed group posts with its id; groups exist but none confirmed
		// asks first, and continuing posts with an empty id; no groups posts with an empty id
		// straight away.
		if (exsitGroup)
		{
			if (userGroupId != null)
			{
				postDataToService(true);
			}
			else
			{
				mNormalDialog = new NormalTextDialog(this,
						getString(R.string.string_prompt), R.style.MyDialog,
						getString(R.string.string_select_prompt),
						getString(R.string.string_continue_audit),
						getString(R.string.string_select_group_s),
						new DialogListener()
						{

							@Override
							public void onPositive()
							{
								postDataToService(false);
								mNormalDialog.dismiss();
							}

							@Override
							public void onNegative()
							{
								mNormalDialog.dismiss();
							}
						});
				mNormalDialog.show();
			}
		}
		else
		{
			postDataToService(false);
		}
	}

	private void postDataToService(boolean isSelect)
	{
		// Parameters are appended in a fixed order: join code, user id, serial number, points,
		// view-permission index, group id, cluster permission.
		List<Object> list = new ArrayList<Object>();
		list.add(joinCode);
		list.add(userId);
		list.add(userSerialNo);
		list.add(Integer.valueOf(userData));
		list.add(rightCode);
		if (isSelect)
		{
			list.add(userGroupId);
		}
		else
		{
			list.add("");
		}
		// -1 (cluster dialog never confirmed) is sent unchanged; otherwise the index drops by one,
		// e.g. entry 2 sends 1 and entry 0 sends -1, so "not chosen" and "no cluster permission"
		// both reach the server as -1.
		if (groupRightCode == -1)
		{
			list.add(groupRightCode);
		}
		else
		{
			// This local variable shadows the rightCode field, whose value was already added
			// above.
			int rightCode = groupRightCode - 1;
			list.add(rightCode);
		}
		GetWebResult.getWebResultByCallBack(this,
				GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_AUDIT, list, this);
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST taskId)
	{

	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST taskId, Object obj)
	{
		// The toast appears for any successful task; only the audit task sets a result and closes
		// the screen.
		Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
		if (taskId == GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_AUDIT)
		{
			// 手动返回上个页面在某个位置执行操作
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putInt("position", choosePosition);
			b.putInt("upposition", upposition);
			it.putExtras(b);
			// Result code 1 with position and upposition lets the calling screen find the audited
			// entry.
			setResult(1, it);
			finish();
		}
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST taskId)
	{
		Toast.makeText(this, "noweb", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A failure only shows the message; the screen stays open so the audit can be submitted again.
	 */
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST taskId, String errMsg)
	{
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST taskId, String errMsg)
	{
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST taskId)
	{

	}
}
