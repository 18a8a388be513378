/*
 * Opens the search screen with a SearchInputParam carried in the intent. It starts the screen for
 * a result from an AbsSubActivity, and starts it plainly otherwise.
 */
package com.cyroza.ecmall.business.search.launcher;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.search.request.SearchInputParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class SearchLauncher {

    /**
     * Builds a fresh SearchInputParam with only the three topic fields set; every other field
     * keeps its default.
     */
    public static void startSearch(Context context, int fromType, boolean isSingleTopicProduct, TopicElementOperator topicElementOperator, int p_requestCode) {
        SearchInputParam inputParam = new SearchInputParam();
        inputParam.fromType = fromType;
        inputParam.isSingleTopicProduct = isSingleTopicProduct;
        inputParam.topicElementOperator = topicElementOperator;
        startSearch(context, inputParam, p_requestCode);
    }

    public static void startSearch(Context context, SearchInputParam inputParam, int p_requestCode) {
        // The target activity is resolved from the R.string.home_NewSearchExtActivity resource.
        // The param goes under a fixed extra key, which the receiving screen must read with the
        // same key.
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_NewSearchExtActivity);
        intent.putExtra("com.cyroza.eshopnew.EXTRA_INTENT_ENTITY", inputParam);
        // For example, request code 5 from an AbsSubActivity starts for a result, while code 5
        // from any other context, or -1 from anywhere, starts plainly and the code is dropped.
        if((p_requestCode != -1) && (context instanceof AbsSubActivity)) {
            ((AbsSubActivity) context).startActivityForResult(intent, p_requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
