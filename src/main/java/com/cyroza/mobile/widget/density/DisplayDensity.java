/*
 * Reads the screen density from the application's resources once and caches it, with getInstance
 * sharing one object across callers.
 */
package com.cyroza.mobile.widget.density;

import android.content.Context;
import android.content.res.Resources;

public class DisplayDensity {

    private static DisplayDensity instance;
    private Context context;
    private float density;

    public DisplayDensity(Context context) {
        // Keeping the application context avoids holding a short-lived context inside a long-lived
        // shared instance.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static DisplayDensity getInstance(Context context) {
        if (null == instance) {
            instance = new DisplayDensity(context);
        }
        return instance;
    }

    public float getDensity() {
        // Zero means "not read yet", so a failed lookup leaves it at zero and the next call
        // retries.
        if (density == 0) {
            try {
                Resources dm = context.getResources();
                density = dm.getDisplayMetrics().density;
            } catch (Exception e) {
                // To get rid of crash
                e.printStackTrace();
                // do not set the density;
            }

        }
        return density;
    }

}
