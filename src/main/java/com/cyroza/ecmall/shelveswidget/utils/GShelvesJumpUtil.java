/*
 * Routes home-page item clicks. Each shorter ghomeJump overload fills in defaults and calls the
 * nine-argument version. That version first tries HybridUtils.openPlugin and, only if it declines,
 * opens item.scheme through SchemeRouter, adding an intcmp query parameter built from bigDataCmp
 * when one is given. findCharRegular supplies the separator test for that parameter, and
 * homeViewAnalysis separately attaches click-tracking properties to a view.
 */
package com.cyroza.ecmall.shelveswidget.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.ecmall.business.recommend.BigDataMinaUtil;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.analysis.GHomeAnalysisBean;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class GShelvesJumpUtil {
    /**
     * Fallback page name used when the caller passes a null or empty pageName.
     */
    public static final String PAGE_NAME = "首页";

    /**
     * 首页跳转
     *
     * @param item                 跳转的数据
     * @param pageName             埋点标记页面名称
     * @param positionCategoryPath 埋点使用的页面区域路径
     * @param position             当前模块位置
     * @param bundle               业务需要传递的参数
     */
    public static void ghomeJump(Context context, AbsHybridPlugin item, String pageName, String positionCategoryPath, int position, Bundle bundle) {
        // Delegates with a null view, an empty bigDataCmp and a null analysisBean.
        ghomeJump(context, null, item, pageName, positionCategoryPath, position, bundle, "", null);
    }

    public static void ghomeJump(Context context, View view, AbsHybridPlugin item, String pageName, String positionCategoryPath, int position, Bundle bundle) {
        ghomeJump(context, view, item, pageName, positionCategoryPath, position, bundle, "", null);
    }

    /**
     * 首页跳转
     *
     * @param view                 点击事件对应的控件,可以为null
     * @param item                 跳转的数据
     * @param pageName             埋点标记页面名称
     * @param positionCategoryPath 埋点使用的页面区域路径
     * @param position             当前模块位置
     * @param bundle               业务需要传递的参数
     * @param bigDataCmp           大数据参数
     */
    public static void ghomeJump(Context context, View view, AbsHybridPlugin item, String pageName, String positionCategoryPath, int position, Bundle bundle, String bigDataCmp) {
        ghomeJump(context, view, item, pageName, positionCategoryPath, position, bundle, bigDataCmp, null);
    }

    public static void ghomeJump(Context context, View view, AbsHybridPlugin item, String pageName, String positionCategoryPath, int position, Bundle bundle, String bigDataCmp, GHomeAnalysisBean analysisBean) {
        // strBigData stays empty unless bigDataCmp is non-empty, in which case
        // BigDataMinaUtil.getIntcmp converts it. This happens before item is checked for null.
        String strBigData = "";
        if (!TextUtils.isEmpty(bigDataCmp)) {
            strBigData = BigDataMinaUtil.getIntcmp(bigDataCmp);
        }
        // A null item ends the jump, and debug builds show a toast so the bad call is noticed.
        if (item == null) {
            if (AppConfig.isDebug) {
                ToastUtils.showText("你的传值AbsHybridPlugin对象为null");
            }
            return;
        }
        // An empty scheme only warns in debug and does not return, because openPlugin below may
        // still handle the item. The scheme fallback returns by itself if the scheme is empty.
        if (TextUtils.isEmpty(item.scheme)) {
            if (AppConfig.isDebug) {
                ToastUtils.showText("你的传值item.scheme对象为“ ”");
            }
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = PAGE_NAME;
        }
        // The plugin route is tried first, and the code builds and opens a URL from item.scheme
        // only when openPlugin returns false.
        if (!HybridUtils.openPlugin(context, item, "")) {
            String url = item.scheme;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!TextUtils.isEmpty("")) {
                bundle.putString(AnalysisKeys.intcmpKey, "");
            }
            // Only a non-empty converted value is appended as the intcmpKey query parameter.
            if (!TextUtils.isEmpty(strBigData)) {
                boolean contains = findCharRegular(url, "?");
                String finalData = strBigData;
                // The "?" test looks at url. Without one, "?" is inserted: url "x"
                // gives "x?" + intcmpKey + "=" + strBigData; otherwise "&" is used.
                url = String.format(contains ? "%s&%s=%s" : "%s?%s=%s", url, AnalysisKeys.intcmpKey, finalData);
            }

            SchemeRouter.open(context, url, bundle, pageName, true);
        }
    }

    //判断字符串是否包含某个字符
    public static boolean findCharRegular(String inputStr, String searchChar) {
        // Returns true when searchChar occurs anywhere in inputStr, found with indexOf. A null
        // inputStr throws NullPointerException.
        if (inputStr.indexOf(searchChar) != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 为扩展 view 直接设置 sensors 埋点参数
     *
     * @param view           要扩展 view 添加 trackData
     * @param scheme         对appDate的赋值，key：scheme，value为点击 view 对应的 item.scheme
     */
    public static void homeViewAnalysis(View view, String scheme, int position, String moduleId) {
        // A null view skips tracking entirely.
        if (view != null) {
            if (position == -1) {
                // A position of -1 is reported as 99, so a caller without a slot index still sends
                // a numeric position.
                position = 99;
            }
            //定义一个Map进行接收数据
            Map<String, Object> propertiesMap = new HashMap<>(8);
            // The $AppClick event carries module_id, position and scheme, with null or empty
            // strings replaced by an empty string so every key has a value.
            propertiesMap.put("module_id", TextUtils.isEmpty(moduleId) ? "" : moduleId);
            propertiesMap.put("position", position);
            propertiesMap.put("scheme", TextUtils.isEmpty(scheme) ? "" : scheme);
            AnalyticsTracker.getInstance().trackViewEvent(view, "$AppClick", propertiesMap);
        }
    }
}
