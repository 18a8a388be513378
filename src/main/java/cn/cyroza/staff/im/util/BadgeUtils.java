/*
 * Packs the count with this app's package and launch activity class into one intent and broadcasts
 * it.
 */
package cn.cyroza.staff.im.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the unread count shown on the app icon, through the launcher badge broadcast.
 */
public class BadgeUtils {

    public static void setBadgeNumber(int count, Context context) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // When the package has no launch intent, the class name is sent as an empty string instead
        // of failing.
        intent.putExtra("badge_count_class_name", context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()) == null ? ""
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
