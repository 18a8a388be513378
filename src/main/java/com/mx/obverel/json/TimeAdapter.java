package com.mx.obverel.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TimeAdapter extends TypeAdapter<Time> {
    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        // A Time is carried as a JSON number of milliseconds.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getMilliseconds());
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        // Unlike MoneyAdapter, there is no fallback here. A token that can't be read as a long
        // throws and fails the read. A JSON null reads as a null Time.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Long l = in.nextLong();
        return new Time(l);
    }
}
