/*
 * Opens the find-similar screen and passes the caller's previous page name and a FindSimParams
 * parcel as extras.
 */
package com.cyroza.ecmall.business.bridge.mygome.jump;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.mygome.param.FindSimParams;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

/**
 * 我国计划跳转找相似页面桥接类
 */
public class FindSimNavigator {

    public static void openFindSimilar(Context context, String prePageNameKey, FindSimParams findSimParams){
        // A null context or null params returns silently, so the caller gets no sign that nothing
        // opened.
        if(context == null || findSimParams == null ){
            return;
        }
        Intent findSimIntent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.host_find_similar);
        // If the helper gives back null, no screen is started.
        if (findSimIntent != null){
            findSimIntent.putExtra(AnalysisKeys.prePageNameKey, prePageNameKey);
            findSimIntent.putExtra("extra_find_sim", findSimParams);
            context.startActivity(findSimIntent);
        }
    }
}
