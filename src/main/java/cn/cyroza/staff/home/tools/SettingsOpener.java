package cn.cyroza.staff.home.tools;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the developer options, where "don't keep activities" can be switched off.
 */
public final class SettingsOpener {
    private SettingsOpener() {
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
}
