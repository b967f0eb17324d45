/*
 * Keeps a process-wide list of activities so that they can all be finished at once. Each add first
 * drops the activities that are already finishing, and exit finishes every listed one and empties
 * the list.
 */
package com.android.KnowingLife.util.program;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的 Activity，退出时一并关闭
 */
public class ExitApplication {

	private static final ExitApplication instance = new ExitApplication();

	private static List<Activity> activityList = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		removeFinished();
		activityList.add(activity);
	}

	private static void removeFinished() {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			// Pruning on each add keeps finished activities from piling up; an activity added
			// twice is still listed twice.
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
	}

	public void addOtherActivity(Activity activity) {
		removeFinished();
		activityList.add(activity);
	}

	/**
	 * 关闭所有记录的 Activity
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
