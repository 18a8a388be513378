/*
 * Starts an intent through whichever launcher fits. For a positive request code it prefers the
 * fragment, then an Activity context, and otherwise falls back to a plain start with no result. A
 * code of zero or less always starts through the context.
 */
package com.cyroza.ecmall.business.cashierdesk.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class IntentLauncher {

    public static void startIntent(Context context, Fragment fragment, Intent intent, int requestCode){
        if(requestCode > 0){


            // The fragment takes precedence so that its own onActivityResult receives the result.
            // Context may be null only when a fragment is given with a positive code.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

        }else{
            context.startActivity(intent);
        }

    }
}
