package com.mx.obverel.net.converter;

import android.util.Log;

import com.google.gson.e;
import com.google.gson.r;

import java.io.IOException;

import okhttp3.ad;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ad, T> {
    private final e gson;
    private final r<T> adapter;

    GsonResponseBodyConverter(e gson, r<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ad value) throws IOException {
        gson.a(value.charStream());
        // The whole content is held as a string so it can be logged and then parsed from that same
        // text.
        String json = value.string();//保留原json
        // The full response is logged at info level under the tag "api".
        Log.i("api", "response --> " + json);
        return adapter.fromJson(json);
    }
}
