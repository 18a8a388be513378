/*
 * Reads a response body as text, logs it under the api tag, and parses it with the given Gson
 * adapter.
 */
package com.mx.obverel.net.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        gson.newJsonReader(value.charStream());
        // string() loads the whole body into memory and consumes it, so the same text feeds both
        // the log line and the parse.
        String json = value.string();//保留原json
        Log.i("api", "response --> " + json);
        return adapter.fromJson(json);
    }
}
