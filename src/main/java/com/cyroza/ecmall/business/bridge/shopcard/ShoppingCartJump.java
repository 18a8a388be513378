/*
 * Opens the shopping cart screen with the boolean extra "params_show_bottom". One entry point
 * builds the intent with createViewIntentLegacy and starts it through
 * AbsSubActivity.startActivity(intent, pushSign). The other uses createViewIntent and a plain
 * Context.startActivity.
 */
package com.cyroza.ecmall.business.bridge.shopcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class ShoppingCartJump {
    /**
     * The activity is cast to AbsSubActivity, so passing any other Activity type throws
     * ClassCastException.
     */
    public static void startShoppingCartWithTag(Activity activity, boolean showBottom,String pushSign) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(activity, R.string.home_ShoppingCartNewActivity);
        intent.putExtra("params_show_bottom", showBottom);
        ((AbsSubActivity) activity).startActivity(intent, pushSign);
    }
    
    /**
     * 购物车
     * @param context
     * @param showBottom
     */
    public static void startShoppingCart(Context context, boolean showBottom) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.home_ShoppingCartNewActivity);
        intent.putExtra("params_show_bottom", showBottom);
        context.startActivity(intent);
    }
}
