/*
 * Stores two counters per user in a shared-preferences cache named pushswitch: one under the bare
 * user id for all time, one under the user id plus today's date. increaseCount bumps both; the
 * getters read them, defaulting to 0.
 */
package cn.cyroza.staff.im.util;

import com.cyroza.account.AccountManager;
import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

import cn.cyroza.staff.buss.base.app.AppBuss;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts, per user, how often the "turn on notifications" dialog was shown: in total and today.
 */
public class PushSwitchStatistics {
    private static volatile PushSwitchStatistics instance;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SpTextCache prefs;

    private PushSwitchStatistics() {
        prefs = new TextCacheBuilder(AppBuss.mApplication)
                .fileName("pushswitch")
                .version(1)
                .buildSp();
    }

    public static PushSwitchStatistics getInstance() {
        if (instance == null) {
            synchronized (PushSwitchStatistics.class) {
                // The second check inside the lock, together with the volatile field, keeps two
                // threads from building two caches.
                if (instance == null) {
                    instance = new PushSwitchStatistics();
                }
            }
        }
        return instance;
    }

    private String todayKey() {
        // The date uses the device's default time zone, so the daily count restarts at local
        // midnight.
        return AccountManager.getInstance().userId + "_" + dateFormat.format(new Date());
    }

    public int getTotalCount() {
        return prefs.getInt(AccountManager.getInstance().userId, 0);
    }

    public int getTodayCount() {
        return prefs.getInt(todayKey(), 0);
    }

    public void increaseCount() {
        prefs.putIntAndCommit(AccountManager.getInstance().userId, getTotalCount() + 1);
        prefs.putIntAndCommit(todayKey(), getTodayCount() + 1);
    }
}
