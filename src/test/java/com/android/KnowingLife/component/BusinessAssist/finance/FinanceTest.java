/*
 * Walks the finance screens under Robolectric, with PageScripts as a shadow. Finance_Main loads a
 * banner pager and a company list, and both start a company page with an id extra.
 * Finance_Company_Detials renders that company through the bundled FinancialScan page. The test
 * then acts as the page's JavaScript by fetching the tel and seleimg bridges from the WebView and
 * invoking them by reflection, and checks that a dial intent and an image activity follow.
 */
package com.android.KnowingLife.component.BusinessAssist.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.PageScripts;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finance: the banner and the company list, a company's page with its pictures and phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class FinanceTest {

	@Before
	public void startServer() throws Exception {
		StandIn.restart();
	}

	@Test
	public void bannerAndCompaniesOpenACompanysPage() throws Exception {
		Finance_Main main = Robolectric.buildActivity(Finance_Main.class).setup().get();
		ListView list = main.findViewById(R.id.finance_main_list);
		ViewPager banner = main.findViewById(R.id.finance_main_ad_pager);
		// A count of 5 is the header, three companies and the footer; both the list and the banner
		// adapter must be ready before either is checked.
		StandIn.waitFor(() -> list.getAdapter().getCount() == 5 && banner.getAdapter() != null);
		assertEquals(2, banner.getAdapter().getCount());
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.finance_list_item_name)).getText().toString());
		}
		assertEquals(Arrays.asList("杭州联合小额贷款有限公司", "宁波海曙融资担保有限公司", "南京玄武创业投资基金"), names);
		// Position 4 is the footer, which is expected to show the no-more hint once all three
		// companies have arrived.
		TextView more = list.getAdapter().getView(4, null, list).findViewById(R.id.xlistview_footer_hint);
		assertEquals(main.getString(R.string.ui_xlistview_footer_hint_no_more), more.getText().toString());

		ArrayList<View> ad = new ArrayList<View>();
		// The banner page is found by its content description, the ad's title, and clicking it
		// must start a page for company F3; clicking list row 1 starts one for F1.
		banner.findViewsWithText(ad, "创业项目融资", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		ad.get(0).performClick();
		assertEquals("F3", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		list.getAdapter().getView(1, null, list).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("F1", open.getStringExtra("id"));

		// The company activity is built from the F1 intent, and its WebView must load the bundled
		// page before pageLoaded is called and InitPage is read.
		Finance_Company_Detials company = Robolectric.buildActivity(Finance_Company_Detials.class, open).setup().get();
		WebView page = company.findViewById(R.id.finance_companydetail_webview);
		StandIn.waitFor(() -> "file:///android_asset/notice/FinancialScan.html".equals(shadowOf(page).getLastLoadedUrl()));
		StandIn.pageLoaded(page);
		String json = PageScripts.lastCall("InitPage");
		assertTrue(json, json.contains("服务实体经济，助力小微成长。") && json.contains("0571-88001234"));
		String picture = WebHttpPost.serverRoot + "/Images/cc/F1-1.png";
		assertTrue(json, json.contains(picture));

		Object tel = PageScripts.bridge(page, "tel");
		// getTel is called as the page would call it, and it must start a dial intent rather than
		// a call, with the number as a tel: URI.
		tel.getClass().getMethod("getTel", String.class).invoke(tel, "0571-88001234");
		Intent dial = shadowOf(company).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88001234", dial.getDataString());

		Object image = PageScripts.bridge(page, "seleimg");
		// ShowWebImageActivity is built from the started intent, and the test waits for its
		// drawable to appear, then checks the 2 to 1 ratio within 0.05.
		image.getClass().getMethod("clickAndroid2", String.class).invoke(image, picture);
		Intent show = shadowOf(company).getNextStartedActivity();
		ShowWebImageActivity shown = Robolectric.buildActivity(ShowWebImageActivity.class, show).setup().get();
		ImageView view = shown.findViewById(R.id.show_web_image_img);
		StandIn.waitFor(() -> view.getDrawable() != null);
		assertEquals(2.0, view.getDrawable().getIntrinsicWidth() / (double) view.getDrawable().getIntrinsicHeight(), 0.05);
	}
}
