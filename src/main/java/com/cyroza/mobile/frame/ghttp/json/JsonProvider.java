package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.Gson;

/**
 * The Gson that reads and writes the app's JSON (with the Timestamp and Amount adapters).
 */
public class JsonProvider {
    private static final Gson DEFAULT = GsonFactory.createGson();

    public static Gson getDefault() {
        return DEFAULT;
    }

    public static Gson create() {
        return GsonFactory.createGson();
    }
}
