package com.cyroza.mobile.frame.ghttp.cookielocalmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookie jar's store: each cookie is kept under the host of the response that set it, in
 * memory and in the preferences file "cookie_store" (an entry a cookie, written by
 * SerializableOkHttpCookies), so that cookies outlive the process. A cookie of the same name,
 * domain and path replaces the kept one; one that has expired removes it.
 */
public class PersistentCookieStore {
    private final SharedPreferences preferences;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                String key = entry.getKey();
                hostCookies(key.substring(0, key.indexOf('|'))).put(key, cookie);
            }
        }
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = url.host() + "|" + cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(url.host()).remove(key);
            preferences.edit().remove(key).apply();
        } else {
            hostCookies(url.host()).put(key, cookie);
            preferences.edit().putString(key, encode(cookie)).apply();
        }
    }

    /**
     * The unexpired cookies kept under the URL's host that match it (domain, path, https).
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : hostCookies(url.host()).values()) {
            if (cookie.expiresAt() >= now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
