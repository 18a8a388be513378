/*
 * Reads settings the host app declares as meta-data entries in its manifest, under fixed keys that
 * start with gpush_. Each getter fetches the application's meta-data bundle again through
 * PackageManager. A failed lookup, or an app with no meta-data, yields a null bundle, which the
 * string getters turn into an empty string and the int getters into 0.
 */
package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaData {
    /** 获取MetaData信息
     * @return Bundle */
    public static Bundle getMetaData(Context cxt)
    {
        try
        {
            PackageManager pm = cxt.getPackageManager();
            String pkgName = cxt.getPackageName();
            // Without the GET_META_DATA flag the returned ApplicationInfo carries no metaData
            // bundle.
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return ai.metaData;
        }
        catch (Exception e)
        {
            // Any failure, such as the package not being found, comes back as null, the same as
            // having no meta-data at all.
            return null;
        }
    }

    public static String getMetaString(Context context, String key) {
        Bundle bundle = getMetaData(context);
        if (bundle == null) {
            return "";
        }
        return bundle.getString(key, "");
    }

    public static int getMetaInt(Context context, String key) {
        Bundle application = getMetaData(context);
        if (application == null) {
            return 0;
        }
        // Bundle.getInt returns 0 when the key is absent, so callers cannot tell a missing icon
        // resource id from an explicit 0.
        return application.getInt(key);
    }


    /** 获取应用别名
     * @return String */
    public static String getAppAlias(Context context)
    {
        return getMetaString(context, "gpush_appAlias");
    }

    /** 获取UserAgent
     * @return String */
    public static String getAppUserAgent(Context context)
    {
        return getMetaString(context, "gpush_appUserAgent");
    }

    /** 获取AppKey
     * @return String */
    public static String getAppKey(Context context)
    {
        return getMetaString(context, "gpush_appkey");
    }

    /** 获取用户敲击Push通知会打开的Activity
     * @return String */
    public static String getPushIntentClass(Context context) {
        return getMetaString(context, "gpush_pushIntentClass");
    }

    public static int getSmallIcon(Context context) {
        return getMetaInt(context, "gpush_smallIcon");
    }

    public static int getIcon(Context context) {
        return getMetaInt(context, "gpush_icon");
    }

    public static int getSmallIconTransparent(Context context) {
        return getMetaInt(context, "gpush_smallIconTransparent");
    }
}
