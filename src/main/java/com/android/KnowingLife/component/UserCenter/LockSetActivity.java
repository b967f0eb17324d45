/*
 * Lets the user turn a pattern lock on or off and open the pattern-drawing screen to change it.
 * The checkbox follows the "point" preference, which is read again in every onResume, so it shows
 * what was stored while the drawing screen was open. Turning the lock on writes modify_password 0
 * and starts LockSetPatternDrawActivity. Turning it off clears the lock through DBUserOperation
 * and writes point false and modify_password 1. The modify row writes modify_password 1 and starts
 * the same activity.
 */
package com.android.KnowingLife.component.UserCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

public class LockSetActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView btnBack;
	private ImageView ivPic;
	private LinearLayout llPasswordUpdate;
	private LinearLayout llModifyPattern;
	private CheckBox ivLock;
	/**
	 * Last value read from the "point" preference, which defaults to false when unset.
	 */
	private Boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_set);
		initView();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		initView();// 界面重新设置绘勾
	}

	@SuppressLint("NewApi")
	private void initView()
	{
		llModifyPattern = (LinearLayout) findViewById(R.id.lock_set_ll_modify_pattern);
		ivLock = (CheckBox) findViewById(R.id.setting_lock_set_password);
		llPasswordUpdate = (LinearLayout) findViewById(R.id.lock_set_ll_modify_password);
		btnBack = (ImageView) findViewById(R.id.lock_set_btn_back);
		ivPic = (ImageView) findViewById(R.id.lock_set_lock);
		llPasswordUpdate.setOnClickListener(this);
		flag = SharedPreferencesUtil.getBooleanValueByKey("point", false);// 读SharedPreferences查看滑块是否绘勾
		ivLock.setChecked(flag);
		// The modify row is visible only while the lock is on.
		if (flag)
		{
			llPasswordUpdate.setVisibility(View.VISIBLE);
		}
		else
		{
			llPasswordUpdate.setVisibility(View.GONE);
		}
		llModifyPattern.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.lock_set_btn_back:
			finish();
			break;
		case R.id.lock_set_ll_modify_pattern:
			// The whole row toggles the checkbox, and the new checked state picks the branch;
			// turning the lock on does not write "point" here, so on return onResume shows
			// whatever value is stored there.
			ivLock.toggle();
			if (ivLock.isChecked())
			{
				// 若为绘勾，则点击checkbox跳转页面绘图（图案键值存进SharedPreferences）
				SharedPreferencesUtil.setIntValueByKey("modify_password", 0);// 存进修改图案还是修改密码
				llPasswordUpdate.setVisibility(View.VISIBLE);
				intent.setClass(this, LockSetPatternDrawActivity.class);
				startActivity(intent);
			}
			else
			{
				// 若滑块不绘勾，清空数据库图案，SharedPreferences中图案修改勾改为为点击状态，并将数据库标记为未加锁
				new DBUserOperation().getLock();
				llPasswordUpdate.setVisibility(View.GONE);
				SharedPreferencesUtil.setIntValueByKey("modify_password", 1);
				SharedPreferencesUtil.setBooleanValueByKey("point", false);
				new DBUserOperation().deleteLocking();
			}
			break;
		// Writes 1 instead of the 0 used when turning the lock on, so the drawing screen is opened
		// with a different modify_password value from each entry point.
		case R.id.lock_set_ll_modify_password:
			SharedPreferencesUtil.setIntValueByKey("modify_password", 1);
			intent.setClass(this, LockSetPatternDrawActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void savaSharedPreferences(String name, boolean flag)
	{
		SharedPreferencesUtil.setBooleanValueByKey(name, flag);
	}
}
