package com.android.KnowingLife.component.BusinessAssist;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetSysDataThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.WheelView;
import com.android.KnowingLife.ui.widget.listview.XListView.IXListViewListener;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the project and supply tests share: a fresh start, waiting, a toast, list titles, a manager's rows, a photo, the area wheel. */
public final class AssistScreens {

	/** A fresh stand-in, the sort and publish settings cleared, and the user logged in (a guest when phone is null). */
	public static void start(String phone, String password) throws Exception {
		StandIn.restart();
		UserUtil.logout();
		for (String key : new String[] {"SortTimeOrHot", "SortRid", "ProvincesortCityDistrict"}) {
			SharedPreferencesUtil.setStringValueByKey(key, null);
		}
		if (phone != null) {
			StandIn.logIn(phone, password);
			// regions (1) and trades (2), as the app's start fetches them
			for (int type = 1; type <= 2; type++) new GetSysDataThread(new WebThreadCallBackInterface() {
				public void onFailed(MciResult result) {
				}

				public void onSuccecss(MciResult result) {
				}
			}, type, "").run();
		}
	}

	/** Waits for the condition while the main looper's clock moves on (pull and load-more post delayed work). */
	public static void settle(Callable<Boolean> done) throws Exception {
		StandIn.settle(200, done);
	}

	/** Waits for the toast, then forgets it so that the next wait needs a new one. */
	public static void waitForToast(String text) throws Exception {
		StandIn.settleToast(200, text);
	}

	/** The titles a list shows (none while it is hidden for having no rows). */
	public static List<String> titles(ListView list) throws Exception {
		List<String> titles = new ArrayList<String>();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; list.getVisibility() == View.VISIBLE && rows != null && i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			if (row != null) titles.add((String) row.getClass().getMethod("getFTitle").invoke(row));
		}
		return titles;
	}

	/** Clicks the list's footer ("load more"). */
	public static void loadMore(ListView list) {
		ListAdapter rows = list.getAdapter();
		rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint).performClick();
	}

	/** The row of a manager's list as its adapter draws it now. */
	public static View row(ListView list, int position) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
	}

	/** The state a row of a manager's list shows. */
	public static String state(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.my_project_list_item_Status)).getText().toString();
	}

	/** Opens the row's menu and clicks one of its buttons. */
	public static void rowAction(ListView list, int position, int button) {
		if (row(list, position).findViewById(button) == null) row(list, position).findViewById(R.id.my_project_list_item_menu).performClick();
		row(list, position).findViewById(button).performClick();
	}

	/** Pulls the manager's shown list down and waits for its first row to show the state. */
	public static void reload(IXListViewListener manager, ListView list, String state) throws Exception {
		manager.onRefresh();
		settle(() -> !titles(list).isEmpty() && state.equals(state(list, 0)));
	}

	/** A small picture file, as the album would return it. */
	public static String photo(String name) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo.getPath();
	}

	/** Drags the wheel up by the given number of rows, as a finger would. */
	public static void turn(WheelView wheel, int rows) {
		int step = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.ui_wheel_item_height);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		for (int i = 1; i <= rows; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 400 - i * step, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows + 1, MotionEvent.ACTION_UP, 10, 400 - rows * step, 0));
	}

	private AssistScreens() {
	}
}
