/*
 * Requests ad slot data from the flight endpoint and then either caches it or hands it to a
 * caller, and sends impression and click tracking requests. initAdData posts the device and
 * identity parameters and feeds the returned array to preloadAds, which stores unexpired "json"
 * ads in AdCache and warms Glide's disk cache with their images. getAdData posts the same
 * parameters and passes the array to dispatchAdData, which rebuilds the first ad of each slot into
 * the listener's success string. Both requests are kept in adRequest, which adRequestCancel reads,
 * and identity values are read from the MXAdsInstance singleton on every call.
 */
package com.prirora.dalmevan.ad.manger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.AdDataListener;
import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;
import com.prirora.dalmevan.ad.util.AdCache;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUrls;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.util.DeviceInfo;
import com.prirora.dalmevan.ad.util.VolleyManager;
import com.prirora.dalmevan.ad.volley.DefaultRetryPolicy;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.prirora.dalmevan.ad.volley.toolbox.JsonObjectRequest;
import com.prirora.dalmevan.ad.volley.toolbox.JsonArrayPostRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告总管理器控制类
 */

public class MXAdsController {
    public static final String TAG = MXAdsController.class.getSimpleName();
    private Context context;
    /**
     * Timeout for both flight requests, which are sent with no retries.
     */
    private int timeoutMs = 5000;

    public MXAdsController(Context context) {
        // Only the application context is kept, so the controller does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 解析广告对象
     *
     * @param adContent 传入的json数据源
     * @param reSlotId  多个广告位中的一个广告位id
     * @return 解析好的广告对象
     */
    private AdBean parseAdBean(JSONObject adContent, String reSlotId, String logLoadTimeUrl) {
        // Fields are set in order, so if the content string is not valid JSON the bean is still
        // returned with only the outer fields set: type, size, expiry, slot id and log URL.
        AdBean adBean = new AdBean();
        try {
            String contentType = adContent.optString("contentType");
            int width = adContent.optInt("width");
            int height = adContent.optInt("height");
            // Comes back as 0 when absent, which preloadAds treats as having no end time.
            long validEnd = adContent.optLong("validEnd");

            adBean.setValidEnd(validEnd);
            adBean.setSlotId(reSlotId);
            adBean.setLogLoadTimeUrl(logLoadTimeUrl);
            adBean.setContentType(contentType);
            adBean.setWidth(width);
            adBean.setHeight(height);

            // The regex removes only the exact three-character run of CR, LF and tab: "a\r\n\tb"
            // becomes "ab", but a lone newline or tab stays.
            String content = adContent.optString("content").replaceAll("(\r\n\t)", "");
            JSONObject contentObject = new JSONObject(content);
            String impressionUrl = contentObject.optString("impressionUrl");
            String clickUrl = contentObject.optString("clickUrl");
            String landpage = contentObject.optString("landpage");
            String resourceType = contentObject.optString("resourceType");
            String resourceUrl = contentObject.optString("resourceUrl");

            adBean.setImpressionUrl(impressionUrl);
            adBean.setResourceType(resourceType);
            adBean.setResourceUrl(resourceUrl);
            adBean.setClickUrl(clickUrl);
            // Only landpage goes through AdUtils.decodeUrl; the impression and click URLs are kept
            // as received.
            adBean.setLandPage(AdUtils.decodeUrl(landpage));
        } catch (Exception ignored) {
        }
        return adBean;
    }

    /**
     * Builds one slot in the form {"slotId", "adContents":[{contentType, width, height,
     * content}]}. Unlike the server data, content is a nested object rather than a string, and
     * landpage is already decoded. On a parse failure the result is null.
     */
    private JSONObject buildSlotJson(JSONObject adContent, String reSlotId) {
        JSONObject slotData = new JSONObject();
        try {
            String contentType = adContent.optString("contentType");
            int width = adContent.optInt("width");
            int height = adContent.optInt("height");

            // This is the same cleanup as in parseAdBean. An invalid content string throws into
            // the catch, and the slot is then dropped by the caller.
            String content = adContent.optString("content").replaceAll("(\r\n\t)", "");
            JSONObject contentObject = new JSONObject(content);
            String landpage = contentObject.optString("landpage");
            String resourceUrl = contentObject.optString("resourceUrl");
            // Putting into contentObject overwrites the original keys, so the nested content
            // carries the decoded landpage. resourceUrl is written back unchanged, or as "" when
            // it was missing.
            contentObject.put("landpage", AdUtils.decodeUrl(landpage));
            contentObject.put("resourceUrl", resourceUrl);

            JSONObject adContentObject = new JSONObject();
            JSONArray adContentArray = new JSONArray();
            adContentObject.put("contentType", contentType);
            adContentObject.put("width", width);
            adContentObject.put("height", height);
            adContentObject.put("content", contentObject);
            adContentArray.put(adContentObject);

            slotData.put("slotId", reSlotId);
            slotData.put("adContents", adContentArray);
        } catch (Exception ignored) {
            return null;
        }
        return slotData;
    }

    /**
     * With a null listener nobody is told of the failure. Otherwise the listener receives the
     * VolleyError's toString text.
     */
    private void notifyFail(AdDataListener listener, VolleyError error, String reSlotId) {
        if (listener != null) {
            listener.fail(error.toString());
        }
    }


    private void sendLogRequest(String getUrl) {
        // The parameters start with "&", so they extend a query the tracking URL already has:
        // "...?id=7" becomes "...?id=7&appVersion=...&deviceId=...&appAreaCode=...". Null or empty
        // values are sent as empty strings. The area code is already URL-encoded by initBaseData,
        // while version and device id are appended as stored.
        StringBuffer params = new StringBuffer();
        params.append("&appVersion=").append(MXAdsInstance.getInstance(context).appVersion == null ? "" : MXAdsInstance.getInstance(context).appVersion).append("&deviceId=").append(TextUtils.isEmpty(MXAdsInstance.getInstance(context).deviceId) ? "" : MXAdsInstance.getInstance(context).deviceId).append("&appAreaCode=").append(MXAdsInstance.getInstance(context).appAreaCode == null ? "" : MXAdsInstance.getInstance(context).appAreaCode);
        // 0 为 GET 请求
        JsonObjectRequest request = new JsonObjectRequest(0,
                getUrl + params.toString(), null, new RequestSuccess() {
            // 上报请求无需处理返回结果
            public void handleJsonResponse(JSONObject response) {
            }

            @Override
            public void onResponse(Object response) {
                handleJsonResponse((JSONObject) response);
            }
        }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 5000 ms timeout, no retries and no backoff; both the response and any error are ignored.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        VolleyManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Only the first entry of each slot's adContents is examined, and only when its contentType is
     * "json"; other types are skipped without notice.
     */
    private void dispatchAdData(final JSONArray response, final AdDataListener listener, final boolean isPre) {
        int length = response.length();
        JSONArray data = new JSONArray();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject slotData = response.optJSONObject(i);
                String reSlotId = slotData.optString("slotId");
                JSONArray adContents = slotData.optJSONArray("adContents");
                // A slot with no adContents array, or with an empty one, leads to a
                // NullPointerException. That exception ends the whole loop and reports fail with
                // the exception text, and any slots already collected are not delivered.
                JSONObject adContent = adContents.optJSONObject(0);
                String contentType = adContent.optString("contentType");
                if (contentType.equals("json")) {
                    JSONObject slotJson = buildSlotJson(adContent, reSlotId);
                    if (slotJson != null) {
                        data.put(slotJson);
                    }
                }
            }
            // Success receives the collected array as text, one element per qualifying slot, e.g.
            // [{"slotId":...,"adContents":[{...}]}]; when none qualified the listener gets "data
            // is null".
            if (data.length() > 0) {
                listener.success(data.toString());
            } else {
                listener.fail("data is null");
            }

        } catch (Exception e) {
            listener.fail(e.toString());
        }
    }

    /**
     * 预加载控制
     *
     * @param response 服务器返回的json数据
     * @param reSlotId 初始化传过来的广告位id
     */
    private void preloadAds(JSONArray response, String reSlotId, boolean isPre) {
        // Unlike dispatchAdData, every entry of a slot's adContents is handled here, not just the
        // first one.
        int length = response.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject slotData = response.optJSONObject(i);
                String slotId = slotData.optString("slotId");

                String logLoadTimeUrl = slotData.optString("logLoadTimeUrl");
                // getJSONArray throws when adContents is missing, and the catch below then
                // abandons just this slot.
                JSONArray adContents = slotData.getJSONArray("adContents");
                int arrayLength = adContents.length();
                for (int j = 0; j < arrayLength; j++) {
                    JSONObject adContent = adContents.getJSONObject(j);
                    String contentType = adContent.optString("contentType");
                    long validEnd = adContent.optLong("validEnd");
                    // Zero means no end time. Otherwise validEnd is compared with the current
                    // epoch milliseconds: with validEnd 1000 and now 2000 the entry is skipped,
                    // and with now equal to validEnd it is still kept.
                    if (validEnd != 0 && System.currentTimeMillis() > validEnd) {
                        // 已过期，跳过
                    } else {
                        if (contentType.equals("json")) {
                            AdBean adBean = parseAdBean(adContent, slotId, logLoadTimeUrl);
                            // Every kept entry of a slot is put under the same slotId, so what a
                            // slot with several entries ends up holding depends on AdCache.putAd.
                            AdCache.getInstance(context).putAd(slotId, adBean);
                            String resourceUrl = adBean.getResourceUrl();
                            if (!TextUtils.isEmpty(resourceUrl)) {
                                // The DATA strategy keeps the original downloaded bytes on disk,
                                // so a later load of the same URL can skip the network. preload
                                // only fetches the image and displays nothing.
                                RequestOptions requestOptions = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                                Glide.with(context)
                                        .applyDefaultRequestOptions(requestOptions)
                                        .load(resourceUrl)
                                        .listener(new RequestListener<Drawable>() {
                                            // Both callbacks only log and return false, which
                                            // leaves Glide's normal handling of the result in
                                            // place.
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                AdLog.info(TAG, "\u9884\u52a0\u8f7d\u56fe\u7247\u5931\u8d25\uff01" + (e != null ? e.getMessage() : ""));
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                AdLog.info(TAG, "\u9884\u52a0\u8f7d\u56fe\u7247\u6210\u529f\uff01");
                                                return false;
                                            }
                                        }).preload();
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Continues with the next slot, so later slots in the response are still handled.
                continue;
            }
        }


    }

    /**
     * 服务器任务缓存数据
     */
    public void initAdData(String reSlotId) {
        // A null or empty slot id sends nothing.
        if (TextUtils.isEmpty(reSlotId))
            return;
        // DeviceInfo supplies the shared parameter map, and the slot, user, version, area code and
        // device id are added to it, with null values sent as "".
        Map<String, String> params = DeviceInfo.getCommonParams(context);
        params.put("slotId", reSlotId);
        params.put("userId", MXAdsInstance.getInstance(context).userId == null ? "" : MXAdsInstance.getInstance(context).userId);
        params.put("appVersion", MXAdsInstance.getInstance(context).appVersion == null ? "" : MXAdsInstance.getInstance(context).appVersion);
        params.put("appAreaCode", MXAdsInstance.getInstance(context).appAreaCode == null ? "" : MXAdsInstance.getInstance(context).appAreaCode);
        params.put("deviceId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).deviceId) ? "" : MXAdsInstance.getInstance(context).deviceId);
        String flightUrl = AdUrls.flightUrl;
        // This replaces any earlier request held in adRequest, so a later adRequestCancel reaches
        // only this one.
        adRequest = new JsonArrayPostRequest(flightUrl
                , new RequestSuccess() {
            public void handleArrayResponse(JSONArray response) {
                super.onResponse(response);

                // reSlotId is passed along, but the cache is keyed by each slot's own slotId from
                // the response.
                preloadAds(response, reSlotId, false);
            }

            @Override
            public void onResponse(Object response) {
                handleArrayResponse((JSONArray) response);
            }
        }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go only to the base handler: nothing is cached and no caller is told.
                super.onErrorResponse(error);
            }
        }, params);
        adRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0.0F));
        VolleyManager.getInstance(context).addToRequestQueue(adRequest);

    }

    /**
     * 广告网络请求
     */
    private JsonArrayPostRequest adRequest;

    /**
     * 取消广告网络请求
     */
    public void adRequestCancel() {
        // Does nothing until initAdData or getAdData has run at least once.
        if (adRequest != null) {
            adRequest.cancel();
        }
    }

    /**
     * 获取广告对象
     *
     * @param reSlotId 多个广告位中的一个广告位id
     */
    public void getAdData(final String reSlotId, final AdDataListener listener) {
        // An empty slot id returns without calling the listener at all.
        if (TextUtils.isEmpty(reSlotId))
            return;
        Map<String, String> params = DeviceInfo.getCommonParams(context);
        params.put("slotId", reSlotId);
        params.put("userId", MXAdsInstance.getInstance(context).userId == null ? "" : MXAdsInstance.getInstance(context).userId);
        params.put("appVersion", MXAdsInstance.getInstance(context).appVersion == null ? "" : MXAdsInstance.getInstance(context).appVersion);
        params.put("appAreaCode", MXAdsInstance.getInstance(context).appAreaCode == null ? "" : MXAdsInstance.getInstance(context).appAreaCode);
        params.put("deviceId", TextUtils.isEmpty(MXAdsInstance.getInstance(context).deviceId) ? "" : MXAdsInstance.getInstance(context).deviceId);
        String flightUrl = AdUrls.flightUrl;
        adRequest = new JsonArrayPostRequest(flightUrl
                , new RequestSuccess() {
            public void handleArrayResponse(JSONArray response) {
                super.onResponse(response);
                // The success string is built from this response alone, not from AdCache.
                dispatchAdData(response, listener, false);
            }

            @Override
            public void onResponse(Object response) {
                handleArrayResponse((JSONArray) response);
            }
        }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // After the base handler runs, the caller's listener receives fail with the error
                // text.
                notifyFail(listener, error, reSlotId);
            }
        }, params);
        adRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0.0F));
        VolleyManager.getInstance(context).addToRequestQueue(adRequest);
    }

    /**
     * 广告曝光评测回调
     */
    public void adExposure(String impressionUrl) {
        // URLs that AdUtils.isNotEmpty rejects are dropped without sending a request.
        if (!AdUtils.isNotEmpty(impressionUrl))
            return;
        sendLogRequest(impressionUrl);
    }

    /**
     * 广告点击评测回调
     */
    public void kClickLogNotification(String clickUrl) {
        // Clicks follow the same path as impressions: the identity parameters are appended and the
        // request goes through sendLogRequest.
        if (!AdUtils.isNotEmpty(clickUrl))
            return;
        sendLogRequest(clickUrl);
    }


}
