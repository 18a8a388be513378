/*
 * ContentObserver that, on each change notification, reads the ALWAYS_FINISH_ACTIVITIES system
 * setting and forwards whether it equals 1 to the handler.
 */
package cn.cyroza.staff.buss.base.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class SettingsObserver extends ContentObserver {

    private Context context;
    private Handler handler;

    public SettingsObserver(Handler handler) {
        super(handler);
    }

    public SettingsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With the one-argument constructor both fields stay null, so every change is ignored.
        if (context == null || handler == null) {
            return;
        }
        try {
            boolean flag = Settings.System.getInt(context
                    .getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES) == 1;
            // The handler receives what 12345 with a Boolean obj; if the setting is not found,
            // nothing is posted.
            handler.obtainMessage(12345, flag).sendToTarget();
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
