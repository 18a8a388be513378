/*
 * Reports whether scanning may use the camera. When the user session reports common settings, it
 * shows a toast saying the camera is busy in video and returns false; otherwise it returns true.
 */
package cn.cyroza.staff.buss.scan.handler;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * camera检测
 */

public class CameraChecker {

    public static boolean checkCameraAvailable(Context activity) {
        if (UserSessionManager.getInstance().hasCommonSettings()) {

            ToastUtils.showText("视频中摄像头已被占用，不能使用扫码功能");
            return false;
        } else {
            return true;
        }
    }
}
