/*
 * Stand-in for the face SDK's liveness licence store (not served by any registry). The licence
 * server always refuses, so no licence is kept: checkCachedLicense returns 0 (no licence).
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** The time the kept licence runs until; 0: none. */
    public long checkCachedLicense() {
        return 0;
    }
}
