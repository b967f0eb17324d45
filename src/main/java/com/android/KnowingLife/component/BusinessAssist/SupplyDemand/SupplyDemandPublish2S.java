/*
 * Runs a form screen that creates or edits a supply posting: title, price, unit, area, category,
 * validity period, details, contact and up to 8 images. If a shared-preferences flag is set,
 * onCreate fetches an existing record through GetWebResult, and the TaskCallBack methods feed it
 * into initFromManagerData to fill the form. The draft and publish buttons set FState and check
 * the fields in ValidateData; previewArticle then encodes the local images off the UI thread. A
 * Handler message finally starts the add or modify request and finishes the activity. bmpZipList
 * is shared by the grid, the pickers and the encoder, and ends with a "camera_default" marker
 * entry while fewer than 8 images are held.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcDataDict;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyInfo;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyPostInfo;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyInfoTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddSupplyTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcModifySupplyTask;
import com.android.KnowingLife.component.Media.AlbumGridImageAdapter;
import com.android.KnowingLife.component.Media.MediaArticlePublicAlbumMultiSelectActivity;
import com.android.KnowingLife.component.Media.MyGrideView;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.ScreenInfo;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeImage;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;
import com.android.KnowingLife.ui.widget.entity.SmiliesEditText;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity that also receives every web task result through TaskCallBack; each task is told apart
 * by its TASK_ID_LIST value.
 */
public class SupplyDemandPublish2S extends BaseActivity implements View.OnClickListener, TaskCallBack{
	private SmiliesEditText sdm_publish2s_FContent,sdm_publish2s_FContact;
	private EditText sdm_publish2s_FTitle,sdm_publish2s_FPrice,sdm_publish2s_FNumberunit,sdm_publish2s_FDDID,
					sdm_publish2s_FRID;

	private RadioGroup sdm_publish2s_FValidTime_RG;
	private RadioButton sdm_publish2s_FValidTime_YiGeYue_RB,sdm_publish2s_FValidTime_SanGeYue_RB,sdm_publish2s_FValidTime_BanNian_RB;
	
	private Button sdm_publish2s_Btn,sdm_publish2s_save_caogao_Btn;
	
	/**
	 * True when editing an existing record; it decides between the modify and add requests in
	 * mHandler.
	 */
	private boolean isFromSDMOpr = false;
	
	private String FValidTime;
	/**
	 * Set just before validation by the draft (1) or publish (2) button; it goes into the request
	 * body and picks the success toast.
	 */
	private int FState																;//状态(1-草稿 2-发布)
	/**
	 * Set to 1 here and never changed in this class; it is sent as the type in every request body.
	 */
	int FType = 1;
	String FTitle, FPrice, FNumberunit, FContent,
			FContact;
	
	/**
	 * Sent as the fourth element of the modify request; this class only reads it.
	 */
	public  static List<Integer> delList = new ArrayList<Integer>();
	
	private MyGrideView sdm_publish2s_imgData_GV;
	private AlbumGridImageAdapter GVAdapter; 																		//相册适配器	
	
	private static final int CAMERA_CAPTURE = 1;																 	//拍照
	private static final int CAMERA_SELECT = 2;
	/**
	 * Local paths or server URLs in grid order, plus the trailing marker; any entry containing
	 * "default" is treated as the marker.
	 */
	private ArrayList<String> bmpZipList;																			//压缩图片 
	/**
	 * Filled only inside previewArticle's background work with bitmaps decoded from local entries
	 * of bmpZipList.
	 */
	private List<Bitmap> bmpList;
	/**
	 * Set when the camera is launched and read back in onActivityResult, because the capture is
	 * written to this file.
	 */
	private File photoFile;
	private boolean IsSuccess;	
	
	/**
	 * Last area ids chosen; they are handed back to AreaWheel when it is reopened.
	 */
	private String sProvID = "",sCityID = "", sCountryID = "";
	
	private String address = "";
	/**
	 * The area id that is sent: the county id when one was chosen, otherwise the city id.
	 */
	private String rid  = null ;
	
	private MciCcSupplyInfo mciCcSupplyInfo;
	private String SDInfoID;
	
	/**
	 * DataDictData and DataDictDataName share indexes, since the names are added in the same
	 * order; selectType relies on this.
	 */
	private List<MciCcDataDict> DataDictData;
	private List<String> DataDictDataName = new ArrayList<String>();
	
	private String selectFDDName = "" , selectFDDID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplydemand_public_supply_layout);
		//从供求信息管理界面过来的
		isFromSDMOpr = SharedPreferencesUtil.getBooleanValueByKey("FromSDMManager", false);
		
		// initData must run first, because initView adds the marker to bmpZipList, which initData
		// creates.
		initData();
		initView();
		// The fetch starts after initView because its result is written into the views.
		if(isFromSDMOpr){
			SDInfoID = getIntent().getStringExtra("SDInfoID");
			getCcSupplyInfo(SDInfoID);	
		}
	}
	private void initFromManagerData(MciCcSupplyInfo info) {
		sdm_publish2s_FTitle.setText(info.getFTitle());
		// A null price is shown as a fixed placeholder text rather than left empty.
		sdm_publish2s_FPrice.setText(info.getFPrice()==null?"面议":info.getFPrice().toString());
		sdm_publish2s_FNumberunit.setText(info.getFNumberunit()+"");
		//地区
		sdm_publish2s_FRID.setText(info.getReRName());
		// Keeps the server's area id, so a record opened for editing can be resubmitted without
		// picking the area again.
		rid = info.getFRID();
		//库品
		sdm_publish2s_FDDID.setText(info.getReDName());
		selectFDDID = info.getFDDID();
		//时间
		String Time2 = info.getFValidTime();//末时间
		String Time1 = info.getFPubTime();	//始时间
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// Recovers the validity length in months from the publish and expiry timestamps; no button
		// is checked here when the publish time is absent.
		if(Time1 != null){
				Date parse2;
			Date parse1;
				try {
				parse2 = dateformat.parse(Time2);
				parse1 = dateformat.parse(Time1);
				
				int youxiaoqi ;//有效期时间
				int oneyear = 12;
				// getMonth is 0-based; for example, publish month index 10 and expiry month index
				// 1 of the next year give 12 - 10 + 1 = 3.
				if(parse2.getYear() - parse1.getYear() == 1 ){
					youxiaoqi = oneyear - parse1.getMonth()+parse2.getMonth();
				}else {
					youxiaoqi = parse2.getMonth() - parse1.getMonth();
				}
				// 1 month maps to one month, 2 to 4 months to three months, and 5 to 7 months to
				// half a year; other values leave the current check as it was. Checking a button
				// fires ValidTimeGroupListener, which recomputes FValidTime from the current time.
				if(youxiaoqi == 1){
					this.sdm_publish2s_FValidTime_YiGeYue_RB.setChecked(true);
				}else if(youxiaoqi == 2 || youxiaoqi == 3 || youxiaoqi == 4){
					this.sdm_publish2s_FValidTime_SanGeYue_RB.setChecked(true);
				}else if(youxiaoqi == 6 || youxiaoqi == 5 || youxiaoqi == 7){
					this.sdm_publish2s_FValidTime_BanNian_RB.setChecked(true);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			this.sdm_publish2s_FValidTime_YiGeYue_RB.setChecked(true);
		}
		//内容
		sdm_publish2s_FContent.setText(info.getFContent());
		//联系人 
		sdm_publish2s_FContact.setText(info.getFContact());
		//图片
		List<MciCcImage> images = info.getImages();
		// Clearing drops the marker added in initView, so the server images come first and the
		// marker is appended again only when fewer than 8 exist.
		bmpZipList.clear();
		for(int i=0;i<images.size();i++){
			bmpZipList.add(images.get(i).getUrl());
		}
		if(images.size()<8){
			bmpZipList.add("camera_default");
		}
		sdm_publish2s_imgData_GV.setNumColumns(4);
		GVAdapter.setDataList(bmpZipList);
		// Passes the server image records to the adapter; in initView this is set to null for a
		// new posting.
		GVAdapter.setImgs(images);
		sdm_publish2s_imgData_GV.setAdapter(GVAdapter);     
		
	}
	private void initView() {
		
		Button sdm_publish2s_back =  (Button)findViewById(R.id.sdm_publish2s_back);
		sdm_publish2s_back.setOnClickListener(this);
		sdm_publish2s_save_caogao_Btn = (Button)findViewById(R.id.sdm_publish2s_save_caogao_Btn);
		sdm_publish2s_save_caogao_Btn.setOnClickListener(this);
		sdm_publish2s_Btn = (Button)findViewById(R.id.sdm_publish2s_Btn);
		sdm_publish2s_Btn.setOnClickListener(this);
		
		
		sdm_publish2s_FTitle = (EditText)findViewById(R.id.sdm_publish2s_FTitle);	
		sdm_publish2s_FNumberunit = (EditText)findViewById(R.id.sdm_publish2s_FNumberunit);
		sdm_publish2s_FPrice = (EditText)findViewById(R.id.sdm_publish2s_FPrice);
		sdm_publish2s_FContent = (SmiliesEditText)findViewById(R.id.sdm_publish2s_FContent);
		sdm_publish2s_FContact = (SmiliesEditText)findViewById(R.id.sdm_publish2s_FContact);
		
		sdm_publish2s_FRID = (EditText)findViewById(R.id.sdm_publish2s_FRID);
		// TYPE_NULL stops the keyboard from opening, so a tap only reaches onClick, which opens
		// the picker.
		sdm_publish2s_FRID.setInputType(InputType.TYPE_NULL);
		sdm_publish2s_FRID.setOnClickListener(this);
				
		sdm_publish2s_FDDID = (EditText)findViewById(R.id.sdm_publish2s_FDDID);
		sdm_publish2s_FDDID.setInputType(InputType.TYPE_NULL);
		sdm_publish2s_FDDID.setOnClickListener(this);

		sdm_publish2s_FValidTime_RG = (RadioGroup)findViewById(R.id.sdm_publish2s_FValidTime_RG);
		// The listener is attached before the first setChecked, so the initial one-month check
		// already computes FValidTime.
		sdm_publish2s_FValidTime_RG.setOnCheckedChangeListener(ValidTimeGroupListener);
		sdm_publish2s_FValidTime_YiGeYue_RB = (RadioButton)findViewById(R.id.sdm_publish2s_FValidTime_YiGeYue_RB);
		sdm_publish2s_FValidTime_YiGeYue_RB.setChecked(true);
		sdm_publish2s_FValidTime_SanGeYue_RB = (RadioButton)findViewById(R.id.sdm_publish2s_FValidTime_SanGeYue_RB);
		sdm_publish2s_FValidTime_BanNian_RB = (RadioButton)findViewById(R.id.sdm_publish2s_FValidTime_BanNian_RB);
			
		// A new posting starts with only the marker, which the grid shows as the add-image cell.
		bmpZipList.add("camera_default");
		GVAdapter = new AlbumGridImageAdapter(this,bmpZipList);
				
		sdm_publish2s_imgData_GV = (com.android.KnowingLife.component.Media.MyGrideView)findViewById(R.id.sdm_publish2s_imgData_GV);
		sdm_publish2s_imgData_GV.setNumColumns(4);
		sdm_publish2s_imgData_GV.setAdapter(GVAdapter);								//设置相册样式
		GVAdapter.setImgs(null);
		sdm_publish2s_imgData_GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Only the last cell reacts; when it holds a real image (8 already chosen), a
				// limit toast is shown instead of the picker.
				if (position == (bmpZipList.size()-1)) {	
					
					if (!bmpZipList.get(position).contains("default")) {
						ToastUtil.showToast("最多只能添加8张图片");
					} else {
						showChoiceWin();											//选择拍照或相册
					}

				}
			}

		});
	
	}
	/**
	 * Loads the category list from the local database and builds the name list used by the
	 * category dialog.
	 */
	private void initData() {
		bmpZipList = new ArrayList<String>();
		bmpList = new ArrayList<Bitmap>();
		
		DataDictData=new DBService().getCcDataDictListItem();
		
		for (MciCcDataDict temp:DataDictData){
			DataDictDataName.add(temp.getFName());
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
			case R.id.sdm_publish2s_back: //返回
				showDialog();
				
				break;
			case R.id.sdm_publish2s_FRID:		//区域
				HideInputToken(sdm_publish2s_FRID);				
				selectArea();

				break;			
			case R.id.sdm_publish2s_FDDID://类目
				HideInputToken(sdm_publish2s_FDDID);				
				selectType();
				break;		
			
			case  R.id.sdm_publish2s_save_caogao_Btn://保存草稿
				// Both buttons share the same path and differ only in FState.
				FState=1;
				if(ValidateData()){
					previewArticle();
				}
				break;

			
			case R.id.sdm_publish2s_Btn:  //发布
				FState=2;
				if(ValidateData()){
					previewArticle();
					
				}
				break;			
			
		}
	}
	public void HideInputToken(View v) {
	       // Forces the soft keyboard on for the field, then hides it through the field's window
	       // token before a picker dialog opens.
	       InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	       imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	private NormalTextDialog dialog;
	/**
	 * Confirmation dialog shared by the back button and the hardware back key; the positive button
	 * finishes the activity and the negative one only closes the dialog.
	 */
	private void showDialog() {

		dialog = new NormalTextDialog(SupplyDemandPublish2S.this,"提示",R.style.MyDialog,
				getString(R.string.main_fragment_user_bind_phone), "确定","取消",new DialogListener(){
					@Override
					public void onPositive() {
							
						finish();
					}
					@Override
					public void onNegative() {

						dialog.dismiss();
					}});
		dialog.show();

	}
	/*
	 * 重写返回按钮的监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			showDialog();
			// Returning true consumes the back key, so leaving is possible only through the
			// dialog.
			return true;
		}
			return super.onKeyDown(keyCode, event);
	}	 
		private boolean ValidateData(){
			// Copies the field texts into the members that the request bodies read later, so this
			// must run before previewArticle. Price and unit are copied but not required.
			FTitle = sdm_publish2s_FTitle.getText().toString();
			FNumberunit = sdm_publish2s_FNumberunit.getText().toString();
			FPrice = sdm_publish2s_FPrice.getText().toString();
			FContent = sdm_publish2s_FContent.getText().toString();
			FContact = sdm_publish2s_FContact.getText().toString();
			address = sdm_publish2s_FRID.getText().toString();
			selectFDDName = sdm_publish2s_FDDID.getText().toString();

			// Checks run in this order and only the first missing field is reported.
			if(TextUtils.isEmpty(FTitle)){
				ToastUtil.showToast("请输入项目名称");
				return false;
			}else if(TextUtils.isEmpty(address)){
				ToastUtil.showToast("请选择区域");
				return false;
			}else if(TextUtils.isEmpty(selectFDDName)){
				ToastUtil.showToast("请选择类目");
				return false;	

			}else if(TextUtils.isEmpty(FContent)){
				ToastUtil.showToast("请输入项目详情");
				return false;
			}
			else if(TextUtils.isEmpty(FContact)){
				ToastUtil.showToast("请输入联系方式");
				return false;
			}
		
			return true;
		}
	

		//根据有效期月数计算截止时间
		private void AlterFValidTime(int AlterMonth){
						Calendar calendar = Calendar.getInstance();
					    int year = calendar.get(Calendar.YEAR);
					    int month = calendar.get(Calendar.MONTH) + 1;
					    int day = calendar.get(Calendar.DAY_OF_MONTH);
					    int hour = calendar.get(Calendar.HOUR_OF_DAY);
					    int minute = calendar.get(Calendar.MINUTE);
					    int second = calendar.get(Calendar.SECOND);
					    // Rolls over the year; for example, month 11 + 3 = 14 becomes month 2 of
					    // the next year, and a day of 30 or 31 is clamped to that month's last day
					    // through daysInMonth.
					    if(month+AlterMonth>=13){
					    	year = year +1;
					    	month = month+AlterMonth-12;
					    	if(day >= 30 || day > daysInMonth(year, month))day = daysInMonth(year, month);
						}else if(month+AlterMonth==2){
						    	   month = month+AlterMonth;
						    	   //闰年判断
						    	   if(((year%4 == 0)&&(year%100 != 0))||((year%4 == 0)&&(year%100 == 0))){
						    		   System.out.println(year + "年是闰年29天");
								   }
						    	   if(day >= 30 || day > daysInMonth(year, month)){
						    		   day=daysInMonth(year, month);
								   }else{
									   System.out.println(year + "年是平年28天");
								   }
						    	   if (day>=30) {day = 28;} 
							   }else if(month+AlterMonth==3){
							    	   month = month+AlterMonth;   
							    	   if(day >= 30)day = 31;
								   }else if(month+AlterMonth==4){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 30;
								   }else if(month+AlterMonth==5){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 31;
								   }else if(month+AlterMonth==6){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 30;
								   }else if(month+AlterMonth==7){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 31;
								   }else if(month+AlterMonth==8){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 31;
								   }else if(month+AlterMonth==9){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 30;
								   }else if(month+AlterMonth==10){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 31;
								   }else if(month+AlterMonth==11){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 30;
								   }else if(month+AlterMonth==12){
							    	   month = month+AlterMonth;
							    	   if(day >= 30)day = 31;
								   }
					    
					    // Fields are not zero-padded, for example month 3 and day 5 give "-3-5";
					    // SimpleDateFormat's default lenient parsing accepts this, and format
					    // writes it back zero-padded.
					    String time = year +"-" + month +"-" + day
					    + " " + hour + ":" + minute + ":" +second;
					    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date parse;
						try {
							parse = dateformat.parse(time);
							FValidTime = dateformat.format(parse);
						} catch (ParseException e) {
							e.printStackTrace();
						}
		}
		/**
		 * Converts the 1-based month to Calendar's 0-based one; clear() removes the current time
		 * fields, so only the year and month count. For example, (year, 2) returns 28 or 29.
		 */
		private int daysInMonth(int year, int month){
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, 1);
			return c.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		private void selectArea(){
			// Passing the stored ids opens the wheel at the last chosen area.
			final AreaWheel selectAreaDialog = new AreaWheel(SupplyDemandPublish2S.this,sProvID,sCityID,sCountryID);
			ScreenInfo screenInfo = new ScreenInfo(SupplyDemandPublish2S.this);
			// The screen height is set before initAreaPicker, which builds the wheel.
			selectAreaDialog.screenheight = screenInfo.getHeight();
			selectAreaDialog.initAreaPicker();
			Window window = selectAreaDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
				
				@Override
				public void onSubmit(String text, String ProID, String CityID,
						String Countyid) {
					// Empty text only blanks the local ids, so the error branch below runs; the
					// stored ids and rid are left unchanged.
					if(text.trim().equals("")){
						ProID = CityID = "";
					}else {
						sProvID = ProID;
						sCityID = CityID;
						sCountryID = Countyid;
						// rid is updated only when both a province and a city are present.
						if(!ProID.equals("") && !CityID.equals("")){
							if(!Countyid.equals("")){
								rid = sCountryID;
							}else {
								rid = sCityID;
							}
						}							
					}
					// Selections above city level are rejected and the dialog stays open; because
					// it is not cancelable, it closes only on a valid submit.
					if(ProID.equals("") || CityID.equals("")){
						ToastUtil.show(SupplyDemandPublish2S.this, "区域选择最低级至‘市’级");
						sdm_publish2s_FRID.setText("");
					}else {
						
						// Spaces between the area levels are shown as dots in the field.
						text = text.replace(" ", ".");
						sdm_publish2s_FRID.setText(text);
						selectAreaDialog.dismiss();		
					}
				}
			});                          		
			selectAreaDialog.setCancelable(false);
			selectAreaDialog.show();
					
		}
		private void selectType(){
			// The dialog opens only when the database returned at least one category.
			if(DataDictDataName.size()>0){
				final List<String> bsNameList = new ArrayList<String>();
				bsNameList.addAll(DataDictDataName);
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						SupplyDemandPublish2S.this,
						android.R.layout.select_dialog_item,
						bsNameList) {
					// Each row is forced to a single line at 17dip; any error while styling is
					// ignored and the row is returned as it is.
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						try {
							String url = getItem(position).toString();
							TextView tv = ((TextView) v);					
							tv.setText(url);
							tv.setSingleLine();
							tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						} catch (Exception e) {
							
						}
						return v;
					}
				};
	
				AlertDialog.Builder b = new AlertDialog.Builder(SupplyDemandPublish2S.this);
				
				DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
	
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// which indexes both lists, so the shown name and the stored id come from
						// the same category.
						String item = bsNameList.get(which);
						sdm_publish2s_FDDID.setText(item);
						selectFDDName = item;
						selectFDDID   = DataDictData.get(which).getFDDID();
					}
				};
				b.setInverseBackgroundForced(true);
				View titleView = getLayoutInflater().inflate(
						R.layout.my_alertdialog, null);
				b.setCustomTitle(titleView);
				b.setCancelable(true);
				b.setAdapter(adapter, click);
				b.show();
			}
		}
		private void showChoiceWin(){
					
			// Two-button chooser; each button starts its capture path and then closes the chooser.
			final GetPhotoView getPhotoView = new GetPhotoView(SupplyDemandPublish2S.this,getResources().getString(R.string.select_from_camera), getResources().getString(R.string.select_from_storage));
			getPhotoView.show();
			
			getPhotoView.getPhotoByCamera.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					takePhotoFromCamera();
					getPhotoView.dismiss();
				}
			});
			getPhotoView.getPhotoByStorage.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					takePhotoFromGallery();
					getPhotoView.dismiss();
				}
			});
		}	
	
	private void takePhotoFromCamera() {
		// Capture needs mounted external storage; otherwise only a toast is shown.
		if( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {   
			Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
			photoFile = new File( Environment.getExternalStorageDirectory() 
					+ "/DCIM/Camera/" + getPhotoFileName() );
			// With EXTRA_OUTPUT, the photo is written to photoFile, and the returned intent may
			// carry no data; onActivityResult falls back to photoFile.
			intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile) );
			this.startActivityForResult( intent, CAMERA_CAPTURE );
		} else {   
			Toast.makeText( this, "No SDCard", Toast.LENGTH_SHORT ).show();  
		} 
	}

	/**
	 * Names have one-second resolution, such as "IMG_" followed by date and time digits and
	 * ".jpg", so two captures in the same second share a name.
	 */
	private String getPhotoFileName() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		Date date = new Date( System.currentTimeMillis() );   
		return	dateFormat.format( date )+".jpg";   
	}
	
	private void takePhotoFromGallery(){
		
		Intent intent = new Intent(this, MediaArticlePublicAlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		// The picker receives the current images without the marker entry.
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}
	/**
	 * Returns a new list without any entry containing "default"; a real path containing that text
	 * would also be left out.
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList){
		ArrayList<String> tDataList = new ArrayList<String>();
		for(String s : dataList){
			if(!s.contains("default")){
				tDataList.add(s);
			}
		}
		return tDataList;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch ( requestCode ) {     
			// Literal 1 matches CAMERA_CAPTURE. When data is present, resultCode is not checked
			// and the Uri is turned into a file path.
			case 1:   
				if (data!=null) {
					Uri uri = data.getData(); 
					if (uri==null) {
						 // When the intent has no Uri, the file given as EXTRA_OUTPUT is used.
						 uri = (Uri.fromFile(photoFile));
					}
	                Log.v("CAMERA_CAPTURE",uri.toString());
	    			// Below API 17 the path is looked up through managedQuery, otherwise through
	    			// the ContentResolver.
	    			if(Integer.parseInt(Build.VERSION.SDK) < 17){
	    				String img_path=getRealPathFromURIByManagedQuery(uri);
		    			  if (img_path!=null) {     
		    				  reSetDefaultBmp(img_path);
		    			  }  
	    			} else{
	    				String img_path=getRealPathFromURI(uri);
		    			  if (img_path!=null) {
		    				  reSetDefaultBmp(img_path);
		    			  }  
	    			}
				} else if (resultCode == RESULT_OK) {
					String img_path = photoFile.getPath();
					if (img_path!=null) {
						reSetDefaultBmp(img_path);
						Log.v("CAMERA_CAPTURE 2",img_path);
					}		
				}
				break;   
			// Literal 2 matches CAMERA_SELECT; the returned list gets the marker appended while it
			// holds fewer than 8 paths.
			case 2:
				if (data!=null) {
					@SuppressWarnings("unchecked")
					ArrayList<String> tDataList = (ArrayList<String>)data.getExtras().getSerializable("dataList");
					if (tDataList!=null) {
						if (tDataList.size()<8) tDataList.add("camera_default");
						GVAdapter.addList(tDataList);
					}
				}
				break;
		}
	}
	

	/**
	 * Reads the file path from the DATA column of the first row; the cursor is closed here only
	 * below API 14, and otherwise it is left to the activity that manages it.
	 */
	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    String res = cursor.getString(actual_image_column_index);
	    try {
			if(Integer.parseInt(Build.VERSION.SDK) < 14){
				cursor.close();
			}
		} catch (Exception e) {
			
		}
	    return res;
	}
	/**
	 * Rebuilds the grid list as the existing images, then the new path, then the marker if fewer
	 * than 8 remain, and hands it to the adapter.
	 */
	private void reSetDefaultBmp(String img_path) {
		ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
		tBmpZipList.add(img_path);
		if (tBmpZipList.size()<8) {
			tBmpZipList.add("camera_default");
		}
		GVAdapter.addList(tBmpZipList);
		Log.v("reSetDefaultBtmp", img_path+" ===> ");
	}
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
	    // A null cursor can happen for a file Uri, such as the Uri.fromFile fallback; its path is
	    // then returned directly.
	    if (cursor == null) {
	    	return "file".equals(contentUri.getScheme()) ? contentUri.getPath() : null;
	    }
	    // An empty cursor returns null, and the caller then skips the image.
	    if ( cursor.moveToFirst() ) {
	       int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	       res = cursor.getString(column_index);
	    }
	    try {
			if(cursor != null){
				cursor.close();
			}
		} catch (Exception e) {
			
		}
	    return res;
	}
	
	
	/**
	 * The first pass reads only the bounds; then the size is halved while both halves stay at
	 * least 400. For example, 3000x2000 goes to 1500x1000 and 750x500, then stops because 375 <
	 * 400, so scale = 4.
	 */
	private Bitmap decodeUri(String path) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		final int REQUIRED_SIZE = 400;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE
					|| height_tmp / 2 < REQUIRED_SIZE) {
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
	
	
	/**
	 * Each task field guards against a second request of its kind and is reset to null in the
	 * callbacks.
	 */
	private PostCcAddSupplyTask mPostCcAddSupplyTask;  //发布 
	private PostCcModifySupplyTask mccModifySupplyTask; //修改已有供求
	private GetCcSupplyInfoTask  mccSupplyInfoTask;	// 根据id获取供应信息	
	
	
	/**
	 * Sends the request body and then the encoded image strings, in that order; nothing is sent
	 * while an add task is still held.
	 */
	private void getPostCcAddSupply(){
		
		if (mPostCcAddSupplyTask == null) {
			
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();	
			MciCcSupplyPostInfo body = new MciCcSupplyPostInfo(FContact, FContent, 
					selectFDDID, FNumberunit, FPrice, rid, FState, FTitle, FType, FValidTime, selectFDDName,address);
			objList.add(body);	
			objList.add(pathList);	

			mPostCcAddSupplyTask = (PostCcAddSupplyTask) GetWebResult
					.getWebResultByCallBack(
							this,
							GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddSupply_TASK,
							objList, this);
		}
	
		
	}
	/**
	 * Sends the record id, the body, the encoded images and delList, in that order.
	 */
	private void getPostCcModifySupply(String id){   //保存修改数据，重新发布 修改
		
		if (mccModifySupplyTask == null) {
			
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();	
			MciCcSupplyPostInfo body = new MciCcSupplyPostInfo(FContact, FContent, 
					selectFDDID, FNumberunit, FPrice, rid, FState, FTitle, FType, FValidTime, selectFDDName,address);
			objList.add(id);
			objList.add(body);	
			objList.add(pathList);	
			objList.add(delList);
			
			mccModifySupplyTask  = (PostCcModifySupplyTask) GetWebResult 
					.getWebResultByCallBack(
							this,
							GetWebResult.TASK_ID_LIST.METHOD_POST_MODIFY_SUPPLY_TASK,
							objList, this);
		}
	
		
	}
	private ProgressDialog progressDialog;
	private void getCcSupplyInfo(String id){
		// The progress dialog is shown before the request and dismissed in onSuccess, onFail or
		// onNoWeb.
		progressDialog = ProgressDialog.show(SupplyDemandPublish2S.this, null,	"正在获取数据...");
		if (mccSupplyInfoTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			GetWebResult.getWebResultByCallBack(this,GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK, objList, SupplyDemandPublish2S.this);		
		}
	}
	
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
		
	}
	/**
	 * Shows the server message and closes the progress dialog.
	 */
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		Toast.makeText(this,errMsg, Toast.LENGTH_LONG).show();				
		if (this.progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/**
	 * Cancels and clears all three task fields, so their null guards allow a later request.
	 */
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		Toast.makeText(this,
				this.getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();	
		if (this.progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (mPostCcAddSupplyTask != null) {
			mPostCcAddSupplyTask.cancel(true);
			mPostCcAddSupplyTask = null;
		}		
		if (mccSupplyInfoTask != null) {
			mccSupplyInfoTask.cancel(true);
			mccSupplyInfoTask = null;
		}
		if (mccModifySupplyTask != null) {
			mccModifySupplyTask.cancel(true);
			mccModifySupplyTask = null;
		}
	}
	
	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		
	}
	
	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		
	}
	
	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		// The add and modify tasks return a Boolean; on false nothing is shown, and the task field
		// is cleared either way.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddSupply_TASK) {
			IsSuccess = (Boolean) retObject;
			if(IsSuccess){
				// The message follows the FState set by the button that started the request.
				if(FState==2){
					ToastUtil.show(SupplyDemandPublish2S.this, "供应信息发布成功");		
				}else if (FState==1) {
					ToastUtil.show(SupplyDemandPublish2S.this, "已将供应信息存为草稿");	
				}
			}
			if (mPostCcAddSupplyTask != null) {
				mPostCcAddSupplyTask.cancel(true);
				mPostCcAddSupplyTask = null;
			}
		}
		
		// The fetched record fills the form before the progress dialog is closed.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK) {
			mciCcSupplyInfo = (MciCcSupplyInfo) retObject;
			initFromManagerData(mciCcSupplyInfo);
			
			if (this.progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (mccSupplyInfoTask != null) {
				mccSupplyInfoTask.cancel(true);
				mccSupplyInfoTask = null;
			}
		}
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_MODIFY_SUPPLY_TASK){
			IsSuccess = (Boolean) retObject;
			if(IsSuccess){
				ToastUtil.show(SupplyDemandPublish2S.this, "项目修改成功");		
				
			}
			if (mccModifySupplyTask != null) {
				mccModifySupplyTask.cancel(true);
				mccModifySupplyTask = null;
			}
		}
	}

	/**
	 * Message code that mHandler uses to tell the encoded-image result apart.
	 */
	private final int PREVIEW_ARTICLE = 2;
	/**
	 * Encoded image strings; set in mHandler just before a request body is built from them.
	 */
	private ArrayList<String> pathList = null;   //待上传的图片数据

	private void previewArticle(){
		new AsyncTask<String, Void, ArrayList<String>>() {	
			@Override
			protected void onPreExecute() {
			}
			@Override
			protected void onPostExecute(ArrayList<String> result) {
				// Runs on the UI thread and passes the strings to mHandler rather than starting
				// the request here.
				super.onPostExecute(result);
				Message message = mHandler.obtainMessage();
				message.what = PREVIEW_ARTICLE;
				message.obj = result;
				mHandler.sendMessage(message);
			}
			@Override
			protected ArrayList<String> doInBackground(String... arg) {
				List<MciMediaNoticeImage> LImages = new ArrayList<MciMediaNoticeImage>();
				ArrayList<String> pathList = new ArrayList<String>();
				bmpList.clear();
				
				//转换图片格式
				
				for( String path : bmpZipList) {
					if (!path.contains("default") && !path.contains("http")) {
						try {
							bmpList.add(decodeUri(path));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}		
				}
				
				// Each bitmap becomes a string through PictureUtil, and a copy is saved under a
				// millisecond-timestamped name.
				for(int i=0;i<bmpList.size();i++) {						// 将图片转化为字符串并保存到sd卡
					MciMediaNoticeImage noticeImage = new MciMediaNoticeImage(); 
					String picture = PictureUtil.bitmapToString(bmpList.get(i));  // 将图片转化 string
				
					noticeImage.setFTagName("<--img"+i+"-->");	   
					noticeImage.setFUrl(picture);
					LImages.add(noticeImage);									// 将转化好的图片提交个bean
					PictureUtil.savePicToSdcard(bmpList.get(i), 					// 存入到sd
							"/sdcard/Android/data/com.android.KnowingLife/smartIMG/",System.currentTimeMillis()+".jpg");

					pathList.add(picture);
				}
				
				// Returns the local list; the field of the same name is set only in mHandler.
				return pathList ;
			}		
		}.execute();
		
	}

	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);		
			switch (msg.what) {			
			
			case PREVIEW_ARTICLE:
				// The field must be set before getPostCc*, which read it into the request list.
				pathList = (ArrayList<String>) msg.obj;
				if(isFromSDMOpr){
					getPostCcModifySupply(SDInfoID);
				}else{
					//直接提交
					getPostCcAddSupply();
				}
				// The activity finishes right after the request is started, without waiting for
				// its callback.
				SupplyDemandPublish2S.this.finish();				
				break;
			
			default :
				break;
			}
		}			
	};
	
	/**
	 * Maps the checked button to 1, 3 or 6 months. It fires on every check change, including the
	 * programmatic ones in initView and initFromManagerData, so FValidTime always counts from the
	 * moment of the last change.
	 */
	RadioGroup.OnCheckedChangeListener ValidTimeGroupListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == sdm_publish2s_FValidTime_YiGeYue_RB.getId()){
				AlterFValidTime(1);		
			}else if (checkedId == sdm_publish2s_FValidTime_SanGeYue_RB.getId()) {
				AlterFValidTime(3);
				
			}else if (checkedId == sdm_publish2s_FValidTime_BanNian_RB.getId()) {
				AlterFValidTime(6);

			}
		}	
	};
	
}
