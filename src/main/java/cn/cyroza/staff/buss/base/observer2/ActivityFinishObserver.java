/*
 * A ContentObserver for the always-finish-activities system setting. It posts the current value as
 * a Boolean to the Handler it was given.
 */
package cn.cyroza.staff.buss.base.observer2;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * 监听设置中「不保留活动」选项的变化，并将其是否开启发送给Handler。
 */

public class ActivityFinishObserver extends ContentObserver {

    private Context context;
    private Handler handler;

    public ActivityFinishObserver(Context context, Handler handler) {
        // The same Handler delivers both the onChange callbacks and the messages this observer
        // posts.
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    /**
     * 当观察到的内容改变时调用
     *
     * @param selfChange 该变量指示调用onChange是否由ContentObserver本身触发。
     */
    @Override
    public void onChange(boolean selfChange) {
        try {
            // Only a stored value of 1 counts as enabled; any other value gives false.
            boolean alwaysFinish = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ALWAYS_FINISH_ACTIVITIES) == 1;
            // The message carries what code 0x3039 with the Boolean as obj. If the setting is
            // missing, the exception is printed and no message is sent.
            handler.obtainMessage(0x3039, alwaysFinish).sendToTarget();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

}
