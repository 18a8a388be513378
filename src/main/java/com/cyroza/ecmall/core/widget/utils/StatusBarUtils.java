/*
 * Tries to switch the status bar to dark icons, or to read its height in pixels.
 * setStatusBarDarkIcon tries the MIUI helper first, then the Meizu helper, and only then the
 * system light-status-bar flag on API 23 and later. Both vendor helpers change window flags
 * through reflection and return true only when every reflective step succeeds. Any reflective
 * exception is swallowed and turned into false, so the caller can move on to the next approach.
 */
package com.cyroza.ecmall.core.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏帮助类
 */
public class StatusBarUtils {
    /**
     * Throwing here stops instances from being made, even through reflection, because the class
     * only holds static helpers.
     */
    private StatusBarUtils() {
        throw new AssertionError();
    }

    /**
     * 设置状态栏深色浅色切换
     * 6.0以下魅族和小米支持
     */
    public static boolean setStatusBarDarkIcon(Context context) {
        //只有6.0以上或者特定的几个国产手机才能修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The context must be an Activity, since it is cast directly to get its Window; any
            // other Context throws ClassCastException.
            Activity activity = (Activity) context;
            //拿到window
            Window window = activity.getWindow();
            //先兼容miui系统，再兼容魅族，6.0以上就用系统的方式
            if (setMiuiDarkIcon(window, true) || setMeizuDarkIcon(window, true)) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ the system light-status-bar flag is set when both vendor calls fail.
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return true;
            }
        }
        // Returns false below KitKat, and also from KitKat through API 22 when neither vendor
        // helper succeeds.
        return false;
    }


    /**
     * 设置魅族灰色或深色状态栏图标
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                // Both fields are read by name from the framework LayoutParams class; where they
                // do not exist, NoSuchFieldException is caught below and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, so it is read with a null instance; meizuFlags
                // is read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (dark) {
                    // Setting the bit turns dark icons on, and clearing it with the inverted mask
                    // turns them off; other bits in meizuFlags stay as they are.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The changed params only take effect once they are written back to the window.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 设置MIUI状态栏模式
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkMode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is a static field of the MIUI LayoutParams class, so the argument
                // passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    // setExtraFlags takes a value and a mask; passing the flag as both turns that
                    // bit on, while passing 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }

}
