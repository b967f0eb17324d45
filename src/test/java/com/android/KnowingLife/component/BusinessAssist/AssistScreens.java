package com.android.KnowingLife.component.BusinessAssist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetSysDataThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.WheelView;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the project and supply tests share: a fresh start, waiting, the screen started next, list titles, a photo, the area wheel. */
public final class AssistScreens {

	/** A fresh stand-in, the sort and publish settings cleared, and the user logged in (a guest when phone is null). */
	public static void start(String phone, String password) throws Exception {
		StandIn.restart();
		UserUtil.logout();
		for (String key : new String[] {"SortTimeOrHot", "SortRid", "ProvincesortCityDistrict"}) {
			SharedPreferencesUtil.setStringValueByKey(key, null);
		}
		if (phone != null) {
			PageScripts.logIn(phone, password);
			// regions (1) and trades (2), as the app's start fetches them
			for (int type = 1; type <= 2; type++) new GetSysDataThread(new WebThreadCallBackInterface() {
				public void onFailed(MciResult result) {
				}

				public void onSuccecss(MciResult result) {
				}
			}, type, "").run();
		}
	}

	/** Runs one of the app's web tasks the way its screens start them and waits until it has succeeded. */
	public static void run(GetWebResult.TASK_ID_LIST task, Object... args) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		TaskCallBack callBack = (TaskCallBack) Proxy.newProxyInstance(AssistScreens.class.getClassLoader(),
				new Class<?>[] {TaskCallBack.class}, (proxy, method, params) -> {
					if (method.getName().equals("onSuccess")) done.set(true);
					return null;
				});
		GetWebResult.getWebResultByCallBack(RuntimeEnvironment.getApplication(), task, new ArrayList<Object>(Arrays.asList(args)), callBack);
		StandIn.waitFor(done::get);
	}

	/** Waits for the condition while the main looper's clock moves on (pull and load-more post delayed work). */
	public static void settle(Callable<Boolean> done) throws Exception {
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return done.call();
		});
	}

	/** The screen the app started last, checked to be the expected one, then created and shown. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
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
