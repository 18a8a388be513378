/*
 * Supplies the host's HTTP setup: user agent, app sign, a Retrofit builder and the handling of an
 * invalid token.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.app.Activity;

public interface RetrofitConfig {
     String getUserAgent();
     String getAppSign();
     void onTokenInvalid(String msg,Activity mActivity);
    Object getRetrofitBuilder();
}
