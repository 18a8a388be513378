/*
 * Stand-in for the face SDK's licence client (not served by any registry): it asks the licence
 * server for a licence for the given package and hands it to the registered licence stores. The
 * licence server is not rebuilt: it always refuses, so no store ever gets a licence.
 */
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
    }

    /** Asks for a licence for the package: refused, nothing is stored. */
    public void takeLicenseFromNetwork(String packageName) {
    }
}
