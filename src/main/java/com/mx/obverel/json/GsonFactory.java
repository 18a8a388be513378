/*
 * Builds a Gson that reads and writes Time and Money through their own adapters; each call returns
 * a new instance.
 */
package com.mx.obverel.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static Gson newGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Time.class, new TimeAdapter());
        gsonBuilder.registerTypeAdapter(Money.class, new MoneyAdapter());

        return gsonBuilder.create();
    }
}
