/*
 * Tells whether scanning may use the camera. When the session's extra flag is set, it shows a
 * toast saying the camera is busy with video and returns false.
 */
package cn.cyroza.staff.buss.scan.util;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.mobile.widget.view.toast.ToastUtils;

public class CameraChecker {

    public static boolean isCameraAvailable(Context context) {

        if (UserSessionManager.getInstance().isExtraFlag()) {
            ToastUtils.show("视频中摄像头已被占用，不能使用扫码功能");
            return false;
        }
        return true;
    }
}
