/*
 * Supplies the IM code's OkHttpClient. Each getClient call takes a client from
 * OkHttpClientFactory, re-initialises GHttp with an OkHttpStack over that same client, then
 * returns it, so GHttp and the caller use one client.
 */
package com.cyroza.im.bangke.imp;

import androidx.annotation.Keep;

import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.im.bangke.inter.IMBaseConfig;
import com.cyroza.imintegration.TaggedComponent;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;

import okhttp3.OkHttpClient;

@Keep
public class IMBaseConfigImpl extends TaggedComponent implements IMBaseConfig {

    @Override
    public OkHttpClient getClient() {
        OkHttpClient client = OkHttpClientFactory.getInstance().getHttpClientOrCustom();
        GHttp.getInstance().initGHttp(OkHttpStack.getInstance(client));
        return client;
    }
}
