/*
 * Serializes a Timestamp as a bare JSON number of epoch milliseconds and reads it back the same
 * way.
 */
package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TimestampAdapter extends TypeAdapter<Timestamp> {

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getTimeMillis());
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // A JSON null or a token that is not a number makes nextLong throw, whereas AmountAdapter
        // falls back to zero.
        return new Timestamp(in.nextLong());
    }

}
