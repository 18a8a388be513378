/*
 * Turns a remote request call into an OkHttp request and answers with the HTTP status and raw body
 * text. The method string picks a RequestMethod, which sets the HTTP verb, may rewrite the URL and
 * may reshape the data. The contentType string picks a ContentType, which encodes the data as the
 * request body. Each response or failure is also passed to an ApiCallback on the main thread,
 * while the PluginResult gets a map with status and responseBody, or an empty map when the call
 * fails. The inner strategy classes share the outer Gson instance.
 */
package cn.cyroza.staff.flutter.plugin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provides http request capabilities.
 */
public class HttpPlugin extends BasePlugin {
    private static final String TAG = "HttpPlugin";

    private Gson gson = new Gson();
    /**
     * OkHttp runs its callbacks on its own worker threads, so every ApiCallback call below is
     * posted through this main-thread handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    @RemoteMethod
    public void request(final PluginResult result, Map<String, Object> params) throws IOException {
        // Each parameter is cast without a check, so a value of another type from the caller
        // throws ClassCastException before any request is built.
        String url = (String) params.get("url");
        String method = (String) params.get("method");
        Map<String, Object> data = (Map<String, Object>) params.get("data");
        String contentType = (String) params.get("contentType");
        Boolean showFailure = (Boolean) params.get("showFailure");

        // default configuration
        if (method == null) {
            // With nothing given, the call is POST_BODY as a urlencoded form, so the whole data
            // map travels as one JSON string in a form field named body.
            method = "POST_BODY";
        }
        if (contentType == null) {
            contentType = "WWW-FORM";
        }
        if (showFailure == null) {
            showFailure = true;
        }

        // construct request method object
        RequestMethod methodObj;
        // Unknown method names fall through to PostBody, just as a missing one does. GET and
        // GET_NOBODY give the same plain GET, and POST and POST_NOBODY give the same plain POST.
        switch (method) {
            case "GET":
            case "GET_NOBODY":
                methodObj = new Get();
                break;

            case "GET_BODY":
                methodObj = new GetBody();
                break;

            case "POST":
            case "POST_NOBODY":
                methodObj = new Post();
                break;

            case "POST_BODY":
            default:
                methodObj = new PostBody();
        }

        // construct content type object
        ContentType contentTypeObj;
        // Any content type other than JSON, unknown names included, gives form encoding.
        switch (contentType) {
            case "JSON":
                contentTypeObj = new Json();
                break;

            case "WWW-FORM":
            default:
                contentTypeObj = new Form();
        }

        // The URL is built from the original data map before buildData reshapes it, and only
        // GetBody changes the URL.
        String usedUrl = methodObj.buildUrl(url, data);
        Map<String, Object> usedData = methodObj.buildData(data);
        RequestBody requestBody = null;
        // OkHttp permits no body on GET and Request.Builder.method rejects a non-null one, so for
        // GET and GET_BODY the body stays null and usedData shows up only in the log.
        if (HttpMethod.permitsRequestBody(methodObj.getHttpMethod())) {
            requestBody = contentTypeObj.buildRequestBody(usedData);
        }

        Log.d(TAG, String.format("Request with method=%s(%s), contentType=%s(%s), url=%s, data=%s",
                methodObj.getHttpMethod(), method, contentTypeObj.mediaType(), contentType, usedUrl, usedData));

        final Request mRequest = new Request.Builder()
                .url(usedUrl)
                .method(methodObj.getHttpMethod(), requestBody)
                .build();
        // The client is chosen from the lower-cased URL scheme, so HTTP and http select the same
        // client.
        OkHttpClient okHttpClient = getOkHttpClient(new URL(usedUrl).getProtocol().toLowerCase());
        // Its onSuccess is empty. The callback is fed responses and failures only so that
        // ApiCallback's shared handling runs with the showFailure flag, and the caller's answer
        // goes through result instead.
        final Callback<MResponse> mCallback = new ApiCallback<MResponse>(showFailure) {
            @Override protected void onSuccess(MResponse data) {}
        };
        okHttpClient.newCall(mRequest).enqueue(new okhttp3.Callback() {
            // A network-level failure answers with an empty map, so the caller can tell it apart
            // by the missing status key.
            @Override public void onFailure(okhttp3.Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override public void run() {
                        mCallback.onFailure(null, new RuntimeException("Request error in HttpPlugin", e));
                    }
                });

                Log.e(TAG, "Request failed.", e);

                result.success(Collections.emptyMap());
            }

            @Override public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                final Response mMResponse;
                // The body can be read only once, so its text is kept here and reused both for
                // parsing and for responseBody.
                String serverJson = response.body() != null ? response.body().string() : null;

                // Only a 2xx status with a body is parsed into an MResponse, and a parse error
                // takes the failure path instead.
                if (response.isSuccessful() && serverJson != null) {
                    try {
                        mMResponse = Response.success(GsonFactory.createGson().fromJson(serverJson, MResponse.class), response);
                    } catch (final Exception ex) {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                mCallback.onFailure(null, new RuntimeException("Error in parsing response", ex));
                            }
                        });

                        Log.e(TAG, "Request failed.", ex);

                        result.success(Collections.emptyMap());
                        // Returning here keeps the code below from calling result.success a second
                        // time.
                        return;
                    }
                } else {
                    // A non-2xx status is passed on as an error response that carries the raw
                    // OkHttp response.
                    mMResponse = Response.error(response.body(), response);
                }

                handler.post(new Runnable() {
                    @Override public void run() {
                        mCallback.onResponse(null, mMResponse);
                    }
                });

                // The caller gets status and body text for error statuses too, e.g. status 500
                // with its body text. responseBody is null when the reply had no body.
                Map<String, Object> res = new HashMap<>();
                res.put("status", response.code());
                res.put("responseBody", serverJson);

                Log.d(TAG, "Request replied with: " + res.toString());

                result.success(res);
            }
        });
    }

    /**
     * Maps a lower-case scheme to the factory's plain-http or https client, and any other scheme
     * throws RuntimeException.
     */
    @NonNull
    private OkHttpClient getOkHttpClient(String protocol) {
        OkHttpClient okHttpClient;
        if (protocol.equals("http")) {
            okHttpClient = OkHttpClientFactory.getInstance().getHttpClient();
        } else if (protocol.equals("https")) {
            okHttpClient = OkHttpClientFactory.getInstance().getHttpsClient();
        } else {
            throw new RuntimeException("Unknown protocol: " + protocol);
        }
        return okHttpClient;
    }

    /**
     * Encoding strategy for the request body, and mediaType also feeds the request log.
     */
    abstract class ContentType {
        public abstract MediaType mediaType();

        public abstract RequestBody buildRequestBody(Map<String, Object> params);
    }

    /**
     * Sends the data map as one JSON object, and a null map is written as the JSON text null.
     */
    class Json extends ContentType {

        @Override
        public MediaType mediaType() {
            return MediaType.parse("application/json");
        }

        @Override
        public RequestBody buildRequestBody(Map<String, Object> params) {
            return RequestBody.create(mediaType(), gson.toJson(params));

        }
    }

    /**
     * Sends each top-level entry as a urlencoded form field, and a null map gives an empty form.
     */
    class Form extends ContentType {

        @Override
        public MediaType mediaType() {
            return MediaType.parse("application/x-www-form-urlencoded");
        }

        @Override
        public RequestBody buildRequestBody(Map<String, Object> params) {
            FormBody.Builder builder = new FormBody.Builder();

            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each value is sent as its toString(), e.g. the Integer 5 becomes "5" and a
                    // nested map becomes Map.toString() text. Null values are left out.
                    if (entry.getValue() != null) {
                        builder.add(entry.getKey(), entry.getValue().toString());
                    }
                }
            }

            return builder.build();
        }
    }

    /**
     * HTTP verb strategy in which, by default, the URL and data pass through unchanged.
     */
    abstract class RequestMethod {
        public abstract String getHttpMethod();

        public String buildUrl(String url, Map<String, Object> paramMap) {
            return url;
        }

        public Map<String, Object> buildData(Map<String, Object> paramMap) {
            return paramMap;
        }
    }

    /**
     * Plain GET, where the data reaches only the log because the request carries no body and the
     * URL is left as given.
     */
    class Get extends RequestMethod {

        @Override
        public String getHttpMethod() {
            return "GET";
        }
    }

    /**
     * Plain POST, where the data map is encoded directly by the chosen ContentType.
     */
    class Post extends RequestMethod {

        @Override
        public String getHttpMethod() {
            return "POST";
        }
    }

    /**
     * Wraps the whole data map into one entry named body that holds its JSON text, e.g. {a=x}
     * becomes a map whose only key body holds the string {"a":"x"}. A null map gives an empty map,
     * so no field is sent.
     */
    abstract class BodyRequestMethod extends RequestMethod {
        static final String PARAM_BODY = "body";

        @Override
        public Map<String, Object> buildData(Map<String, Object> paramMap) {
            Map<String, Object> usedParams = new HashMap<>();
            if (paramMap != null) {
                usedParams.put(PARAM_BODY, gson.toJson(paramMap));
            }
            return usedParams;
        }
    }

    /**
     * POST with the wrapped data, encoded by the chosen ContentType; with the default form type
     * this is one field named body.
     */
    class PostBody extends BodyRequestMethod {

        @Override
        public String getHttpMethod() {
            return "POST";
        }
    }

    /**
     * GET that carries the data in the URL query instead of in a body.
     */
    class GetBody extends BodyRequestMethod {

        @Override
        public String getHttpMethod() {
            return "GET";
        }

        @Override
        public String buildUrl(String url, Map<String, Object> paramMap) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

            // A null data map leaves the URL as given. Otherwise the body query parameter holds
            // the JSON text of the map that buildData returns, which itself holds the data's JSON
            // under the key body.
            if (paramMap != null) {
                Map<String, Object> bodyParams = buildData(paramMap);

                uriBuilder.appendQueryParameter(PARAM_BODY, gson.toJson(bodyParams));
            }
            return uriBuilder.build().toString();
        }
    }
}
