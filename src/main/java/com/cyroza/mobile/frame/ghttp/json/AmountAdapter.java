/*
 * Gson adapter that writes an Amount as a bare JSON number and reads it back. It clamps small
 * values on output and turns unreadable input into zero.
 */
package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 金额的gosn 解析配置
 */
public class AmountAdapter extends TypeAdapter<Amount> {

    @Override
    public void write(JsonWriter out, Amount value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any value below 1 is written as 0.0, including negatives and fractions such as 0.5.
        if (value.getValue() < 1) {
            out.value(0.0);
        } else {
            out.value(value.getValue());
        }
    }

    @Override
    public Amount read(JsonReader in) throws IOException {

        double amount = 0.0;
        // If nextDouble cannot read the token, for example a JSON null, that value is skipped and
        // an Amount of 0.0 is returned.
        try {
            amount = in.nextDouble();
        } catch (Exception e) {
            e.getMessage();
            in.skipValue();
        }
        return new Amount(amount);
    }
}
