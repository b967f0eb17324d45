/*
 * Collects helpers for checking network state, masking a phone number inside an input's hint, and
 * building a login prompt dialog. Both network checks read the active connection from the
 * application's ConnectivityManager, but they count different things as success: one requires
 * Wi-Fi, the other accepts any connected link. changeNameHint is an instance method that walks its
 * text recursively, while the other helpers are static.
 */
package com.android.KnowingLife.util.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionUtil {

	//判断当前是否为WiFi连接
	public static boolean isWIFIConnection(){
		// The result starts true and is cleared when there is no active network or when its type
		// is anything other than Wi-Fi. So true means the active link is Wi-Fi.
		boolean isOpenWIFI = true;
		ConnectivityManager manager = (ConnectivityManager) KLApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null)
		{
			if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				isOpenWIFI = false;
			}
		} else {
			isOpenWIFI = false;
		}
		return isOpenWIFI;
	}


	/**
	 * 检查网络是否可用
	 *
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm;
		NetworkInfo info;
		boolean isNetworkAvailable = false;
		// Any exception during the lookup is printed and swallowed, and the result stays false.
		try{
			cm = (ConnectivityManager)KLApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected()))
				isNetworkAvailable = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return isNetworkAvailable;
	}
	/**
	 * 改变提示名字
	 * @param setstr 待查找手机号的剩余文本
	 * @param phone_edit 显示提示的输入框
	 * @param str 原始文本
	 * @param path 遮挡方式，0或1
	 * **/
	public void changeNameHint(String setstr,EditText phone_edit,String str,int path){
		// The method drops one leading character per call until an 11-character run starting with
		// 1 appears. With str = setstr = "ab13812345678", less is 2; path 0 gives "ab1381234***8"
		// and path 1 gives "ab138******78". The offset math assumes setstr is a trailing part of
		// str, and a path other than 0 or 1 sets no hint.
		if(setstr.length()>10){
			if(Character.isDigit(setstr.charAt(0))){
				//是数字
				String regExp="^[1][0-9]{10}$";
				Pattern p = Pattern.compile(regExp);
				String str1=setstr.substring(0, 11);
				Matcher m = p.matcher(str1);
				if(m.find()!=true){
					changeNameHint(setstr.substring(1), phone_edit,str,path);
				}else{
					int less=str.length()-setstr.length();
					if(path==0){
						phone_edit.setHint(str.substring(0, less+7)+"***"+str.substring(less+10,str.length()));
					}else if(path==1){
						phone_edit.setHint(str.substring(0, less+3)+"******"+str.substring(less+9,str.length()));
					}
				}
			}else{
				changeNameHint(setstr.substring(1), phone_edit,str,path);
			}
		}else{
			// Once fewer than 11 characters remain, no number can be found, so the original text
			// becomes the hint unmasked.
			phone_edit.setHint(str);
		}
	}

	/**
	 * 提示登陆，登陆dialog
	 * @param activity
	 * @param listener 为空时点击登录跳转到登录界面
	 * @param Content
	 * @return
	 */
	public static NormalTextDialog hintLogin(final Activity activity, DialogListener listener, String Content){
		DialogListener mDialogListener = new DialogListener() {
			@Override
			public void onPositive() {
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}

			@Override
			public void onNegative() {

			}
		};
		// A non-null listener replaces the default one completely, including the jump to the login
		// screen. The method itself never calls show on the dialog.
		if (listener != null)
		mDialogListener = listener;

		NormalTextDialog nTextDialog = new NormalTextDialog(activity,
				R.style.MyDialog, Content, "登录", "取消", mDialogListener);

		return nTextDialog;
	}



}
