/*
 * Sends a tap on a CMS floor item, or a raw scheme, to its destination. JumpByType hands the item
 * to financeJumpCommon, which first tries to open it as a hybrid plugin. Only when that fails does
 * it fall back to jumpCommon, which adds the tracking code to a Bundle and opens the scheme
 * through SchemeRouter.
 */
package com.cyroza.ecmall.business.scheme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.product.bean.CmsFloorItem;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

@Keep
public class HomeJumpUtil {

    /**
     * floorItem must not be null, because promsName is read here before financeJumpCommon's null
     * check. This overload uses an empty extra and position -1.
     */
    public static void JumpByType(Context context, CmsFloorItem floorItem, String source) {
        financeJumpCommon(context, floorItem, floorItem.promsName, source, "", -1, true);
    }

    public static void JumpByType(Context context, CmsFloorItem floorItem, String source, String extra,
            int position) {
        financeJumpCommon(context, floorItem, floorItem.promsName, source, extra, position, true);
    }

    public static void jumpCommon(Context context, String scheme, String title, String source,
            String extra, int position, boolean flag, Bundle bundle, String intcmp) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }

        // A non-empty intcmp is stored under AnalysisKeys.intcmpKey, and a Bundle is created if
        // none was passed. Title, extra, position and flag do not affect the routing here.
        if (!TextUtils.isEmpty(intcmp)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(AnalysisKeys.intcmpKey, intcmp);
        }
        SchemeRouter.open(context, scheme, bundle, source, true);

    }

    public static void jumpCommon(Context context, String scheme, String title, String source, String extra,
            int position, boolean flag, String intcmp) {
        jumpCommon(context, scheme, title, source, extra, position, flag, null, intcmp);
    }

    public static void financeJumpCommon(Context context, AbsHybridPlugin plugin, String title, String source,
            String extra, int position, boolean flag) {
        if (plugin == null) {
            return;
        }

        // A false result sends plugin.scheme through jumpCommon with an empty intcmp, so no
        // tracking key is added on this path.
        boolean bool = HybridUtils.openPlugin(context, plugin, "");

        if (!(bool)) {
            jumpCommon(context, plugin.scheme, title, source, extra, position, true, "");
        }
    }

    /**
     * Returns true when target occurs anywhere in text, e.g. ("abc", "b") gives true. A null text
     * or target throws NullPointerException.
     */
    public static boolean filterCharRegular(String text, String target) {
        return (text.indexOf(target) != -1);
    }
}
