/*
 * Fetches ads for a slot from a remote endpoint, parses the JSON reply into AdBean objects, and
 * sends fire-and-forget GET pings for exposure, click, load-time and skip logging. loadData and
 * loadDataList build a POST parameter map from device info plus values held by MXAdsInstance,
 * queue a JsonArrayPostRequest through VolleyManager, and pass a non-empty array to parseJsonNew
 * or parseJsonList, which then call the caller's success or error listener. parseJson reads a
 * per-slot object format and rotates through its "rn_mts" entries using a position stored in
 * AdCache. The logging methods add query parameters and delegate to sendRequest, which appends a
 * timestamp. downLoadImage fetches and decodes a bitmap on its own thread, and one shared instance
 * comes from getInstance.
 */
package com.prirora.dalmevan.ad.manger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.ImageLoadListener;
import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUrls;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.util.DeviceInfo;
import com.prirora.dalmevan.ad.util.VolleyManager;
import com.prirora.dalmevan.ad.volley.DefaultRetryPolicy;
import com.prirora.dalmevan.ad.volley.EmptyError;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.prirora.dalmevan.ad.volley.toolbox.JsonArrayPostRequest;
import com.prirora.dalmevan.ad.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class MXAdDataManger {

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static MXAdDataManger instance = null;
    /**
     * Holds the last POST request built by loadData or loadDataList; each call overwrites it, so
     * it only refers to the most recently queued request.
     */
    private JsonArrayPostRequest normalPostRequest;

    /**
     * 点击事件
     */
    private void clickAction(String clickUrl, Context contextWeakReference) {
        // The intent carries only the parsed URI, so the system picks the activity that can handle
        // it; startActivity throws ActivityNotFoundException if none can.
        Uri uri = Uri.parse(clickUrl);
        Intent intent = new Intent();
        intent.setData(uri);
        contextWeakReference.startActivity(intent);
    }

    /**
     * 单例获取该类的实力
     */
    public static MXAdDataManger getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MXAdDataManger.class) {
                if (instance == null)
                    instance = new MXAdDataManger();
            }
        }
        return instance;
    }

    /**
     * 获取使用系统默认证书校验的SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("SSL");
            // Passing null key and trust managers makes the context use the platform defaults, so
            // server certificates are checked against the device's installed trust store; any
            // exception from getInstance or init is swallowed here.
            context.init(null, null, new SecureRandom());
        } catch (Exception e) {
        }
        return context.getSocketFactory();
    }

    /**
     * 解析原广告接口的json字符串
     */
    private void parseJson(RequestSuccess<AdBean> listener, String slotId, RequestError errorListener, JSONObject response, Context contextWeakReference, boolean unread) {
        // Fields are filled only when the chosen entry's content type is "json"; for any other
        // type the listener receives this bean with its default values.
        AdBean adBean = new AdBean();
        try {
            // The response is keyed by slotId and holds an "rn_mts" array and an "as" map; a
            // missing piece makes a later call throw inside the try, which is reported through
            // errorListener.
            JSONObject result = response.optJSONObject(slotId);
            JSONArray rn_mts = result.optJSONArray("rn_mts");
            JSONObject as = result.optJSONObject("as");
            int randObj = rn_mts.length();
            // An empty "rn_mts" array returns without calling either listener.
            if (randObj == 0) {
                return;
            }
            // 获取rn_mts 的索引
            String cache = AdCache.getInstance(contextWeakReference).get(slotId);
            // Picks which "rn_mts" entry to show. The stored JSON holds the last index ("pos") and
            // when it was chosen ("randTime").
            int rn_mtRand = 0;
            if (AdUtils.isNotEmpty(cache)) {// 存储不为空
                JSONObject rndJson = new JSONObject(cache);
                int pos = rndJson.optInt("pos");
                long randTime = rndJson.optLong("randTime");
                String randTimeString = randTime + "";
                String currentTime = System.currentTimeMillis() + "";
                boolean isSame = AdUtils.isSameDay(randTimeString, currentTime);
                // On the same day the index advances by one and wraps to 0 at the end. With 3
                // entries, stored pos 0 gives 1, 1 gives 2, and 2 leaves rn_mtRand at 0.
                if (isSame) {// 同一天
                    if (pos < (randObj - 1)) {
                        rn_mtRand = pos + 1;
                    }
                } else {// 更换天
                    // Math.random() is in [0, 1), so the cast yields 0 to randObj - 1; for example
                    // 0.7 * 3 = 2.1 gives index 2.
                    rn_mtRand = (int) (Math.random() * randObj);
                }
            } else {// 第一次存储
                rn_mtRand = (int) (Math.random() * randObj);
            }
            // The chosen index and the current time are written back so the next call on the same
            // day continues the rotation from here.
            JSONObject writeJson = new JSONObject();
            writeJson.put("pos", rn_mtRand);
            writeJson.put("randTime", System.currentTimeMillis());

            AdCache.getInstance(contextWeakReference).put(slotId, writeJson.toString());

            // 如果存储为空则获取一个随机的值， 存入POS(Key), SystemTime(Value)当中 存储 以slotId(Key "pos" "randTime")(Value)
            JSONObject rn_mtsJSONObject = rn_mts.optJSONObject(rn_mtRand);

            // "ar_d" maps a region code to a key of the "as" map.
            JSONObject area_d = rn_mtsJSONObject.optJSONObject("ar_d");

            String area_code = null;
            // appAreaCode is itself a JSON string; its "secondCode" value selects the entry in
            // "ar_d".
            if (MXAdsInstance.getInstance(contextWeakReference).appAreaCode != null) {
                JSONObject areaJsonObject = new JSONObject(MXAdsInstance.getInstance(contextWeakReference).appAreaCode);
                String cCode = areaJsonObject.optString("secondCode");// cCode是一个String类型
                if (AdUtils.isNotEmpty(cCode)) {
                    area_code = area_d.optString(cCode);
                }
            }

            JSONObject ad_map_info = null;
            // optString returns "" for a missing key, so when no region entry matches, the lookup
            // falls back to the "df" key of the chosen entry.
            if (AdUtils.isNotEmpty(area_code)) {
                ad_map_info = as.optJSONObject(area_code);
            } else {
                area_code = rn_mtsJSONObject.optString("df");
                ad_map_info = as.optJSONObject(area_code);
            }

            String contentType = ad_map_info.optString("contentType");
            int width = ad_map_info.optInt("width");
            int height = ad_map_info.optInt("height");
            String adContent = ad_map_info.optString("content");
            //有效期判断，是否过期
            long validEnd = ad_map_info.optLong("validEnd");//广告的截至时间
            // A validEnd of 0, which is also what a missing field yields, means no expiry;
            // otherwise it is compared with the current time in epoch milliseconds.
            if (validEnd != 0 && System.currentTimeMillis() > validEnd) {
                errorListener.onErrorResponse(new VolleyError());
                return;
            }
            // optString never returns null, so a missing contentType is "" and simply fails this
            // comparison.
            if (contentType.equals("json")) {
                long requestTime = System.currentTimeMillis();
                // Only for slot "10015" with a non-empty result is the request time recorded in
                // LocationPrefs.
                if ("10015".equals(slotId) && result.length() > 0) {
                    LocationPrefs.getInstance(contextWeakReference).setRequestTime(requestTime);
                }
                adBean.setSlotId(slotId);
                adBean.setContentType(contentType);
                adBean.setWidth(width);
                adBean.setHeight(height);
                // The "content" field is a JSON string nested inside the JSON, so it is parsed a
                // second time.
                JSONObject adContentObject = new JSONObject(adContent);
                String impressionUrl = adContentObject.optString("impressionUrl");
                String clickUrl = adContentObject.optString("clickUrl");
                String landPage = adContentObject.optString("landpage");
                String contentTypeStr = adContentObject.optString("resourceType");
                String resourceUrl = adContentObject.optString("resourceUrl");
                adBean.setImpressionUrl(impressionUrl);
                adBean.setResourceType(contentTypeStr);
                adBean.setResourceUrl(resourceUrl);
                adBean.setClickUrl(clickUrl);
                adBean.setLandPage(AdUtils.decodeUrl(landPage));
            }
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError());
        }
        listener.onResponse(adBean);
    }

    /**
     * 解析多个广告结口返回json的方法
     */
    private void parseJsonList(RequestSuccess<List<AdBean>> listener, String slotId, RequestError errorListener, JSONArray data, Context contextWeakReference, boolean unread) {
        // Each element of data becomes one bean; an element that throws while being read, such as
        // one without "adContents" or with unparseable content, is logged and skipped, so the list
        // can be shorter than data.
        List<AdBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            AdBean adBean = new AdBean();
            try {
                JSONObject obeject = data.optJSONObject(i);
                String logLoadTimeUrl = obeject.optString("logLoadTimeUrl");
                JSONArray adContents = obeject.optJSONArray("adContents");
                // Only the first entry of each element's "adContents" is used.
                JSONObject ad_map_info = adContents.optJSONObject(0);
                String contentType = ad_map_info.optString("contentType");
                int width = ad_map_info.optInt("width");
                int height = ad_map_info.optInt("height");
                String adContent = ad_map_info.optString("content");
                //有效期判断，是否过期
                long validEnd = ad_map_info.optLong("validEnd");//广告的截至时间
                // An expired element ends the whole method: errorListener is called and listener
                // never receives the list, including beans already collected.
                if (validEnd != 0 && System.currentTimeMillis() > validEnd) {
                    errorListener.onErrorResponse(new VolleyError("广告有效期已过！"));
                    return;
                }
                // Elements whose content type is not "json" are still added, as beans with default
                // fields.
                if (contentType.equals("json")) {
                    adBean.setLogLoadTimeUrl(logLoadTimeUrl);
                    adBean.setSlotId(slotId);
                    adBean.setContentType(contentType);
                    adBean.setWidth(width);
                    adBean.setHeight(height);
                    adBean.setValidEnd(validEnd);

                    JSONObject adContentObject = new JSONObject(adContent);
                    String impressionUrl = adContentObject.optString("impressionUrl");
                    String clickUrl = adContentObject.optString("clickUrl");
                    String landPage = adContentObject.optString("landpage");
                    String contentTypeStr = adContentObject.optString("resourceType");
                    String resourceUrl = adContentObject.optString("resourceUrl");
                    adBean.setImpressionUrl(impressionUrl);
                    adBean.setResourceType(contentTypeStr);
                    adBean.setResourceUrl(resourceUrl);
                    adBean.setClickUrl(clickUrl);
                    adBean.setLandPage(AdUtils.decodeUrl(landPage));
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            list.add(adBean);
        }
        listener.onResponse(list);
    }

    /**
     * 解析新广告flight结口返回json的方法
     */
    private void parseJsonNew(RequestSuccess<AdBean> listener, String slotId, RequestError errorListener, JSONArray data, Context contextWeakReference, boolean unread) {
        AdBean adBean = new AdBean();
        try {
            // Only the first element of data is read; the callers reject null or empty arrays
            // before getting here.
            JSONObject obeject = data.optJSONObject(0);
            String logLoadTimeUrl = obeject.optString("logLoadTimeUrl");
            JSONArray adContents = obeject.optJSONArray("adContents");
            JSONObject ad_map_info = adContents.optJSONObject(0);
            String contentType = ad_map_info.optString("contentType");
            int width = ad_map_info.optInt("width");
            int height = ad_map_info.optInt("height");
            String adContent = ad_map_info.optString("content");
            //有效期判断，是否过期
            long validEnd = ad_map_info.optLong("validEnd");//广告的截至时间
            if (validEnd != 0 && System.currentTimeMillis() > validEnd) {
                // errorListener may be null here, so it is checked before each call.
                if (errorListener != null) {
                    errorListener.onErrorResponse(new VolleyError("广告有效期已过！"));
                }
                return;
            }
            if (contentType.equals("json")) {
                adBean.setLogLoadTimeUrl(logLoadTimeUrl);
                adBean.setSlotId(slotId);
                adBean.setContentType(contentType);
                adBean.setWidth(width);
                adBean.setHeight(height);
                adBean.setValidEnd(validEnd);

                JSONObject adContentObject = new JSONObject(adContent);
                String impressionUrl = adContentObject.optString("impressionUrl");
                String clickUrl = adContentObject.optString("clickUrl");
                String landPage = adContentObject.optString("landpage");
                String contentTypeStr = adContentObject.optString("resourceType");
                String resourceUrl = adContentObject.optString("resourceUrl");
                adBean.setImpressionUrl(impressionUrl);
                adBean.setResourceType(contentTypeStr);
                adBean.setResourceUrl(resourceUrl);
                adBean.setClickUrl(clickUrl);
                adBean.setLandPage(AdUtils.decodeUrl(landPage));
            }
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError());
            }
            // Returning on failure means listener is reached only when parsing finishes without an
            // exception or an expired validEnd.
            return;
        }
        listener.onResponse(adBean);
    }

    /**
     * 广告曝光
     *
     * @param url     请求url
     * @param context 活动的上下文
     */
    public void adExposure(String url, Context context) {
        // An empty url or null context is ignored; otherwise the ping goes through sendRequest,
        // which adds a timestamp.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        sendRequest(url, context);
    }

    //下载图片
    public void downLoadImage(final String url, final ImageLoadListener imageLoadListener) {

        // The work runs on a new thread, so imageLoadListener.success is invoked on that
        // background thread.
        new Thread() {
            @Override
            public void run() {
                HttpsURLConnection conn = null;
                //使用ByteArrayOutputStream来读取输入流写入二进制流。然后通过数组输出出去
                ByteArrayOutputStream bao = null;
                InputStream inStream = null;
                Bitmap bitmap = null;
                try {
                    // 创建URL
                    URL mURL = new URL(url);
                    // 创建链接
                    conn = (HttpsURLConnection) mURL.openConnection();
                    //是否跟随重定向沿用全局默认设置
                    conn.setInstanceFollowRedirects(HttpsURLConnection.getFollowRedirects());
                    //ssl验证
                    conn.setSSLSocketFactory(getSSLSocketFactory());
                    bao = new ByteArrayOutputStream();
                    // On any status other than 200 nothing is read, so bao stays empty,
                    // decodeByteArray gets zero bytes and returns null, and the listener receives
                    // null.
                    if (conn.getResponseCode() == 200) {
                        // 获得网络返回的输入流
                        inStream = conn.getInputStream();
                        int temp = 0;
                        byte[] read = new byte[1024];
                        while ((temp = inStream.read(read)) != -1) {
                            bao.write(read, 0, temp); //写入到内存输出流
                        }
                        inStream.close();
                        bao.close();
                    }
                    //在这里直接进行decode
                    byte[] bitmapByte = bao.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4 and drops any alpha channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length,options);
                    if (bitmap != null) {
                        AdLog.info("xxx", "imge success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdLog.info("xxx", "imge fail");
                } finally {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bao != null) {
                        try {
                            bao.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called from finally, so the listener is called once per download, with null
                    // when the connection, the read or the decode fails.
                    imageLoadListener.success(bitmap);
                }
            }
        }.start();
    }


    /**
     * 客户端点击回流通知
     */
    public void kClickLogNotification(String landingUrl, Context contextWeakReference) {
        // Same guard as adExposure: an empty URL or null context is dropped, and the GET is sent
        // with a timestamp appended.
        if (TextUtils.isEmpty(landingUrl) || contextWeakReference == null) {
            return;
        }
        sendRequest(landingUrl, contextWeakReference);
    }

    /**
     * 加载广告(多个广告)
     */
    public void loadDataList(final String slotId, final Context context, final RequestSuccess<List<AdBean>> success, final RequestError error) {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        // Every key is always present because missing MXAdsInstance values are sent as "", and
        // slotId is checked above.
        Map<String, String> dataMap = DeviceInfo.getDeviceParams(context);
        dataMap.put("slotId", slotId);
        dataMap.put("userId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).userId) ? "" : MXAdsInstance.getInstance(context).userId);
        dataMap.put("appVersion", TextUtils.isEmpty(MXAdsInstance.getInstance(context).appVersion) ? "" : MXAdsInstance.getInstance(context).appVersion);
        dataMap.put("appAreaCode", TextUtils.isEmpty(MXAdsInstance.getInstance(context).appAreaCode) ? "" : MXAdsInstance.getInstance(context).appAreaCode);
        dataMap.put("deviceId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).deviceId) ? "" : MXAdsInstance.getInstance(context).deviceId);
        // Posts the parameter map to AdUrls.flightUrl and expects a JSON array back.
        normalPostRequest = new JsonArrayPostRequest(AdUrls.flightUrl,
                new RequestSuccess() {
                    @Override
                    public void onResponse(Object response) {
                        JSONArray jsonObject = (JSONArray) response;
                        super.onResponse(jsonObject);
                        // A null or empty array is reported as an EmptyError and the parser is
                        // never called.
                        if (jsonObject == null || jsonObject.length() == 0) {
                            if (error != null) {
                                error.onErrorResponse(new EmptyError("消息体为空！"));
                            }
                            return;
                        }
                        // The unread flag passed here is not read by parseJsonList.
                        parseJsonList(success, slotId, error, jsonObject, context, false);
                    }
                }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                // The transport error is forwarded unchanged to the caller's listener when one was
                // given.
                super.onErrorResponse(error1);
                if (error != null)
                    error.onErrorResponse(error1);
            }
        },
                dataMap);
        //设置请求超时时间
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(AdUrls.timeoutMillis, 0, 0f));
        // The retry policy above allows zero retries, so each load makes one attempt bounded by
        // AdUrls.timeoutMillis.
        VolleyManager.getInstance(context).addToRequestQueue(normalPostRequest);
    }

    /**
     * 加载广告
     */
    public void loadData(final String slotId, final Context context, final RequestSuccess<AdBean> success, final RequestError error) {
        // Builds the same request as loadDataList but hands the reply to parseJsonNew, which
        // yields a single bean from the first array element.
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        Map<String, String> dataMap = DeviceInfo.getDeviceParams(context);
        dataMap.put("slotId", slotId);
        dataMap.put("userId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).userId) ? "" : MXAdsInstance.getInstance(context).userId);
        dataMap.put("appVersion", TextUtils.isEmpty(MXAdsInstance.getInstance(context).appVersion) ? "" : MXAdsInstance.getInstance(context).appVersion);
        dataMap.put("appAreaCode", TextUtils.isEmpty(MXAdsInstance.getInstance(context).appAreaCode) ? "" : MXAdsInstance.getInstance(context).appAreaCode);
        dataMap.put("deviceId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).deviceId) ? "" : MXAdsInstance.getInstance(context).deviceId);
        normalPostRequest = new JsonArrayPostRequest(AdUrls.flightUrl,
                new RequestSuccess() {
                    @Override
                    public void onResponse(Object response) {
                        JSONArray jsonObject = (JSONArray) response;
                        super.onResponse(jsonObject);
                        if (jsonObject == null || jsonObject.length() == 0) {
                            if (error != null) {
                                error.onErrorResponse(new EmptyError("消息体为空！"));
                            }
                            return;
                        }
                        // The caller's error listener may be null; parseJsonNew checks it before
                        // use.
                        parseJsonNew(success, slotId, error, jsonObject, context, false);
                    }
                }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                super.onErrorResponse(error1);
                if (error != null)
                    error.onErrorResponse(error1);
            }
        },
                dataMap);
        //设置请求超时时间
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(AdUrls.timeoutMillis, 0, 0f));
        VolleyManager.getInstance(context).addToRequestQueue(normalPostRequest);
    }

    /**
     * 发送日志
     */
    public void sendLog(String url, Context context, long adlt, long plt) {
        // A null context or empty URL means nothing is sent.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        String format;
        // The separator depends on whether the url already has a query. For example, "a?b=1"
        // becomes "a?b=1&adlt=5&plt=7" and "a" becomes "a?adlt=5&plt=7". sendRequest then appends
        // "&timestamp=…".
        if (url.contains("?")) {
            format = "&adlt=%s&plt=%s";
        } else {
            format = "?adlt=%s&plt=%s";
        }
        // %s formats each long as plain decimal digits.
        url = url + String.format(format, adlt, plt);
        sendRequest(url, context);
    }

    /**
     * 发送GET请求，url后附加时间戳
     */
    public void sendRequest(String url, Context context) {
        // Empty URLs are dropped; the other callers of this method have already checked the
        // context.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String format;
        // The timestamp uses "&" when a query already exists; "a?b=1" becomes "a?b=1&timestamp="
        // followed by the current milliseconds, which also makes each URL distinct.
        if (url.contains("?")) {
            format = "&timestamp=";
        } else {
            format = "?timestamp=";
        }
        url = url + format + System.currentTimeMillis();
        // Method 0 is GET in Volley's numbering and no body is sent; both callbacks ignore the
        // result, so this is fire-and-forget.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, url, null, new RequestSuccess() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
            }
        }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        //设置请求超时时间
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        // One attempt with a fixed 5000 ms timeout, since the policy allows zero retries.
        VolleyManager.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 发送跳过日志
     */
    public void sendSkip(String url, Context context, long imp, long sk) {
        // Ignored when the URL is empty or the context is null.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        String format;
        // "a" with imp=3 and sk=1 becomes "a?imp=3&sk=1", and sendRequest then appends
        // "&timestamp=" plus the current milliseconds.
        if (url.contains("?")) {
            format = "&imp=%s&sk=%s";
        } else {
            format = "?imp=%s&sk=%s";
        }
        url = url + String.format(format, imp, sk);
        sendRequest(url, context);
    }

}
