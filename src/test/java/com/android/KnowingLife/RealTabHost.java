package com.android.KnowingLife;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test set-up (robolectric.properties): lets the real TabHost and TabSpec run. Robolectric's own TabHost shadow adds each tab's
 * indicator to the TabHost itself instead of its TabWidget, so the main screen's tab bar stays empty (the labels pile
 * up over the content) and code that reads the TabWidget's children (AppMainActivity.RefreshTab) finds none.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Lets the real TabSpec run too (Robolectric's keeps the indicator to itself). */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
