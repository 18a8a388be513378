/*
 * Contract for supplying the OkHttpClient that the IM code uses.
 */
package com.cyroza.im.bangke.inter;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

@Keep
public interface IMBaseConfig {

    OkHttpClient getClient();

}
