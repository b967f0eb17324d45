/*
 * Drives the main screen's tab at index 3 in Robolectric, switching between the discover page and
 * business assist. Before each test, StandIn is restarted, the local TbStModuleExt rows are
 * cleared, and the main activity is opened without a login. The setup then waits for the discover
 * page's business-assist entry. openBusinessAssist clicks that entry and waits until the table
 * rows equal MODULES exactly. It then checks that every module row has an icon, that the
 * FindOrBATypeInfo preference is 0, and that the tab label has changed. The tests follow rows into
 * their activities and back, or cut off the server to show that a second opening still draws the
 * same rows.
 */
package com.android.KnowingLife.component.BusinessAssist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingActivity;
import com.android.KnowingLife.component.BusinessAssist.SupplyDemand.SupplyDemandInfoActivity;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcRecommend;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Tab 3: the discover page and business assist switch into each other; business assist lists its modules with their icons, and logos. */
// Native graphics: the module icons are decoded from their pictures as a phone does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BusinessAssistEntryTest {
	private AppMainActivity main;

	@Before
	public void openMainScreen() throws Exception {
		// Clearing TbStModuleExt removes module rows stored by an earlier test, so each test's
		// first opening starts from an empty local store.
		StandIn.restart();
		new DBConnection().deleteData("TbStModuleExt", null, null);
		// Set before the activity is built, because setup() runs onCreate and the rest of the
		// start-up at once.
		LoginActivity.isUnLoginLook = true;
		main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// The discover page fills in after the tab switch, so its entry is polled for rather than
		// read at once.
		StandIn.waitFor(() -> main.findViewById(R.id.find_two_business_assist) != null);
	}

	private String tabLabel() {
		// The label is the first child of the indicator view of tab 3, the same tab selected in
		// setup.
		ViewGroup tab = (ViewGroup) ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3);
		return ((TextView) tab.getChildAt(0)).getText().toString();
	}

	/** The table's rows in order: a module's title, or "-" for a separator. */
	private List<String> rows() {
		UITableView table = main.findViewById(R.id.tableView);
		List<String> rows = new ArrayList<String>();
		// The null check makes rows() return an empty list while the table is absent, so waitFor
		// keeps polling instead of throwing.
		for (int i = 0; table != null && i < table.getChildCount(); i++) {
			TextView title = table.getChildAt(i).findViewById(R.id.ui_table_item_title);
			// Separator rows have no title view; "-" keeps them in the list so that row indexes
			// match the table's child indexes.
			rows.add(title == null ? "-" : title.getText().toString());
		}
		return rows;
	}

	/**
	 * Nine rows at indexes 0 to 8. The tests click index 0 (project matching), index 3 (supply and
	 * demand) and index 8 ("发现", which switches back).
	 */
	private static final List<String> MODULES = Arrays.asList("项目撮合", "-", "私人律师", "供求信息", "金融服务", "-", "商帮", "-", "发现");

	/** The discover page's entry, then business assist with its modules and logos, each row opening its part. */
	private void openBusinessAssist() throws Exception {
		assertEquals("发现", tabLabel());
		main.findViewById(R.id.find_two_business_assist).performClick();
		// Waits for an exact match, order and separators included, not just a non-empty table.
		StandIn.waitFor(() -> rows().equals(MODULES));
		UITableView table = main.findViewById(R.id.tableView);
		for (int i = 0; i < MODULES.size(); i++) {
			if (!MODULES.get(i).equals("-")) {
				// The module's title is the failure message, so a missing icon names its row.
				assertNotNull(MODULES.get(i), ((ImageView) table.getChildAt(i).findViewById(R.id.ui_table_item_image)).getDrawable());
			}
		}
		// 0 marks business assist as shown; after switching back the same key reads 1.
		assertEquals(0, SharedPreferencesUtil.getIntValueByKey("FindOrBATypeInfo", -1));
		assertEquals("商务助手", tabLabel());
	}

	@Test
	public void discoverSwitchesToBusinessAssistWhoseRowsOpenTheirPartsAndSwitchBack() throws Exception {
		openBusinessAssist();
		ListView logos = main.findViewById(R.id.main_fragment_business_assist_group_list);
		// Waits for the logo adapter to hold exactly two items before reading item 0.
		StandIn.waitFor(() -> logos.getAdapter() != null && logos.getAdapter().getCount() == 2);
		assertEquals("R2", ((MciCcRecommend) logos.getAdapter().getItem(0)).getId());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_join).getVisibility());

		UITableView table = main.findViewById(R.id.tableView);
		table.getChildAt(0).performClick();
		// started() takes the next intent off the queue, so each assertion sees only the activity
		// started by the click just before it.
		assertEquals(ProjectMatchingActivity.class.getName(), started().getComponent().getClassName());
		table.getChildAt(3).performClick();
		assertEquals(SupplyDemandInfoActivity.class.getName(), started().getComponent().getClassName());

		// Row 8 ("发现") switches the tab back to the discover page, whose entry is waited for
		// again.
		table.getChildAt(8).performClick();
		StandIn.waitFor(() -> main.findViewById(R.id.find_two_business_assist) != null);
		assertEquals(1, SharedPreferencesUtil.getIntValueByKey("FindOrBATypeInfo", -1));
		assertEquals("发现", tabLabel());
	}

	@Test
	public void modulesFetchedOnceAreDrawnFromTheLocalStoreWithoutTheServer() throws Exception {
		openBusinessAssist();
		((UITableView) main.findViewById(R.id.tableView)).getChildAt(8).performClick();
		StandIn.waitFor(() -> main.findViewById(R.id.find_two_business_assist) != null);
		// The server root now points at an unreachable local port, so the rows compared at the end
		// must come from what the first opening stored.
		WebHttpPost.serverRoot = "http://127.0.0.1:1";
		main.findViewById(R.id.find_two_business_assist).performClick();
		StandIn.waitFor(() -> main.findViewById(R.id.tableView) != null);
		assertEquals(MODULES, rows());
	}

	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so two calls in a row never return
		// the same start.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
