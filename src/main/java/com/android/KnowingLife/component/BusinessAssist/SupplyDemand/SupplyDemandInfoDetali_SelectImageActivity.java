/*
 * Same viewer and save button as the project image page, but showing the bitmap that the
 * supply-demand detail page holds in a static field.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.graphics.Bitmap;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectDetail_SelectImageActivity;

/**
 * 显示供求详情页下载好的图片（SupplyDemandInfoDetailActivity.bitmap）
 */
public class SupplyDemandInfoDetali_SelectImageActivity extends ProjectDetail_SelectImageActivity {

	@Override
	protected Bitmap getBitmap() {
		return SupplyDemandInfoDetailActivity.bitmap;
	}
}
