/*
 * Process-wide singleton that tracks live activities and the one marked current. BaseActivity adds
 * itself on create and removes itself on finish and destroy; exitApp finishes them newest first,
 * then kills the process.
 */
package cn.cyroza.staff.buss.base.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 堆栈
 *
 */

public class ActivityStack {

	private static ActivityStack instance = new ActivityStack();

	private Activity currentActivity;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public List<Activity> activities = new ArrayList<Activity>();


	public void addActivity(Activity act) {
		activities.add(act);
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	/**
	 * 移除堆栈中的某个实例
	 *
	 * @param act
	 */
	public void removeActivity(Activity act) {
		activities.remove(act);
	}

	/**
	 * 退出App. 将堆栈中的所有实例都finish出去
	 */
	public void exitApp() {
		// The loop ends only because each finish() takes the activity out of the list, as
		// BaseActivity.finish does.
		while (!activities.isEmpty()) {
			activities.get(activities.size() - 1).finish();
		}
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
