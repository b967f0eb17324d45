/*
 * Runs a SOAP call through WebData and maps its JSON reply into a WebResult with a status flag: 0
 * for success, 1 for no response, 2 for a login error and 3 for a service or parse error.
 * Compressed content is uncompressed and read with zipType. For an uncompressed reply, the whole
 * reply text is read with unZipType, so that type must describe the full WebResult.
 */
package com.android.KnowingLife.data.webservice;

import com.android.KnowingLife.data.bean.webbean.WebResult;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.Uncompress;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @param <R> 
 * @function 请求WebService并解析返回结果
 */
public class WebService<R>{
	private Type zipType;
	private Type unZipType;
	/**
	 * 
	 * @param zipType 压缩后content数据类型描述
	 * @param unZipType content未压缩数据类型描述
	 */
	public WebService(Type zipType, Type unZipType){
		this.zipType = zipType;
		this.unZipType = unZipType;
	}
	
	//获取结果
	@SuppressWarnings("unchecked")
	public WebResult<R> getResult(String methodName,String[] arrParaName,Object[] arrParaValues) {
		WebResult<R> result;
		String detail = WebData.getInstance().getWebData(methodName, arrParaName, arrParaValues);
		result = new WebResult<R>();
		// WebData returns the empty string for no network or for any call failure, and that maps
		// to flag 1.
		if(detail.equals("")){
			result.setResultFlag(1);//网络错误
		}else{
			
			try{
				result = new WebResult<R>();
				Type type = new TypeToken<WebResult<Object>>(){}.getType();
				WebResult<Object> vr = (WebResult<Object>) JsonUtil.json2Any(detail, type);
				float f = 0;
				try {
					// Content that is not a number leaves f at 0. Content of 1001 or 1002 gives
					// flag 2 and anything else gives flag 3, and either flag is replaced by 0 if
					// the reply succeeds.
					f = Float.valueOf(vr.getContent().toString());
				} catch (Exception e) {
				}
				
				if(f == 1001 || f == 1002){
					result.setResultFlag(2);//登陆错误
				}else{
					result.setResultFlag(3);//数据接口访问错误
				}
				
				if(vr.isSuccess()){
					
					if(vr.isZip()){
						String content = Uncompress.getUncompress(vr.getContent().toString());
						result.setContent(JsonUtil.json2Any(content,zipType));
					}else{
						// This replaces result as a whole, so the message and success values are
						// copied back from vr below.
						result = (WebResult<R>) JsonUtil.json2Any(detail,unZipType);
					}
					result.setResultFlag(0);//执行成功
				}
				result.setMsg(vr.getMsg());
				result.setSuccess(vr.isSuccess());
			}catch (Exception e) {
				e.printStackTrace();
				// A message already copied from the reply is kept, and the parse error text is set
				// only when no message is present.
				result.setResultFlag(3);//数据接口访问错误
				result.setSuccess(false);
				if(result.getMsg() ==null ){
					result.setMsg("解析错误");
				}
			}
		}
		return result;
	}
	
	//获取网讯
	@SuppressWarnings("unchecked")
	public WebResult<Object> getNoticeResult(String methodName,String[] arrParaName,Object[] arrParaValues) {
		WebResult<Object> result;
		String detail = WebData.getInstance().getWebData(methodName, arrParaName, arrParaValues);
		result = new WebResult<Object>();
		if(detail.equals("")){
			result.setResultFlag(1);//网络错误
		}else{
			try{
				result = new WebResult<Object>();
				Type type = new TypeToken<WebResult<Object>>(){}.getType();
				WebResult<Object> vr = (WebResult<Object>) JsonUtil.json2Any(detail, type);
				if(vr.isSuccess()){
					if(vr.isZip()){
						String content = Uncompress.getUncompress(vr.getContent().toString());
						result.setContent(JsonUtil.json2Any(content,zipType));
					}else{
						result = (WebResult<Object>) JsonUtil.json2Any(detail,unZipType);
					}
					result.setResultFlag(0);//执行成功
				}else{
					float f = 0;
					try {
						f = Float.valueOf(vr.getContent().toString());
					} catch (Exception e) {
					}
					// Only 1001 counts as a login error here, and only for a failed reply. The
					// catch block below always replaces the message.
					if( vr.getContent() != null && f == 1001){
						result.setResultFlag(2);//登陆错误
					}else {
						result.setResultFlag(3);//数据接口访问错误
					}
					
				}
				result.setMsg(vr.getMsg());
				result.setSuccess(vr.isSuccess());
			}catch (Exception e) {
				e.printStackTrace();
				result.setResultFlag(3);//数据接口访问错误
				result.setSuccess(false);
				result.setMsg("解析错误");
			}
		}
		return result;
	}
		
}
