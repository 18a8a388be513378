/*
 * Builds a new Gson on each call that reads and writes Timestamp and Amount through their custom
 * adapters, while every other type uses Gson's defaults.
 */
package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson 字符解析配置
 */
public class GsonFactory {


    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
        builder.registerTypeAdapter(Amount.class, new AmountAdapter());
        return builder.create();
    }


}
