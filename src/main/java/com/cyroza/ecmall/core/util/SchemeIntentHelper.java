package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyroza.ecmall.core.R;

/**
 * app 协议跳转的帮助类。
 */
public class SchemeIntentHelper {

    public static String pushSign = "pushsign";

    public static String pushService = "pushSertvice";

    /**
     * 构建协议跳转intent，通过host进行页面区分。
     * 未解析到当前进程内的页面时返回原始intent。
     * 已废弃，请使用 SchemeIntentHelper#createViewIntent
     *
     * @param id host的id
     * @return 构建好的intent
     */

    @Deprecated
    public static Intent createViewIntentLegacy(Context context, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s://%s", context.getString(R.string.base_scheme),
                context.getString(id))));
        Intent componentIntent = IntentResolver.resolveIntent(context, intent);

        if (componentIntent != null) {
            return componentIntent;
        }

        return intent;
    }

   // 未解析到当前进程内的页面时返回 null
   public static Intent createViewIntent(Context context, int id){
       // Builds the same URI as the legacy method; callers must check for null before starting the
       // intent.
       Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s://%s", context.getString(R.string.base_scheme),
               context.getString(id))));
       Intent componentIntent = IntentResolver.resolveIntent(context, intent);

       if (componentIntent != null) {
           return componentIntent;
       }

       return  null;
   }

}
