/*
 * Opens the family account page for a result. It builds a view intent from a string-resource host
 * and attaches the caller's previous page name under an analysis key and the serializable
 * parameter. It then hands the intent to the inherited startActivityForResult2 with the given
 * request code.
 */
package com.cyroza.ecmall.business.bridge.family;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.UrlBuilder;
import com.cyroza.ecmall.business.bridge.family.param.FamilyNumberParam;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

/**
 * 家庭账户
 */
public class FamilyNumberBridge extends UrlBuilder {

    public static void openFamilyNumber(Context context, String prePageName, final FamilyNumberParam param, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.host_fns_myfamily);
        intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
        intent.putExtra("familyNumberParam", param);
        startActivityForResult2(context, intent, requestCode);
    }
}
