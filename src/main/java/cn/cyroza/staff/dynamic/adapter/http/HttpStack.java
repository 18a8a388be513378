/*
 * Turns a Weex request into a synchronous OkHttp call and maps the result back into a WXResponse.
 * A lazily created single instance keeps one OkHttpClient per scheme, taken from
 * OkHttpClientFactory on first use and reused afterwards. performRequest builds the URL, header
 * and body, picks the client from the URL's scheme, blocks on execute, and copies status, headers
 * and body text into the response.
 */
package cn.cyroza.staff.dynamic.adapter.http;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpStack {

    private static HttpStack instance = null;

    private OkHttpClient httpClient;
    private OkHttpClient httpsClient;

    public static HttpStack getInstance() {
        if (instance == null) {
            instance = new HttpStack();
        }

        return instance;
    }

    private HttpStack() {
    }

    /**
     * Only http and https are accepted. A malformed URL or any other scheme, such as ftp, raises a
     * RuntimeException, which reaches the caller after the request has already been built.
     */
    private OkHttpClient getHttpClient(String url) {
        OkHttpClient client = null;

        String protocol = null;
        try {
            protocol = new URL(url).getProtocol();
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        Log.d("SDynamicHttpStack","weex getHttpClient with protocol: " + protocol);
        switch (protocol) {
            case "http":
                if (httpClient == null) {
                    httpClient = OkHttpClientFactory.getInstance().getHttpClient();
                }
                client = httpClient;
                break;

            case "https":
                if (httpsClient == null) {
                    httpsClient = OkHttpClientFactory.getInstance().getHttpsClient();
                }
                client = httpsClient;
                break;

            default:
                throw new RuntimeException("Unsupported url protocol: " + protocol);
        }

        return client;
    }



    public WXResponse performRequest(WXRequest request) throws IOException {
        WXResponse response = new WXResponse();
        String url = request.url;

        String body = request.body;

        // The tag comes from the same map that may later become form fields, so with no body set
        // it is sent both as the header and as a form field.
        String modified = request.paramMap.get("If-None-Match");

        Map<String, String> fields = request.paramMap;

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("http url is empty!");
        }

        Request.Builder requestBuidler = new Request.Builder();

        requestBuidler.url(url);

        if (!TextUtils.isEmpty(modified)) {
            requestBuidler.header("If-None-Match", modified);
        }

        RequestBody requestBodyBuilder = null;
        // A non-empty body takes precedence and is sent as UTF-8 JSON. A non-empty paramMap
        // becomes a URL-encoded form only when there is no body, and with neither, no body is
        // built.
        if (!TextUtils.isEmpty(body)) {
            requestBodyBuilder = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);

        } else if (!fields.isEmpty()) {
            requestBodyBuilder = buildFormBody(fields);
        }
        String method = request.method;

        // Switching on a String throws NullPointerException for a null method, so callers must set
        // one; WXDynamicHttpAdapter defaults it to GET.
        switch (method) {
            case "POST":
                // OkHttp requires a body for POST and PUT, so a zero-byte body with no content
                // type is sent when none was built.
                requestBuidler.post(requestBodyBuilder != null ? requestBodyBuilder : RequestBody.create(null, new byte[0]));
                break;

            case "PUT":
                requestBuidler.put(requestBodyBuilder != null ? requestBodyBuilder : RequestBody.create(null, new byte[0]));
                break;

            case "DELETE":

                // DELETE is sent without a body when none was built. POST and PUT send an empty
                // body instead.
                if (requestBodyBuilder != null) {

                    requestBuidler.delete(requestBodyBuilder);
                } else {

                    requestBuidler.delete();
                }
                break;

            case "GEI": //GET

            // Any method not matched above, including GET and HEAD, is sent as GET, and any body
            // that was built is dropped.
            default:
                requestBuidler.get();
                break;

        }

        OkHttpClient client = getHttpClient(url);


        // execute blocks the calling thread and throws IOException on network failure, which
        // propagates to the caller.
        Response response1 = client.newCall(requestBuidler.build()).execute();
        if (response1 != null) {
            String modifiedHeader = response1.header("last-modified");
            response.statusCode = String.valueOf(response1.code());
            response.extendParams = new HashMap<>();
            // The last-modified value is stored first and may be null. The lowercased header map
            // added next contains the same key again.
            response.extendParams.put("last-modified", modifiedHeader);

            response.extendParams.putAll(extractHeaders(response1));
            ResponseBody body1 = response1.body();
            if (body1 != null) {
                // bytes reads the whole body into memory. The text is always decoded as UTF-8,
                // whatever charset the response declares.
                response.originalData = body1.bytes();

                if (response.originalData != null) {
                    response.data = new String(response.originalData, "utf-8");
                }
            }

        }

        return response;
    }

    private RequestBody buildFormBody(Map<String, String> fields) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        Iterator<String> iterator = fields.keySet().iterator();

        while (iterator.hasNext()) {
            String fieldKey = iterator.next();
            formBodyBuilder.add(fieldKey, fields.get(fieldKey));
        }
        return formBodyBuilder.build();
    }

    /**
     * Header names are lowercased, and for a name sent more than once only the last value is kept,
     * e.g. two Set-Cookie headers give one "set-cookie" entry. Returns null, not an empty map,
     * when there are no headers.
     */
    private Map<String, String> extractHeaders(Response okResponse) {
        Map<String, String> headers = null;

        Headers okHeaders = okResponse.headers();
        if (okHeaders != null && okHeaders.size() > 0) {
            headers = new HashMap<>(okHeaders.size());
            Set<String> headerNames = okHeaders.names();
            for (String headerName : headerNames) {
                headers.put(headerName.toLowerCase(), okHeaders.get(headerName));
            }
        }

        return headers;
    }


}
