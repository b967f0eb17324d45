/*
 * Fills three linked wheels from DBAreaOperation. initAreaPicker loads the provinces, then the
 * cities of the selected province, then the counties of the selected city, and opens each wheel on
 * the previous ID when that ID is found. Turning the province or city wheel reloads every lower
 * level through onChanged. OK reads each wheel's current item from the list that filled it, so
 * every list must stay in step with its wheel. The caller sets screenheight and the listener
 * before calling initAreaPicker.
 */
package com.android.KnowingLife.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.KnowingLife.data.bean.localbean.OnWheelChangedListener;
import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.dbservice.DBAreaOperation;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.entity.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市县三级滚轮选择对话框。地区来自本地表tbAreaPartTable；选了上一级就重新载入下一级。
 * 确定把所选地区交给监听器，由调用者关闭对话框。
 */
public class AreaWheel extends Dialog implements OnWheelChangedListener, View.OnClickListener {

	/** The screen height, set by the caller before initAreaPicker; the dialog takes 2/5 of it. */
	public int screenheight;

	/**
	 * The previous choice, used only by initAreaPicker to position the wheels.
	 */
	private String provID, cityID, countyID;
	private WheelView wvProvince, wvCity, wvCounty;
	/**
	 * Each list backs the wheel of the same level, so an item's index in the list equals its index
	 * on the wheel.
	 */
	private List<MciRegionInfo> provinces, cities, counties;
	private DBAreaOperation areaOperation = new DBAreaOperation();
	private OnSelectAreaDialogListener listener;

	/**
	 * The IDs are the previous choice ("" for none); the wheels open on it.
	 */
	public AreaWheel(Context context, String provID, String cityID, String countyID) {
		super(context, R.style.MyDialog);
		this.provID = provID;
		this.cityID = cityID;
		this.countyID = countyID;
		setContentView(R.layout.area_wheel);
		wvProvince = (WheelView) findViewById(R.id.area_wheel_province);
		wvCity = (WheelView) findViewById(R.id.area_wheel_city);
		wvCounty = (WheelView) findViewById(R.id.area_wheel_county);
		wvProvince.addChangingListener(this);
		wvCity.addChangingListener(this);
		findViewById(R.id.area_wheel_ok).setOnClickListener(this);
	}

	public void setListener(OnSelectAreaDialogListener listener) {
		this.listener = listener;
	}

	public void initAreaPicker() {
		// Example: screenheight 1920 gives a window 768 pixels tall, while a screenheight left at
		// 0 gives a zero-height window.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenheight * 2 / 5);
		provinces = areaOperation.getAreaInfo(true, null);
		showRegions(wvProvince, provinces, provID);
		loadCities(cityID, countyID);
	}

	private void loadCities(String selectCity, String selectCounty) {
		// Cities depend on the selected province, so the province wheel has to be filled first.
		cities = areaOperation.getAreaInfo(false, selectedID(provinces, wvProvince));
		showRegions(wvCity, cities, selectCity);
		loadCounties(selectCounty);
	}

	private void loadCounties(String selectCounty) {
		counties = areaOperation.getAreaInfo(false, selectedID(cities, wvCity));
		showRegions(wvCounty, counties, selectCounty);
	}

	/**
	 * setItems resets the wheel to its first entry, so setCurrentItem afterwards restores the
	 * wanted one. With no matching ID the first entry stays selected, and if several entries
	 * match, the last one wins.
	 */
	private void showRegions(WheelView wheel, List<MciRegionInfo> regions, String selectID) {
		List<String> names = new ArrayList<String>();
		int select = 0;
		for (int i = 0; i < regions.size(); i++) {
			names.add(regions.get(i).getFName());
			if (regions.get(i).getFRID().equals(selectID)) {
				select = i;
			}
		}
		wheel.setItems(names);
		wheel.setCurrentItem(select);
	}

	private String selectedID(List<MciRegionInfo> regions, WheelView wheel) {
		return regions.isEmpty() ? "" : regions.get(wheel.getCurrentItem()).getFRID();
	}

	private String selectedName(List<MciRegionInfo> regions, WheelView wheel) {
		return regions.isEmpty() ? "" : regions.get(wheel.getCurrentItem()).getFName();
	}

	/**
	 * Only the province and city wheels are registered, so the else branch is the city wheel.
	 * Passing empty IDs makes the reloaded lower wheels start at their first entry.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wvProvince) {
			loadCities("", "");
		} else {
			loadCounties("");
		}
	}

	@Override
	public void onClick(View v) {
		// Empty levels leave extra spaces, which trim and the collapse to a single space remove.
		// For example, province A with no cities gives "A  ", which is trimmed to "A".
		String text = (selectedName(provinces, wvProvince) + " " + selectedName(cities, wvCity)
				+ " " + selectedName(counties, wvCounty)).trim().replaceAll(" +", " ");
		// onClick calls the listener directly, so setListener must have been called before OK is
		// tapped.
		listener.onSubmit(text, selectedID(provinces, wvProvince),
				selectedID(cities, wvCity), selectedID(counties, wvCounty));
	}
}
