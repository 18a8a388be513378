package com.cyroza.mobile.frame.ghttp.serializer;

import com.cyroza.mobile.frame.ghttp.json.JsonProvider;
import com.google.gson.Gson;

/**
 * The serializer of request and response bodies: the shared Gson.
 */
public class SerializerProvider {
    public static Gson get() {
        return JsonProvider.getDefault();
    }
}
