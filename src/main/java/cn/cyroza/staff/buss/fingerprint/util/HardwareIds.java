/*
 * Reads the hardware serial number and the IMEI. Each returns "unknown" when the context or
 * telephony service is missing, a permission check reports ungranted entries, or the framework
 * call throws.
 */
package cn.cyroza.staff.buss.fingerprint.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.PermissionUtils;

public class HardwareIds {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        if (context == null) {
            return "unknown";
        }
        // Before Android O, the Build.SERIAL field is returned directly and may be empty; the
        // caller checks for that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        //高版本需要权限
        if (PermissionUtils.getUngrantedPermissions(context, new String[]{}).size() != 0) {
            return "unknown";
        }
        // Build.getSerial throws a SecurityException when phone-state permission is missing, so
        // the catch yields "unknown".
        try {
            return Build.getSerial();
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * @param context context
     * @return 获取IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            return "unknown";
        }
        if (PermissionUtils.getUngrantedPermissions(context, new String[]{}).size() != 0) {
            return "unknown";
        }
        String retString;
        try {
            // getDeviceId can throw or return null or empty, depending on permission and device;
            // each of those cases ends as "unknown".
            retString = telManager.getDeviceId();
            if (TextUtils.isEmpty(retString)) {
                return "unknown";
            }
        } catch (Exception e) {
            return "unknown";
        }
        return retString;
    }

}
