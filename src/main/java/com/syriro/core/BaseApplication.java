/*
 * Keeps a process-wide list of activities in the order they are added and, on startup, publishes
 * the application instance in gContext, runs SdkInitializer with isDebug(), then calls the
 * subclass's initialize(). The last element of the list is treated as the top of the stack. So
 * getCurrentActivity, getTop2Activity and finishNoTopActivity all rely on callers adding
 * activities with addActivity in launch order and taking them out with removeActivity.
 */
package com.syriro.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syriro.core.app.SdkInitializer;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.volley.Volley;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {

	protected abstract void initialize();

	public static BaseApplication gContext;

	private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		// Duplicates are ignored, so an activity is held at most once and the single remove in
		// removeActivity is enough to drop it.
		if (ACTIVITIES.contains(activity)) {
			return;
		}
		ACTIVITIES.add(activity);
	}

	public static void exit() {
		if (ValidateUtil.isNotEmpty(ACTIVITIES)) {
			for (Activity activity : ACTIVITIES) {
				activity.finish();
			}
		}

		Volley.destroy();
		TinyImageLoader.destroy();

		// The activities are finished before the process is killed; System.exit(0) only runs if
		// killProcess returns.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static void finishAllActivity() {
		if (ValidateUtil.isNotEmpty(ACTIVITIES)) {
			int size = ACTIVITIES.size();
			for (int i = 0; i < size; i++) {
				Activity activity = ACTIVITIES.get(i);
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 关闭除了位于栈顶的所有Activity
	 *
	 */
	public static void finishNoTopActivity() {
		if (ValidateUtil.isNotEmpty(ACTIVITIES)) {
			// The loop stops before topIndex. With [A, B, C], A and B are finished and C stays;
			// with one activity nothing is finished.
			int topIndex = ACTIVITIES.size() - 1;
			for (int i = 0; i < topIndex; i++) {
				Activity activity = ACTIVITIES.get(i);
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}

	}

	public static List<Activity> getActivities() {
		// The live list is returned, not a copy, so changes made through it alter the registry
		// itself.
		return ACTIVITIES;
	}

	public static Activity getCurrentActivity() {
		Activity coreActivity = null;

		if (ValidateUtil.isNotEmpty(ACTIVITIES)) {
			coreActivity = ACTIVITIES.get(ACTIVITIES.size() - 1);
		}
		return coreActivity;
	}

	public static Activity getTop2Activity() {
		Activity coreActivity = null;

		// Returns the activity just below the top, e.g. B for [A, B, C], and null when fewer than
		// two are held.
		if (ACTIVITIES.size() >= 2) {
			coreActivity = ACTIVITIES.get(ACTIVITIES.size() - 2);
		}
		return coreActivity;
	}

	public static void removeActivity(Activity activity) {
		if (ACTIVITIES.contains(activity)) {
			ACTIVITIES.remove(activity);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		gContext = this;

		// SDK setup runs before initialize(), so subclass initialization can rely on it; isDebug()
		// passes true unless overridden.
		SdkInitializer.getInstance().init(this, isDebug());

		initialize();
	}


	protected boolean isDebug() {
		return true;
	}
}
