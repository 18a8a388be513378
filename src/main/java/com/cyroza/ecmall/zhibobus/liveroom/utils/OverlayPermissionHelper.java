/*
 * Decides whether the app may draw overlay windows and opens the screen for granting that
 * permission, through one lazily created shared instance. Below API 23, both the check and the
 * request go to a vendor helper. The helper is picked by testing the ROM type in a fixed order
 * (MIUI, Flyme, special, Oppo, Huawei), so the first match wins. Otherwise the check calls
 * Settings.canDrawOverlays by reflection, and the request opens the system overlay settings page
 * for this package. Flyme is routed to its own helper in both paths.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.FlymePermissionHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.HuaweiPermissionHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.MiuiPermissionHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.OppoPermissionHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.RomPermissionChecker;
import com.cyroza.ecmall.zhibobus.liveroom.utils.rom.RomTypeChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionHelper {
    private boolean permissionChecked = true;

    @Nullable
    private WindowManager windowManager = null;
    @Nullable
    private WindowManager.LayoutParams layoutParams = null;

    private static volatile OverlayPermissionHelper instance;

    /**
     * Double-checked locking: volatile makes an instance created by one thread visible fully built
     * to other threads, and the lock stops two threads from creating separate instances.
     */
    public static OverlayPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (OverlayPermissionHelper.class) {
                if (instance == null) {
                    instance = new OverlayPermissionHelper();
                }
            }
        }
        return instance;
    }

    public boolean hasOverlayPermission(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeChecker.isMiuiRom()) {
                return checkOverlayByRomC(context);
            }
            if (RomTypeChecker.isFlymeRom()) {
                return checkOverlayByRomB(context);
            }
            if (RomTypeChecker.isSpecialRom()) {
                return checkOverlayByRomA(context);
            }
            if (RomTypeChecker.isOppoRom()) {
                return checkOverlayByRomE(context);
            }
            if (RomTypeChecker.isHuaweiRom()) {
                return checkOverlayByRomD(context);
            }
        }
        // Below API 23 with no recognised ROM, control ends up here, and checkOverlayByReflection
        // then returns true without checking.
        return checkOverlayByReflection(context);
    }

    // ROM A checker
    private boolean checkOverlayByRomA(@NonNull Context context) {
        return RomPermissionChecker.checkPermission(context);
    }

    // ROM C checker
    private boolean checkOverlayByRomC(@NonNull Context context) {
        return MiuiPermissionHelper.checkPermission(context);
    }

    // ROM B checker
    private boolean checkOverlayByRomB(@NonNull Context context) {
        return FlymePermissionHelper.checkPermission(context);
    }

    // ROM E checker
    private boolean checkOverlayByRomE(@NonNull Context context) {
        return OppoPermissionHelper.checkPermission(context);
    }

    // ROM D checker
    private boolean checkOverlayByRomD(@NonNull Context context) {
        return HuaweiPermissionHelper.checkPermission(context);
    }

    private boolean checkOverlayByReflection(@NonNull Context context) {
        if (RomTypeChecker.isFlymeRom()) {
            return checkOverlayByRomB(context);
        }
        // Stays true below API 23 and when reflection throws, so both of those cases count as
        // granted.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays =
                        clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                // The method is static, so invoke takes null as the target.
                result = (Boolean)
                        canDrawOverlays.invoke(null, context);
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    public void requestOverlayPermission(@NonNull Context context) {
        // Below API 23, a device that matches none of the ROM checks gets no request at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeChecker.isMiuiRom()) {
                requestPermissionRomC(context);
            } else if (RomTypeChecker.isFlymeRom()) {
                requestPermissionRomB(context);
            } else if (RomTypeChecker.isSpecialRom()) {
                requestPermissionRomA(context);
            } else if (RomTypeChecker.isOppoRom()) {
                requestPermissionRomE(context);
            } else if (RomTypeChecker.isHuaweiRom()) {
                requestPermissionRomD(context);
            }
        } else {
            requestPermissionDefault(context);
        }
    }

    private void requestPermissionRomE(@NonNull Context context) {
        OppoPermissionHelper.applyPermission(context);
    }

    private void requestPermissionRomA(@NonNull Context context) {
        RomPermissionChecker.applyPermission(context);
    }

    private void requestPermissionRomB(@NonNull Context context) {
        FlymePermissionHelper.applyPermission(context);
    }

    private void requestPermissionRomC(@NonNull Context context) {
        MiuiPermissionHelper.applyPermission(context);
    }

    private void requestPermissionRomD(@NonNull Context context) {
        HuaweiPermissionHelper.applyPermission(context);
    }

    private void requestPermissionDefault(@NonNull Context context) {
        // Flyme is checked first, so it uses its own helper even on API 23 and above; failures
        // while opening the settings page are dropped silently.
        if (RomTypeChecker.isFlymeRom()) {
            requestPermissionRomB(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                openOverlaySettings(context);
            } catch (Exception e) {
            }
        }
    }

    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Class cls = Settings.class;
        Field get = cls.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

        // The action string is read by reflection from Settings; on a platform without that field,
        // this throws NoSuchFieldException instead of building the intent.
        Intent intent = new Intent(get.get(null).toString());
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI opens the permission page for this app rather than the full list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
