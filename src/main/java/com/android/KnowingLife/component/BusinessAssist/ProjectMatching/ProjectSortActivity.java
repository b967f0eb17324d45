/*
 * Lets the user choose how projects are sorted (newest or hottest) and whether they are limited to
 * one region. Each choice is written to shared preferences as soon as it changes, under
 * SortTimeOrHot, SortRid and ProvincesortCityDistrict. initData reads those keys back to restore
 * the screen. Both the back button and the confirm button return RESULT_OK with an empty intent,
 * so the caller has to reread the preferences itself.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.ScreenInfo;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.ExitApplication;

/**
 * 
 * 功能：项目匹配排序
 * 
 *
 */
public class ProjectSortActivity extends BaseActivity implements View.OnClickListener{

	///顶部标题栏  控件
	private ImageButton projectSortBack;//返回按钮
	private TextView projectSortSuccessMenu;//确认按钮
	
	//商机排序 控件
	private RadioGroup sort_radioGroup;//商机排序
	private RadioButton rb_sort_new,rb_sort_hot;//最新,最热
	
	private RadioGroup region_radioGroup;//选择地址区域范围
	private RadioButton rb_region_allinfo,rb_region_appointinfo;//rb_region_allinfo,rb_region_appointinfo=>[全部地区 指定地区]
	//地址选择,指定地区
	private TextView appointInfo;  
	private RelativeLayout appointInfoTextLayout;
	
	//地区 省 市 区县 选择器
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";
    /**
     * Region ID saved as SortRid: the most specific of the picked province, city and county IDs.
     */
    private String rid =null;
    /**
     * Label shown for the region, and also the fallback getLocation uses when nothing is stored.
     */
    private String address = "全部";
    
    //商机排序
    private String timeorhot;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_sort_layout);
		
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume already runs on the UI thread, so the runnable executes at once and reloads the
		// stored choices each time the screen returns.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		});		
		ExitApplication.getInstance().addOtherActivity(this);
	}

	
	/**
	 * 初始化View
	 */
	private void initView() {
		
		projectSortBack = (ImageButton) findViewById(R.id.project_sort_back);
		projectSortBack.setOnClickListener(this);
		projectSortSuccessMenu = (TextView) findViewById(R.id.project_matching_sort_success_menu);
		projectSortSuccessMenu.setOnClickListener(this);
		
		sort_radioGroup = (RadioGroup) findViewById(R.id.sort_radioGroup);
		sort_radioGroup.setOnCheckedChangeListener(sortOnCheckedChanged);
		rb_sort_new = (RadioButton) findViewById(R.id.rb_sort_new);
		rb_sort_hot = (RadioButton) findViewById(R.id.rb_sort_hot);
		
		appointInfo = (TextView) findViewById(R.id.tv_region_appointinfo);
		
		region_radioGroup = (RadioGroup) findViewById(R.id.region_radioGroup);
		region_radioGroup.setOnCheckedChangeListener(regionOnCheckedChanged);
		rb_region_allinfo = (RadioButton) findViewById(R.id.rb_region_allinfo);
		rb_region_appointinfo = (RadioButton) findViewById(R.id.rb_region_appointinfo);
		
		appointInfoTextLayout = (RelativeLayout) findViewById(R.id.choice_region_appointinfo_text_layout);
		appointInfoTextLayout.setOnClickListener(this);
	}
	
	
	
	
	/**
	 * 设置要显示的值
	 */
	private void initData() {
		address = getLocation();
		appointInfo.setText(address);
		getRadioButton();
	}
	
	/**
	 * RadioButton控件赋值(商机排序、地址范围)
	 */
	private void getRadioButton() {
		// The value is stored as a string: "0" means newest and anything else hottest; a
		// non-numeric value would make Integer.valueOf throw.
		timeorhot = SharedPreferencesUtil.getStringValueByKey("SortTimeOrHot", "0");
		if(Integer.valueOf(timeorhot) == 0){
			rb_sort_new.setChecked(true);
		}else{
			rb_sort_hot.setChecked(true);
		}
		
		rid = SharedPreferencesUtil.getStringValueByKey("SortRid", null);
		if(rid == null || rid.isEmpty() ){
			// Checking a button fires the group's listener if the check actually changes, so
			// choosing all regions here also rewrites the region preferences.
			rb_region_allinfo.setChecked(true);
		}else{
			rb_region_appointinfo.setChecked(true);
		}
	}
	
	/**
	 * 地址位置数据 处理
	 */
	private String getLocation() {
		String add = SharedPreferencesUtil.getStringValueByKey("ProvincesortCityDistrict", address );
		return add;
	}

	/**
	 * 点击监听事件
	 */
	@Override
	public void onClick(View view) { 
		
		switch (view.getId()) {
		case R.id.project_sort_back:
		// Back and confirm behave the same, because each choice is already saved when it is made.
		case R.id.project_matching_sort_success_menu:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.choice_region_appointinfo_text_layout://选择省市区 弹出层
			selectArea();
			break;
		default:
			break;
		}
	}

	/**
	 * 关联选择地址区域范围
	 */
	private void selectArea() {
		// The wheel opens on the previously chosen IDs, sized from the screen height and anchored
		// to the bottom of the screen.
		final AreaWheel selectAreaDialog = new AreaWheel(ProjectSortActivity.this,
				sProvID, sCityID, sCountryID); 
		
		// 实例化一个ScreenInfo来将获取屏幕的分辨率值传到Dialog中
		ScreenInfo screenInfo = new ScreenInfo(ProjectSortActivity.this);
		selectAreaDialog.screenheight = screenInfo.getHeight();
		// 显示省市区				
		selectAreaDialog.initAreaPicker();
		Window dialogWindow = selectAreaDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle); 

		// 当点击确定按钮时进行的操作
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String sprovince, String sProvID,
					String sCityID, String sCountryID) {

				// 将返回值显示在LabelSelect值中
				if (sprovince.trim().equals("")) {
					appointInfo.setText("全部");
				} else {

					ProjectSortActivity.this.sProvID = sProvID;
					ProjectSortActivity.this.sCityID = sCityID;
					ProjectSortActivity.this.sCountryID = sCountryID;
					//省份ID不为空
					if (!sProvID.equals("")) {
						rid = ProjectSortActivity.this.sProvID;//取最小的ID号给rid
						
						if (!sCityID.equals("")) {//判读城市ID
							//城市ID不为空，判断区县ID
							if (!sCountryID.equals("")) {
								rid = ProjectSortActivity.this.sCountryID;
							} else {
								//区县ID为空 , 则取所选城市ID
								rid = ProjectSortActivity.this.sCityID;
							}
						} else {
							appointInfo.setText("全部");
						}
					}
					
					//省市区  文字信息 设置
					String s = sprovince.replace(" ", ".");
					appointInfo.setText(s);

					//省市区 地址ID 存入SharedPreferences中
					SharedPreferencesUtil.setStringValueByKey("SortRid", rid);
					SharedPreferencesUtil.setStringValueByKey("ProvincesortCityDistrict", s);
					
					selectAreaDialog.dismiss();
				}
			}
		});
		// Not cancelable, so the wheel closes only through its submit path.
		selectAreaDialog.setCancelable(false);
		selectAreaDialog.show();
	}
	
	/**
	 * 点击“商机排序”事件
	 */
	RadioGroup.OnCheckedChangeListener sortOnCheckedChanged = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// Writes "0" for newest and "1" for hottest, the same values getRadioButton reads
			// back.
			if(checkedId == rb_sort_new.getId()){
				//查询结果“最新”
				SharedPreferencesUtil.setStringValueByKey("SortTimeOrHot","0");
			}else{
				//查询结果“最热”
				SharedPreferencesUtil.setStringValueByKey("SortTimeOrHot","1");
			}
		
		}
	};
	
	/**
	 * 点击事件“地址范围”事件
	 */
	RadioGroup.OnCheckedChangeListener regionOnCheckedChanged = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Choosing a specific region only reveals the picker row, and the region is saved when
			// the wheel is submitted; choosing all regions resets the label to 全部 and clears
			// SortRid.
			if(checkedId == rb_region_appointinfo.getId()){
				appointInfoTextLayout.setVisibility(View.VISIBLE);
			}else{
				//商机范围中地址重置为全部
				SharedPreferencesUtil.setStringValueByKey("ProvincesortCityDistrict", "全部");
				//清空商机范围中地址id
				SharedPreferencesUtil.setStringValueByKey("SortRid", null);
				//隐藏指定地址布局
				appointInfoTextLayout.setVisibility(View.GONE);
			}
		}
	};
}
