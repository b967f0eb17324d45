/*
 * Calls a JSON web action through WebHttpPost and turns the common reply envelope into an
 * MciResult whose content is already decompressed and typed. getResult signs each call: it
 * serializes the parameter names and values to a JSON object and puts that string's MD5 in the
 * shared signature. It then sends the signature and the optional phone parameters, both
 * Base64-encoded, beside the JSON. The two Type fields decide how content is typed: zipType for
 * compressed replies, unZipType for plain ones, and a null type keeps the content as a JSON
 * string. A failed reply whose content is PE opens a dialog on the main thread asking the user to
 * log in again, except for the login action itself.
 */
package com.android.KnowingLife.data.webservice;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciMobileParam;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSignature;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.Uncompress;
import com.android.KnowingLife.util.program.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * @function 使用http请求Web服务，并安卓平台友好化处理返回的结果
 * 		 由于所有web服务返回结果格式类似，都为{ZIP:bool,Success:bool,MSG:msg,Content:json}
 * 		 抽取方法统一处理结果
 */
public class WebHttpService {
	
	/**
	 * Sent in place of the JSON when a call has no parameters, together with a null parameter
	 * sign.
	 */
	private static final String EMPTY_PARAM = "EMPTY";
	private Type zipType;
	private Type unZipType;
	public static final String INTERFACE_VERSION_V10 = "v10";
	private static NormalTextDialog mNormalDialog; 
	
	/**
	 * 
	 * @param zipType 压缩后content数据类型描述
	 * @param unZipType content未压缩数据类型描述
	 */
	public WebHttpService(Type zipType, Type unZipType){
		this.zipType = zipType;
		this.unZipType = unZipType;
	}
	
	/**
	 * 统一获取web服务返回结果
	 * @param actionVersion
	 * @param action
	 * @param signature
	 * @param paramPhone
	 * @param arrParaName
	 * @param arrParaValues
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public MciResult getResult(String actionVersion, String action, MciSignature signature, MciMobileParam paramPhone, String[] arrParaName, Object[] arrParaValues) {
		MciResult mResult = new MciResult();
		String actionParam;
		String signatureResult;
		// Tasks share one cached signature; its sign and its JSON must come from the same request.
		synchronized (signature) {
		// This path is taken only when both arrays are null. If one array is null and the other is
		// set, the call fails in getJsonParamByObject.
		if(arrParaName == null && arrParaValues == null ){
			actionParam = EMPTY_PARAM;
			signature.setFParamSign(null);
		}	
		else{
			actionParam = getJsonParamByObject(arrParaName,arrParaValues);
			String md5Value = md5(actionParam);
			signature.setFParamSign(md5Value);
			Log.e("WebHttpService", "md5值："+md5Value+"    action:"+action);
		}
		// NO_WRAP keeps the Base64 text on one line, with no line breaks.
		signatureResult = Base64.encodeToString(JsonUtil.toJson(signature).getBytes(),Base64.NO_WRAP);
		}
		String paramPhoneResult = paramPhone == null ? null : Base64.encodeToString(JsonUtil.toJson(paramPhone).getBytes(),Base64.NO_WRAP);
		String WebResult = WebHttpPost.getInstance().getWebResultByHttpClient(actionVersion, action, signatureResult, paramPhoneResult, actionParam);
		Type type = new TypeToken<MciResult>(){}.getType();
		mResult = (MciResult)JsonUtil.json2Any(WebResult, type);
		// When the reply text does not yield an MciResult, null is returned, so callers must check
		// for it.
		if(mResult == null){
			mResult = null;
		}else if(mResult.getSuccess()){
			//成功情况下获取返回数据
			if(mResult.getContent() != null){
				if(mResult.getZip()){
					String content = Uncompress.getUncompress(mResult.getContent().toString());
					if(zipType==null){
						mResult.setContent(content);
					}else{
						mResult.setContent(JsonUtil.json2Any(content, zipType));
					}
					
				}else{
					// The content was read as a plain Object, so it is written back to JSON text
					// before being read as unZipType. For example, content {"a":1} with a null
					// unZipType becomes the string {"a":1}.
					String strContent = JsonUtil.toJson(mResult.getContent());
					if(unZipType==null){
						mResult.setContent(strContent);
					}else{
						mResult.setContent(JsonUtil.json2Any(strContent, unZipType));
					}
				}
			}
		}else{
			if(mResult != null){
				if(mResult.getContent() != null){
					// Only PE content opens the dialog, and the login action is excluded so that a
					// failed login does not prompt for another login.
					if(mResult.getContent().equals("PE")){
						if(!action.equals("PostSysUserLogin")){
							// Shown on the main thread: a request's pool thread is reused, and it can hold one looper only.
							final String msg = mResult.getMsg();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
							mNormalDialog = new NormalTextDialog(KLApplication.getInstance().getContext(), "提示",
									R.style.MyDialog, msg+"是否重新登陆", "确定", null,
									new DialogListener() {

										// Starts LoginActivity from the application context, then
										// calls exitNoLogin before closing the dialog.
										@Override
										public void onPositive() {
											// 弹出登录框操作
											KLApplication.getInstance().getContext().startActivity(new Intent(KLApplication.getInstance().getContext(), LoginActivity.class));
											KLApplication.exitNoLogin();
											mNormalDialog.dismiss();
										}

										@Override
										public void onNegative() {
											mNormalDialog.dismiss();
											KLApplication.DialogDismiss();
										}
									});
							
							mNormalDialog.show();
							mNormalDialog.setCanceledOnTouchOutside(false);
							}
							});
						}
					}
				}
			}
		}
		return mResult;
	}
	
	/**
	 * 根据String数组参数名称及参数值对应关系，组装json串
	 * @param arrParaName 传入参数名称
     * @param arrParaValues 传入参数值
	 */
	private String getJsonParamByObject(String arrParaName[],Object arrParaValues[]){
		HashMap<String, Object> mMap = new HashMap<String, Object>();
		// Null values are replaced with the empty string inside the caller's own array, so the
		// caller sees the change. If a name is repeated, its last value is the one kept.
		for(int i=0;i<arrParaName.length;i++){
			if(arrParaValues[i] == null){
				arrParaValues[i] = "";  //此处为空，则值用空白值取代
			}
			mMap.put(arrParaName[i], arrParaValues[i]);
		}
		// HashMap gives no fixed key order, but the MD5 is taken from this same string, so the
		// sign always matches the JSON that is sent.
		return JsonUtil.toJson(mMap);
	}
	
    /**
     * 计算string类型字符串的md5值
     * @param s string类型的字符串
     * @return
     */
    private static String md5(String s) {
		byte[] bytes;
		try {
			bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Bytes below 0x10 get a leading zero, so each byte becomes two lowercase hex digits.
			// For example, byte 0x0a yields 0a, and the full result is always 32 characters long.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
    
    
}
