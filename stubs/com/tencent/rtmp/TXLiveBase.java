// Stand-in for the live SDK's global entry, which no registry serves. The SDK checks its licence
// with its maker's server, which can't be reached: no licence is ever loaded, so the licence info
// stays empty.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    /** The licence would be fetched from url and checked with key; that can't be done here. */
    public void setLicence(Context context, String url, String key) {
    }

    /** Empty: no licence is loaded. */
    public String getLicenceInfo(Context context) {
        return "";
    }

    /** The version of this stand-in (no SDK is loaded). */
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
