package com.cyroza.mobile.frame.ghttp.converter;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Request and response bodies as JSON, through the given Gson.
 */
public class JsonConverterFactory {
    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
