package com.mx.obverel.net.converter;

import com.google.gson.e;
import com.google.gson.r;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.ab;
import okhttp3.w;

import okio.c;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, ab> {
    /**
     * Declares UTF-8 to match the charset of the writer below, so the bytes and the header agree.
     */
    private static final w MEDIA_TYPE = w.b("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final e gson;
    private final r<T> adapter;

    GsonRequestBodyConverter(e gson, r<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public ab convert(T value) throws IOException {
        c buffer = new c();
        // The JSON characters are encoded to UTF-8 bytes as they are written.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.c(), UTF_8);

        JsonWriter jsonWriter = gson.a(outputStreamWriter);
        adapter.write(jsonWriter, value);
        // Closing jsonWriter also closes and flushes the OutputStreamWriter. Reading the bytes
        // before this could lose characters still held in the writer.
        jsonWriter.close();
        return ab.create(MEDIA_TYPE, buffer.o());
    }
}
