/*
 * Adds the request headers for API calls, on top of whatever the caller already set. It first
 * reads the builder's pending headers by reflection. If the marker header equals
 * RequestBuilder.VALUE_EC, it drops the marker and sends form-urlencoded instead of JSON. It then
 * sets the session header and copies every named entry from the shared list that
 * BaseHeaderInterceptor builds.
 */
package com.cyroza.ecmall.core.http.interceptor.header;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppState;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiHeaderInterceptor extends BaseHeaderInterceptor {
    public ApiHeaderInterceptor(Context context) {
        super(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // newBuilder copies the original request, so each change below goes only into the request
        // passed on to proceed.
        Request.Builder builder = chain.request().newBuilder();
        boolean formUrlencoded = false;
        try {
            // the builder's pending headers are private, so they are read by reflection
            Field field = Request.Builder.class.getDeclaredField("headers");
            field.setAccessible(true);
            // This is the same Headers.Builder that removeHeader and header change later, so it
            // reflects the request as the caller built it.
            Headers.Builder headerBuild = (Headers.Builder) field.get(builder);
            String xheadFrom = headerBuild.get(RequestBuilder.HEADER_FROM);
            // Only an exact match on the value switches to form encoding, and any other value
            // leaves the marker header in place.
            if (!TextUtils.isEmpty(xheadFrom) && RequestBuilder.VALUE_EC.equals(xheadFrom)) {
                formUrlencoded = true;
            }
            // The marker is removed before the request is sent on, so only the caller's intent
            // reaches this interceptor and the server never sees the marker.
            if (formUrlencoded) {
                builder.removeHeader(RequestBuilder.HEADER_FROM);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // header() replaces any Content-Type the caller set, so the choice made above always wins.
        builder.header("Content-Type", formUrlencoded ? "application/x-www-form-urlencoded;charset=utf-8" : "application/json;charset=utf-8");
        // With no session token the header still goes out, with the value "0" instead of an empty
        // string.
        String sessionToken = "0";
        if (!TextUtils.isEmpty(AppState.sessionToken)) {
            sessionToken = AppState.sessionToken;
        }
        builder.header("X-Prirora-User-Id", sessionToken);
        if (headerEntries != null) {
            // Walking backwards means that, if two entries share a name, the earlier one is set
            // last and wins. Because header() replaces values, these entries also override caller
            // headers with the same name.
            for (int i = headerEntries.size() - 1; i >= 0; i--) {
                HeaderEntry entry = headerEntries.get(i);
                final String headerName = entry.getHeaderName();
                // Entries made with the two-argument HeaderEntry constructor have a null header
                // name, so they are skipped here and never sent.
                if (!TextUtils.isEmpty(headerName)) {
                    builder.header(headerName, entry.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }

}
