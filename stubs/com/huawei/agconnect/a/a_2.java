/*
 * Stand-in for the AppGallery Connect services config (com.huawei.agconnect), which no registry
 * serves, under the names the app calls it by: a_2.a(context) reads the app's
 * agconnect-services.json asset, a(path) a value by its slash-separated path ("client/app_id"),
 * null where the file or the value is missing.
 */
package com.huawei.agconnect.a;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class a_2 {
    private final JSONObject config;

    private a_2(JSONObject config) {
        this.config = config;
    }

    public static a_2 a(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            return new a_2(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return new a_2(new JSONObject());
        }
    }

    public String a(String path) {
        JSONObject node = config;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1 && node != null; i++) {
            node = node.optJSONObject(names[i]);
        }
        return node == null ? null : node.optString(names[names.length - 1], null);
    }
}
