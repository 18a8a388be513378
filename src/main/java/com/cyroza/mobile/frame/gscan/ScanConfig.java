/*
 * Process-wide singleton holding the scan result callback and optional layout settings. The
 * Builder does not create a config; each Builder writes into the same shared instance, so the last
 * callback set by any builder wins and build always returns that instance. The name and layout
 * callback are only read here.
 */
package com.cyroza.mobile.frame.gscan;

import com.cyroza.mobile.frame.gscan.result.callback.ScanResultCallback;

public class ScanConfig {

    private static final String TAG = "com.cyroza.mobile.frame.gscan.c";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ScanConfig instance;

    private String name;

    private LayoutListener callback;

    private ScanResultCallback resultCallback;


    public static ScanConfig getInstance() {
        if (instance == null) {
            synchronized (ScanConfig.class) {
                if (instance == null) {
                    instance = new ScanConfig();
                }
            }
        }
        return instance;
    }

    private ScanConfig() {
    }


    public String getName() {
        return name;
    }

    public LayoutListener getCallback() {
        return callback;
    }

    public ScanResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * Private, so the callback can only be changed through Builder.withResultCallback.
     */
    private void setResultCallback(ScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public static class Builder {
        /**
         * Bound to the singleton, not a fresh config; changes apply immediately, even if build is
         * never called.
         */
        private ScanConfig config =
                ScanConfig.getInstance();

        public ScanConfig.Builder withResultCallback(ScanResultCallback resultCallback) {
            config.setResultCallback(resultCallback);
            return this;
        }

        public ScanConfig build() {
            return config;
        }
    }

}
