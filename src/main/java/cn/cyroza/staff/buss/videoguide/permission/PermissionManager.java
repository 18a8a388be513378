package cn.cyroza.staff.buss.videoguide.permission;

import android.content.Context;

/**
 * The permissions of a video guide call: the float window (drawing over other apps) that keeps the
 * call on screen while the staff member leaves the call screen.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private Context floatWindowContext;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFloatWindowPermission(Context context) {
        return FloatWindowPermission.getInstance().hasPermission(context);
    }

    /** Keeps the application's context that the float window is shown in. */
    public void initFloatWindow(Context context) {
        floatWindowContext = context.getApplicationContext();
    }

    /** The call has ended: the float window's context is let go. */
    public void release() {
        floatWindowContext = null;
    }
}
