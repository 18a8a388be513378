package cn.cyroza.staff.home.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * A small floating button over other apps that brings the home screen back when tapped.
 */
public final class FloatWindowLauncher {
    private static View floatView;

    private FloatWindowLauncher() {
    }

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean ensureOverlayPermission(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    /**
     * Shows the floating button once, when the overlay permission is granted.
     */
    public static void startFollowTouch(Context context) {
        if (floatView != null || !Settings.canDrawOverlays(context)) {
            return;
        }
        TextView button = new TextView(context);
        button.setText("店员");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FloatWindowStub());
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(button, params);
        floatView = button;
    }
}
