package com.mx.obverel.json;

import com.google.gson.e;
import com.google.gson.f;

/**
 * Time and Money each get a dedicated adapter. Keep each pair matched by type.
 */
public class GsonFactory {
    public static e newGson() {
        f gsonBuilder = new f();
        gsonBuilder.a(Time.class, new TimeAdapter());
        gsonBuilder.a(Money.class, new MoneyAdapter());

        return gsonBuilder.b();
    }
}
