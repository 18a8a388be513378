/*
 * Serves the same remote request call through Retrofit: the method and contentType strings select
 * one of the HttpService calls, each taking the full URL. An ApiCallback subclass records the
 * status code and body text in onResponse before passing a rebuilt MResponse to the base class,
 * whose dispatch leads to onSuccess or one of the failure hooks. onSuccess answers with status and
 * responseBody, while onFailure, onError and onNetError each answer with an empty map.
 */
package cn.cyroza.staff.flutter.plugin;

import android.util.Log;

import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GFieldMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Provides http request capabilities. Using retrofit for implementation.
 */
public class HttpPlugin2 extends BasePlugin {
    private static final String TAG = "HttpPlugin";

    /**
     * Accepted values of the contentType and method parameters.
     */
    public static final String MEDIA_TYPE_FORM = "WWW-FORM";
    public static final String MEDIA_TYPE_JSON = "JSON";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST_BODY = "POST_BODY";
    public static final String METHOD_GET_BODY = "GET_BODY";

    private Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    @RemoteMethod
    public void request(final PluginResult result, Map<String, Object> params) throws IOException {
        String url = (String) params.get("url");
        String httpMethod = (String) params.get("method");
        Map<String, Object> data = (Map<String, Object>) params.get("data");
        String mediaType = (String) params.get("contentType");
        Boolean showFailure = (Boolean) params.get("showFailure");

        // default value
        if (httpMethod == null) {
            httpMethod = METHOD_POST_BODY;
        }
        if (mediaType == null) {
            mediaType = MEDIA_TYPE_FORM;
        }
        // A missing data map becomes an empty map, so no service call receives null.
        if (data == null) {
            data = Collections.emptyMap();
        }
        if (showFailure == null) {
            showFailure = true;
        }

        // A service proxy is created from HttpApi on every request.
        HttpService mHttpService = HttpApi.getInstance().create(HttpService.class);
        Call<Object> mCall = null;
        // POST_BODY ignores the content type, and GET and GET_BODY both send the data as query
        // parameters. Any other method, or POST with a content type other than WWW-FORM or JSON,
        // throws before a request is made.
        switch (httpMethod) {
            case METHOD_POST_BODY:
                mCall = mHttpService.postBody(url, data);
                break;
            case METHOD_POST:
                switch (mediaType) {
                    case MEDIA_TYPE_FORM:
                        mCall = mHttpService.postForm(url, data);
                        break;
                    case MEDIA_TYPE_JSON:
                        mCall = mHttpService.postJson(url, data);
                        break;
                    default:
                        throw new RuntimeException("Unsupported method-type " + mediaType);
                }
                break;
            case METHOD_GET:
            case METHOD_GET_BODY:
                mCall = mHttpService.getJson(url, data);
                break;
            default:
                throw new RuntimeException("Unsupported method " + httpMethod);
        }

        // statusCode and bodyString are set in onResponse before super.onResponse runs, so
        // onSuccess reads the values of the current response.
        mCall.enqueue(new ApiCallback<Object>(showFailure) {
            private int statusCode;
            private String bodyString;

            @Override protected void onSuccess(Object data) {
                Map<String, Object> res = new HashMap<>();
                res.put("status", statusCode);
                res.put("responseBody", bodyString);

                Log.d(TAG, "Request replied with: " + res.toString());

                result.success(res);
            }

            @Override public void onResponse(Call<Object> call, Response<Object> r) {
                Response mMResponse;

                Gson gson = GsonFactory.getGson();
                statusCode = r.code();

                // For a 2xx reply the body is taken as a map, as Gson yields for a JSON object
                // read as Object. Its status, code and msg entries fill a new MResponse for the
                // base class.
                if (r.isSuccessful()) {
                    //noinspection unchecked
                    Map<String, String> body = (Map) r.body();

                    MResponse mResponse = new MResponse();
                    mResponse.setStatus(body.get("status"));
                    mResponse.setCode(body.get("code"));
                    mResponse.setMsg(body.get("msg"));

                    mMResponse = Response.success(mResponse, r.raw());

                    // bodyString is the body map written back to JSON, not the bytes received, so
                    // number format follows Gson, e.g. a received 1 is read as the double 1.0 and
                    // sent back as 1.0.
                    bodyString = gson.toJson(body);
                } else {
                    mMResponse = Response.error(r.errorBody(), r.raw());

                    bodyString = gson.toJson(r.errorBody());
                }

                super.onResponse(call, mMResponse);
            }

            // Each failure hook runs the base handling first and then answers with an empty map,
            // so the caller sees no status key.
            @Override protected void onFailure(Throwable t) {
                super.onFailure(t);

                Log.d(TAG, "Request failed.", t);

                result.success(Collections.emptyMap());
            }

            @Override protected void onError(String code, String desc, Object data) {
                super.onError(code, desc, data);

                Log.d(TAG, "Request failed with message : " + desc);

                result.success(Collections.emptyMap());
            }

            @Override protected void onNetError() {
                super.onNetError();

                Log.d(TAG, "Request failed due to net error");

                result.success(Collections.emptyMap());
            }
        });
    }

    public interface HttpService {
        @FormUrlEncoded
        @POST
        Call<Object> postForm(@Url String url, @FieldMap Map<String, Object> data);

        @POST
        Call<Object> postJson(@Url String url, @Body Map<String, Object> data);

        @FormUrlEncoded
        @POST
        Call<Object> postBody(@Url String url, @GFieldMap Map<String, Object> data);

        @GET
        Call<Object> getJson(@Url String url, @QueryMap Map<String, Object> data);
    }
}
