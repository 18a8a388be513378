package cn.cyroza.staff.buss.videoguide.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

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

    /**
     * Whether the call can use the camera and the microphone: checked again after a permission
     * request says they are granted, for the phones whose answer does not hold.
     */
    public boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(Activity activity) {
        return checkPermission(activity);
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
