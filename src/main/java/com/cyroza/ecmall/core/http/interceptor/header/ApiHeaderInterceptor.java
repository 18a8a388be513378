package com.cyroza.ecmall.core.http.interceptor.header;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppState;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.t;
import okhttp3.v;

import retrofit2.RequestBuilder;

public class ApiHeaderInterceptor extends BaseHeaderInterceptor {
    public ApiHeaderInterceptor(Context context) {
        super(context);
    }

    @Override
    public ac intercept(v.a chain) throws IOException {
        aa.a builder = chain.a().e();
        boolean formUrlencoded = false;
        try {
            // the builder's pending headers are private, so they are read by reflection
            Field field = aa.a.class.getDeclaredField("c");
            field.setAccessible(true);
            t.a headerBuild = (t.a) field.get(builder);
            String xheadFrom = headerBuild.c(RequestBuilder.HEADER_FROM);
            // Only the exact value RequestBuilder.VALUE_EC selects the form-urlencoded content
            // type. In that case the marker header is then removed so it is not sent on.
            if (!TextUtils.isEmpty(xheadFrom) && RequestBuilder.VALUE_EC.equals(xheadFrom)) {
                formUrlencoded = true;
            }
            if (formUrlencoded) {
                builder.b(RequestBuilder.HEADER_FROM);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        builder.a("Content-Type", formUrlencoded ? "application/x-www-form-urlencoded;charset=utf-8" : "application/json;charset=utf-8");
        // "0" is sent when no session token is set, including when it is null.
        String sessionToken = "0";
        if (!TextUtils.isEmpty(AppState.sessionToken)) {
            sessionToken = AppState.sessionToken;
        }
        builder.a("X-Prirora-User-Id", sessionToken);
        if (headerEntries != null) {
            for (int i = headerEntries.size() - 1; i >= 0; i--) {
                HeaderEntry entry = headerEntries.get(i);
                final String headerName = entry.getHeaderName();
                // Entries without a header name (jsonp, appVersion, ip, mac) are skipped.
                if (!TextUtils.isEmpty(headerName)) {
                    builder.a(headerName, entry.getValue());
                }
            }
        }
        return chain.a(builder.d());
    }

}
