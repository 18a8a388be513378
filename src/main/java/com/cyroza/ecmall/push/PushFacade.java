/*
 * Static entry points for push setup, stopping, activity results and enabling; each method
 * forwards its arguments unchanged to one method on the shared GPushContext singleton, so callers
 * never hold that instance themselves.
 */
package com.cyroza.ecmall.push;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.GPushContext;

public class PushFacade {

    public static void init(Context context, boolean gomePushStart) {
        GPushContext.getInstance().init2(context, gomePushStart);
    }

    public static void stop() {
        GPushContext.getInstance().register2();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GPushContext.getInstance().onActivityResult2(requestCode, resultCode, data);
    }

    public static void setEnabled(Context context, boolean enabled) {
        GPushContext.getInstance().initHttp(context, enabled);
    }
}
