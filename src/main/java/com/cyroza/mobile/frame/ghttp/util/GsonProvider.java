package com.cyroza.mobile.frame.ghttp.util;

import com.google.gson.Gson;

/**
 * The one Gson of the frame's HTTP layer, for the converters of the app's Retrofit clients.
 */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
