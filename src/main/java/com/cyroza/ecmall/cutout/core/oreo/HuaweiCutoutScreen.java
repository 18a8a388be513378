/*
 * Cutout handling chosen on API 26–27 by its RomUtils check, using a vendor utility class loaded
 * by reflection. hasCutout calls its hasNotchInScreen, and getCutoutRects turns the first two
 * entries of getNotchSize into one rect. Any reflection failure yields false or a null rect list,
 * which sends CutoutScreenManager to the status-bar path.
 */
package com.cyroza.ecmall.cutout.core.oreo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class HuaweiCutoutScreen implements CutoutScreen {
    @Override
    public boolean hasCutout(Activity activity) {
        // 华为刘海屏判断
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // This is a static call, so the receiver argument is ignored, and the boxed Boolean is
            // unboxed into the result.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void clearCutoutPadding(final Activity activity) {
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

    @Override
    public void getCutoutRects(Activity activity, CutoutSizeCallback callback) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] sizes = (int[]) get.invoke(HwNotchSizeUtil);
            if (sizes != null) {
                List<Rect> list = new ArrayList<>();
                // An array with fewer than two entries throws here, and the catch below then
                // reports null.
                list.add(CutoutViewUtils.createCutoutRect(activity, sizes[0], sizes[1]));
                callback.onResult(list);
                return;
            }
        } catch (Throwable ignore) {
        }
        // Reached on a null size array or any failure, so each call ends in exactly one callback.
        callback.onResult(null);
    }


}
