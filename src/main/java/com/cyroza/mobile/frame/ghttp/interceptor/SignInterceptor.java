/*
 * Signs outgoing requests: RequestSigner.sign builds a value sn from the request's parameters or
 * body, a timestamp tsp, the last URL path segment as API name, and config.getScn(). GET and
 * DELETE put sn in the query string, form bodies and non-file multipart bodies get it as an extra
 * field, all-file multipart bodies get it in the query string, and JSON bodies keep their body and
 * URL. Other methods or body types go out unchanged.
 */
package com.cyroza.mobile.frame.ghttp.interceptor;

import android.text.TextUtils;

import com.cyroza.mobile.frame.ghttp.HttpConfig;
import com.cyroza.mobile.frame.ghttp.util.RequestSigner;
import com.cyroza.mobile.frame.gsecret.SecretParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 数据加签拦截类
 * 为请求数据加签
 * 返回加签的请求
 */
public class SignInterceptor implements Interceptor {

    private HttpConfig config;

    public SignInterceptor(HttpConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String scn = config.getScn();
        // tsp is the current time in milliseconds, a dash and SecretParams.tspSuffix, so 1234
        // becomes "1234-" followed by the suffix; the same tsp is signed and passed to the builder
        // below.
        String tsp = System.currentTimeMillis() + "" + "-" + SecretParams.tspSuffix;
        String apiName = RequestSigner.lastPathSegment(request.url().toString());
        String method = request.method();
        boolean isFlag = false;
        String json = null;
        if ("GET".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)) {
            String[] split;
            String paramString = null;
            split = request.url().toString().split("\\?");
            if (split.length == 2) {
                paramString = split[1];
            }

            String sn = RequestSigner.sign(paramString, tsp, apiName, scn);
            String url = request.url().toString();
            // sn is joined to an existing query with & or starts one with ?, so "/x?a=1" becomes
            // "/x?a=1&sn=..." and "/x" becomes "/x?sn=...".
            String format = String.format(url.contains("?") ? "&%s=%s" : "?%s=%s", "sn", sn);
            builder.url(url.concat(format));
            isFlag = true;
            if (!TextUtils.isEmpty(sn)) {
                builder.b("sn", sn);
            }
        } else if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
            MediaType type = request.body().contentType();
            if (type != null && type.toString().indexOf("application/json") != -1) {
                RequestBody copy = request.body();
                // The JSON body is written into an in-memory buffer and read back as UTF-8 so its
                // text can be signed; the request body itself is not replaced.
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
                copy.writeTo(bufferedSink);
                json = bufferedSink.buffer().readString(Charset.forName("utf-8"));
                String sn = RequestSigner.sign(json, tsp, apiName, scn);
                isFlag = true;
                if (!TextUtils.isEmpty(sn)) {
                    builder.b("sn", sn);
                }
            } else {
                RequestBody body = request.body();
                if (request != null) {
                    if (body instanceof FormBody) {
                        // The form is rebuilt field by field so sn can be appended; the value of a
                        // field named body, in any case, is what gets signed, and with no such
                        // field json stays null.
                        FormBody.Builder form = new FormBody.Builder();
                        FormBody fb = (FormBody) request.body();
                        for (int i = 0; i < fb.size(); i++) {
                            String name = fb.b(i);
                            String value = fb.d(i);
                            form.a(name, value);
                            if ("body".equalsIgnoreCase(name)) {
                                json = value;
                            }
                        }
                        String sn = RequestSigner.sign(json, tsp, apiName, scn);
                        form.a("sn", sn);
                        builder.method(request.method(), form.build());
                        isFlag = true;
                        if (!TextUtils.isEmpty(sn)) {
                            builder.b("sn", sn);
                        }
                    } else if (body instanceof MultipartBody) {
                        MultipartBody.Builder multibuilder = new MultipartBody.Builder();
                        multibuilder.setType(MultipartBody.e);

                        MultipartBody requestBody = (MultipartBody) request.body();
                        // isHave starts true and turns false as soon as a part's
                        // Content-Disposition lacks filename=", so it stays true only when every
                        // part carrying that header is a file part.
                        boolean isHave = true;
                        for (int index = 0; index < requestBody.parts().size(); index++) {
                            MultipartBody.Part part = requestBody.part(index);
                            multibuilder.addPart(part);

                            // Headers and body are read from the part's private fields by
                            // reflection; if a field is missing or inaccessible the error is
                            // printed and that part is neither checked nor signed. Only a part
                            // named body supplies the signed text, and the last such part wins.
                            try {
                                Class<?> deleClass = part.getClass();
                                Field headerField = deleClass.getDeclaredField("headers");
                                headerField.setAccessible(true);
                                Field bodyField = deleClass.getDeclaredField("body");
                                bodyField.setAccessible(true);

                                RequestBody body1 = (RequestBody) bodyField.get(part);
                                Headers headers = (Headers) headerField.get(part);
                                String disposition = headers.get("Content-Disposition");
                                if (!TextUtils.isEmpty(disposition)) {
                                    isHave = disposition.contains("filename=\"") ? isHave : false;

                                    if (disposition.contains("name=\"body\"")) {
                                        BufferedSink bufferedSink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
                                        body1.writeTo(bufferedSink);
                                        json = bufferedSink.buffer().readString(Charset.forName("utf-8"));
                                    }
                                }

                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        isFlag = true;
                        String sn = RequestSigner.sign(json, tsp, apiName, scn);
                        // For all-file uploads sn goes on the URL as in the GET branch; otherwise
                        // it is added as a form field after the copied parts.
                        if (isHave) {  //文件
                            String url = request.url().toString();
                            String format = String.format(url.contains("?") ? "&%s=%s" : "?%s=%s", "sn", sn);
                            builder.url(url.concat(format));
                        } else {   //非文件
                            multibuilder.addFormDataPart("sn", sn);
                            builder.a(multibuilder.build());
                        }

                        if (!TextUtils.isEmpty(sn)) {
                            builder.b("sn", sn);
                        }
                    }

                }
            }
        }

        builder.b("tsp", tsp);

        // Only when a branch set isFlag is the modified builder used, tsp included; otherwise the
        // original request proceeds without sn or tsp.
        if (isFlag) {
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(request);
        }
    }
}
