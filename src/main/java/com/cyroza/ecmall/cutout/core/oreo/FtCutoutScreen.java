/*
 * Cutout handling for API 26–27 devices where RomUtils.isFt matches. hasCutout asks a system
 * class, loaded by reflection, for a feature flag. getCutoutRects builds a single rect from fixed
 * sizes scaled by screen density, and clearCutoutPadding posts a reset of the content view's
 * padding to zero.
 */
package com.cyroza.ecmall.cutout.core.oreo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class FtCutoutScreen implements CutoutScreen {
    @Override
    public boolean hasCutout(Activity activity) {
        //声明变量，标记是否存在刘海屏
        boolean isCutoutHasShow = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class<?> mFtFeature = classLoader.loadClass("android.util.FtFeature");
            Method methodIsFeatureSupport = mFtFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked as a static method, so the class object passed as
            // receiver is ignored; any failure, such as the class being absent, leaves the answer
            // false.
            isCutoutHasShow = (boolean) methodIsFeatureSupport.invoke(mFtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCutoutHasShow;
    }

    @Override
    public void clearCutoutPadding(final Activity activity) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final View contentView = CutoutViewUtils.getContentView(activity);
                if (contentView == null) {
                    return;
                }
                contentView.setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void getCutoutRects(Activity activity, CutoutSizeCallback callback) {
        List<Rect> list = new ArrayList<>();
        // The list always holds exactly one rect, so the manager takes the cutout path whenever
        // hasCutout was true.
        Rect rect = CutoutViewUtils.createCutoutRect(activity, getCutoutHeight(activity), getCutoutWidth(activity));
        list.add(rect);
        callback.onResult(list);
    }

    /**
     * 根据屏幕密度来确定刘海屏的大小
     *
     * @param context
     * @return
     */
    public int getCutoutWidth(Context context) {
        // Example: a density of 3.0 gives 81 px here and 300 px from getCutoutHeight; the int cast
        // truncates, so a density of 2.75 gives 74 and 275.
        return (int) (getDensity(context) * 27);
    }

    public int getCutoutHeight(Context context) {
        return (int) (getDensity(context) * 100);
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
}
