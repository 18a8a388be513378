/*
 * Keeps one shared registry of activities and a separately tracked current activity, so code
 * anywhere can end them together. exitApp finishes the registered activities from the newest back,
 * then kills the process.
 */
package cn.cyroza.staff.buss.base.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类.
 * <p>
 * 通常用于结束多个Activity,如登出退出，重启app
 */
public class AppManager {

    public List<Activity> activities = new ArrayList<Activity>();
    private Activity currentActivity;

    private static AppManager instance = new AppManager();


    private AppManager() {
    }

    /**
     * 获取单实例
     *
     * @return 单例
     */
    public static AppManager getInstance() {
        return instance;
    }


    public void addActivity(Activity ac) {
        activities.add(ac);
    }

    public void setCurrentActivity(Activity ac) {
        currentActivity = ac;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void removeActivity(Activity ac) {
        activities.remove(ac);
    }

    public void exitApp() {
        // Takes the last entry on each pass; the list shrinks only through removeActivity.
        while (!activities.isEmpty()) {
            Activity ac = activities.get(activities.size() - 1);
            ac.finish();
        }

        // Ends the whole process, so the registry and everything else in memory go with it.
        try {
            // 杀进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
