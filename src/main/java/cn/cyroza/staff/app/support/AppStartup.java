package cn.cyroza.staff.app.support;

import android.os.SystemClock;

/**
 * Marks when the application finished its start-up work.
 */
public final class AppStartup {
    public static long startedAt;

    private AppStartup() {
    }

    public static void init() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
