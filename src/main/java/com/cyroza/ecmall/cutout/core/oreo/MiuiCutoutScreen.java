/*
 * Cutout handling chosen on API 26–27 by its RomUtils check. hasCutout reads the system property
 * ro.miui.notch through reflection on android.os.SystemProperties, and getCutoutRects builds one
 * rect from the framework dimens notch_width and notch_height. clearCutoutPadding first tries to
 * add extra window flags by reflection, and clears the content view's padding only when that
 * fails.
 */
package com.cyroza.ecmall.cutout.core.oreo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class MiuiCutoutScreen implements CutoutScreen {
    @Override
    public boolean hasCutout(Activity activity) {
        // 小米刘海屏判断.
        boolean ret = false;
        int result = 0;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            @SuppressLint("PrivateApi")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            // The default 0 comes back when the property is unset. Only a value of exactly 1
            // counts as a cutout, and any reflection failure leaves result at 0.
            params[1] = 0;
            result = (Integer) getInt.invoke(SystemProperties, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void clearCutoutPadding(final Activity activity) {
        // 通过反射给窗口添加扩展flag，失败时清除contentView的padding
        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // On success the content view's padding is left as it is; only an exception from the
            // lookup or the invoke leads to the posted padding reset below.
            method.invoke(activity.getWindow(), 0x00000100 | 0x00000200 | 0x00000400);
        } catch (Exception ignore) {
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    View contentView = CutoutViewUtils.getContentView(activity);
                    if (contentView == null) {
                        return;
                    }
                    contentView.setPadding(0, 0, 0, 0);
                }
            });
        }
    }

    @Override
    public void getCutoutRects(Activity activity, CutoutSizeCallback callback) {
        // The list always holds exactly one rect, even when both dimens are missing and the sizes
        // are 0, so the manager takes the cutout path whenever hasCutout was true.
        Rect notchRect = CutoutViewUtils.createCutoutRect(activity, getNotchWidth(activity), getNotchHeight(activity));
        List<Rect> list = new ArrayList<>();
        list.add(notchRect);
        callback.onResult(list);
    }

    private int getNotchWidth(Context context) {
        int width = 0;
        int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        // getIdentifier returns 0 when the dimen does not exist, so the width stays 0; otherwise
        // getDimensionPixelSize converts the dimen to whole pixels.
        if (resourceId > 0) {
            width = context.getResources().getDimensionPixelSize(resourceId);
        }
        return width;
    }

    /**
     * 获取MIUI刘海屏高度
     *
     * @param context
     * @return height
     */
    private int getNotchHeight(Context context) {
        int height = 0;
        // This is the same lookup as getNotchWidth, so a missing dimen gives a height of 0.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
