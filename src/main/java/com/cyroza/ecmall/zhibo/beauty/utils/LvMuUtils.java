/*
 * Holds process-wide static state for the beauty feature: a green-screen resource list mirrored to
 * an ACache disk entry, a default resource index and an in-memory version number.
 * getGreenScreenList reloads the list from the cache only when memory holds nothing, while
 * setGreenScreenList writes both places. setBeautyVersion must run before dealBeautyVersionLogic,
 * which compares that version with the one kept in SharedPreferences and, when they differ, stores
 * BeautyInfo as JSON and the new version.
 */
package com.cyroza.ecmall.zhibo.beauty.utils;


import com.cyroza.mobile.frame.gutils.ListUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyroza.ecmall.zhibo.beauty.bean.GomeBeautyBean;
import com.cyroza.ecmall.zhibo.beauty.constant.GomeBeautyServerConstants;
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.mcp.cache.text.file.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LvMuUtils {
    private static String KEY = "gomeBeautyRes";
    private static int mDefaultRes = 0;
    private static List<GomeBeautyBean> greenScreenList =
            new ArrayList<GomeBeautyBean>();
    /**
     * -1 means no version has been set; isBeautyVersionChange then reports no change.
     */
    private static long mBeautyVersion = -1;

    public static long getBeautyVersion() {
        return mBeautyVersion;
    }

    /**
     * Only the in-memory value changes; context is not used here.
     */
    public static void setBeautyVersion(Context context, long beautyVersion) {
        mBeautyVersion = beautyVersion;
    }

    public static int getDefaultRes() {
        return mDefaultRes;
    }

    public static void setDefaultRes(int defaultRes) {
        mDefaultRes = defaultRes;
    }

    //获取绿幕资源
    public static List<GomeBeautyBean> getGreenScreenList(Context mContext) {
        try {
            // The disk cache is read only when the in-memory list is empty, so a list set earlier
            // is returned without a cache read.
            if (ListUtils.isEmpty(greenScreenList) && mContext != null) {
                ACache mCache = ACache.get(mContext);
                if (mCache != null) {
                    // If the stored object is not a list, the cast throws, the exception is caught
                    // below and the field keeps its old value.
                    greenScreenList = (List<GomeBeautyBean>) mCache.getObject(KEY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return greenScreenList;
    }

    //设置绿幕资源
    public static void setGreenScreenList(Context mContext, List<GomeBeautyBean> lvmu) {
        // Memory is updated even when context is null or the disk write fails; lvmu must also be
        // Serializable, or the cast below throws and is caught.
        greenScreenList = lvmu;
        if (mContext != null) {
            try {
                ACache mCache = ACache.get(mContext);
                if (mCache != null) {
                    mCache.put(KEY, (Serializable) lvmu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //重置绿幕资源
    public static void clear() {
        // Only the in-memory list is emptied, which is also the caller's list passed to the
        // setter; the cached copy stays, so the next getGreenScreenList reloads it.
        if (!ListUtils.isEmpty(greenScreenList)) {
            greenScreenList.clear();
        }
    }

    public static boolean isCustomType(int type) {
        if (!ListUtils.isEmpty(GomeBeautyServerConstants.mTypeList))
            return GomeBeautyServerConstants.mTypeList.contains(type);
        else
            return false;
    }

    public static boolean isGreenScreenType(int type) {
        return GomeBeautyServerConstants.TYPE_LVMU == type;
    }

    /**
     * 持久化数据
     */
    public static void saveBeautyInfoToSP(BeautyInfo beautyInfo, Context context) {
        if (beautyInfo == null || context == null)
            return;
        Gson gson = new Gson();
        String beautyInfoStr = gson.toJson(beautyInfo, new TypeToken<BeautyInfo>() {}.getType());
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gomebeauty",
                0);
        Editor editor = sharedPreferences.edit();
        editor.putString("beautycontent", beautyInfoStr);
        editor.commit();
    }

    public static void saveBeautyVersionToSP(long beautyVersion, Context context) {
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "gomeBeautyVersion", 0);
        Editor editor = sharedPreferences.edit();
        editor.putLong("beautyVersion", beautyVersion);
        editor.commit();
    }

    public static long getBeautyVersionFromSP(Context mContext) {
        if (mContext == null)
            return -2;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "gomeBeautyVersion", 0);
        return sharedPreferences.getLong("beautyVersion", -2);
    }

    //处理美颜版本号的逻辑
    public static void dealBeautyVersionLogic(Context context, BeautyInfo beautyInfo) {
        if (context == null)
            return;
        if (isBeautyVersionChange(context)) {
            saveBeautyInfoToSP(beautyInfo, context);
            // A null beautyInfo is skipped, but the version is still saved, so later calls see no
            // change.
            saveBeautyVersionToSP(getBeautyVersion(), context);
        }
    }

    //判断美颜版本号是否变化
    public static boolean isBeautyVersionChange(Context mContext) {
        if (mContext == null)
            return false;
        long spVersion = getBeautyVersionFromSP(mContext);
        long httpVersion = getBeautyVersion();
        if (-1 == httpVersion) { //版本号未设置，不处理
            return false;
        }
        // Example: server version 5 with stored -2 gives true; after saving, stored 5 gives false.
        if (httpVersion != spVersion) {
            return true;
        } else {
            return false;
        }
    }

}
