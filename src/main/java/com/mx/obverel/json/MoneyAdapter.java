package com.mx.obverel.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MoneyAdapter extends TypeAdapter<Money> {
    @Override
    public void write(JsonWriter out, Money value) throws IOException {
        // Anything below 1.0 is written as 0.0, so 0.5 and -3 both become 0.0. Values of 1.0 and
        // above go out unchanged.
        if (value.getValue() < 1.0) {
            out.value(0.0);
        } else {
            out.value(value.getValue());
        }
    }

    @Override
    public Money read(JsonReader in) throws IOException {
        double d = 0f;
        // If the token can't be read as a double, the result falls back to a Money of 0.
        try {
            d = in.nextDouble();
        } catch (Exception e) {
            e.getMessage();
        }

        return new Money(d);
    }
}
