package cn.cyroza.staff.buss.videoguide.permission;

import android.content.Context;

import cn.cyroza.staff.buss.videoguide.floatwindow.FloatWindowManager;

/**
 * The permissions of a video guide call: the float window (drawing over other apps) that keeps the
 * call on screen while the staff member leaves the call screen.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFloatWindowPermission(Context context) {
        return FloatWindowPermission.getInstance().hasPermission(context);
    }

    /** The application that the float window is shown in. */
    public void initFloatWindow(Context context) {
        FloatWindowManager.getInstance().init(context);
    }

    /** The call has ended: its float window goes. */
    public void release() {
        FloatWindowManager.getInstance().dismiss();
    }
}
