/*
 * Draws a horizontally scrolling row of text tabs, one per page of a ViewPager, and keeps the
 * highlight in step with the pager. setViewPager registers this view as a page-change listener and
 * then calls notifyDataSetChanged, which rebuilds every tab from the adapter's titles. Tapping a
 * tab asks the pager to change page. The pager then reports the new page through onPageSelected,
 * which passes it to setCurrentItem to recolour the tabs and scroll the chosen one towards the
 * centre.
 */
package com.android.KnowingLife.component.Media.Widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 栏目标签条：每页一个标签，文字取自适配器的 getPageTitle，点标签翻到该页，选中的页高亮。
 * 以 addOnPageChangeListener 挂到 ViewPager 上，不替换 ViewPager 原有的页面监听。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Holds one TextView per page, and a child's index equals its page index; setCurrentItem
	 * relies on this when it casts every child to TextView.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The old pager's listener is removed first so that it stops moving this highlight; only the
	 * new pager drives it afterwards.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * 按 ViewPager 当前的适配器重建标签
	 */
	public void notifyDataSetChanged() {
		// Needs setViewPager to have run first, because viewPager is dereferenced here without a
		// check.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			// Each click listener captures its own copy of the loop index, so every tab opens its
			// own page.
			final int index = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Clamps the pager's page to a valid tab index, for example current item 5 with 3 tabs
		// gives 2, and 0 tabs gives 0.
		selectedIndex = Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0));
		setCurrentItem(selectedIndex);
	}

	public void setCurrentItem(int item) {
		selectedIndex = item;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(i == item ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
		}
		final View selected = tabLayout.getChildAt(item);
		if (selected != null) {
			// Posted so that it runs after layout, because tabs that were just added have no
			// position or width yet.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab; a tab at left 300 and width 100 in a 400-wide strip scrolls
					// to 300 - (400 - 100) / 2 = 150.
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	/**
	 * The highlight changes only when a page is selected, not while the user is dragging.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
