/*
 * The same publish form as its parent, submitting type 2.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.os.Bundle;

/**
 * 发布求购：与发布供应同一表单，提交的类型为 2（求购）
 */
public class SupplyDemandPublish2D extends SupplyDemandPublish2S {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place while the parent sets up.
		FType = 2;
		super.onCreate(savedInstanceState);
	}
}
