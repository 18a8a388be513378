/*
 * Supplies the user agent, common params, extra headers and cookies for HTTP requests through the
 * IHeaderInfo that the client interceptors receive. Cookies live in a ConcurrentHashMap:
 * setCookieMap replaces it, while addCookieMap and updateCookieHttpClient merge into it. Removals
 * and changed server cookies are reported to the ResCookieListener as one serialized cookie
 * string. Common params are a JSON object rebuilt on each call from device data, the app key and
 * the stored map.
 */
package com.cyroza.mobile.frame.ghttp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.mobile.frame.ghttp.listener.ResCookieListener;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PriroRaHeaderInfo implements IHeaderInfo {

    public static final String SCN = "SCN";
    private Context mContext;
    private String userAgent;
    private String appKey;
    private HashMap<String, String> gParamsMap;
    private HashMap<String, String> gHeaderMap;
    /**
     * Starts empty and is replaced by the builder's map when one is given; the object keeps that
     * very map, so the caller's map sees later changes.
     */
    private ConcurrentHashMap<String, String> gomeCookieMap = new ConcurrentHashMap<>();
    private ResCookieListener resCookieListener;
    private String scn;
    private boolean isSign;

    public PriroRaHeaderInfo(Context context, String userAgent, String appKey) {
        this.mContext = context;
        this.userAgent = userAgent;
        this.appKey = appKey;
    }

    public PriroRaHeaderInfo(Builder builder) {
        this.mContext = builder.mContext;
        this.userAgent = builder.userAgent;
        this.gParamsMap = builder.gParamsMap;
        this.gHeaderMap = builder.gHeaderMap;
        this.isSign = builder.isSign;
        if (builder.cookieMap != null) {
            gomeCookieMap = builder.cookieMap;
        }
        if (builder.gHeaderMap != null) {
            this.gHeaderMap = builder.gHeaderMap;
        }
        this.resCookieListener = builder.resCookieListener;
        this.appKey = builder.appKey;
        // Throws NullPointerException when either value is null or empty, so an instance made
        // through the Builder always has both.
        checkNotNull(this.userAgent, appKey);
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    /**
     * 获取cookies。
     */
    @Override
    public String getCookieInfo() {
        return getCookieInfo(gomeCookieMap);
    }

    /**
     * 获取公参
     */
    @Override
    public String getGParams() {
        // Device params go in first, then appKey, then the stored map, so a stored entry replaces
        // an earlier value with the same key; for example, a stored channelID overrides the device
        // one.
        JSONObject o = getGParams(mContext);
        try {
            if (o == null) {
                o = new JSONObject();
            }
            if (!TextUtils.isEmpty(appKey)) {
                o.put("appKey", appKey);
            }
            if (gParamsMap != null && !gParamsMap.isEmpty()) {
                Set<String> keySet = gParamsMap.keySet();
                for (String key : keySet) {
                    o.put(key, gParamsMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o == null ? "" : o.toString();
    }

    @Override
    public boolean isGomeSign() {
        return false;
    }

    @Override
    public HashMap<String, String> getGHeader() {
        return gHeaderMap;
    }

    @Override
    public void setGHeader(HashMap<String, String> gHeaderParams) {
        this.gHeaderMap = gHeaderParams;
    }

    /**
     * 设置cookies
     */
    @Override
    public void storeCookies(List<String> cookies) {
        updateCookieHttpClient(cookies);
    }

    @Override
    public void setCookieMap(String cookiesAPIAgent) {
        // Null or empty input leaves the current cookies in place.
        if (cookiesAPIAgent == null || cookiesAPIAgent.length() == 0) {
            return;
        }
        // Splits on ; and then on the first =. For example, a=1;b=2=3; c=4 maps a to 1, b to 2=3
        // and " c" to 4, because names are not trimmed; parts without = are skipped.
        String[] apiAgent = cookiesAPIAgent.split(";");
        ConcurrentHashMap<String, String> apiAgentMap = new ConcurrentHashMap<>(0);
        for (String anApiAgent : apiAgent) {
            if (anApiAgent != null && anApiAgent.contains("=")) {
                int elementIndex = anApiAgent.indexOf("=");
                String name = anApiAgent.substring(0, elementIndex);
                String value = anApiAgent.substring(elementIndex + 1, anApiAgent.length());
                apiAgentMap.put(name, value);
            }
        }
        // Replaces the whole map rather than merging, so cookies absent from the string are
        // dropped, and the listener is not told.
        gomeCookieMap = apiAgentMap;
    }

    /**
     * 添加cookies
     */
    @Override
    public void addCookieMap(Map<String, String> cookies) {
        if (cookies != null && cookies.size() > 0) {
            // Merges into the current map; an existing name takes the new value, and the listener
            // is not told.
            gomeCookieMap.putAll(cookies);
        }
    }

    @Override
    public String getSCN() {
        // Reads the SCN cookie fresh on each call; the result is null when that cookie is absent.
        scn = gomeCookieMap.get(SCN);
        return scn;
    }

    /**
     * Removes newlines, then returns empty if any control character other than tab, or any
     * character from 127 up, remains. For example, a brand name with one non-ASCII letter makes
     * the whole value empty.
     */
    private String getValueOutCn(String oldStr) {
        if (null == oldStr) {
            return "";
        }
        String newStr = oldStr.replace("\n", "");
        int len = newStr.length();
        char tempChar;
        for (int i = 0; i < len; i++) {
            tempChar = newStr.charAt(i);
            if ((tempChar >= 0 && tempChar <= 31 && tempChar != 9) || tempChar >= 127) {
                return "";
            }
        }
        return newStr;
    }

    /**
     * 设置公参
     */
    @Override
    public void setGParams(HashMap<String, String> gParamsMap) {
        // Merges only into a map that was given to the builder; without one, calls are ignored.
        // Entries go into that same map object, so whoever passed it in sees them.
        if (this.gParamsMap != null && gParamsMap != null && gParamsMap.size() > 0) {
            Set<Map.Entry<String, String>> entries = gParamsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String vlaue = entry.getValue();
                this.gParamsMap.put(key, vlaue);
            }
        }
    }

    /**
     * 移除指定Cookie
     */
    @Override
    public void removeCookie(String key) {
        // With a non-empty map, the listener is told even when the key was not present.
        if (gomeCookieMap != null && gomeCookieMap.size() > 0) {
            gomeCookieMap.remove(key);
            String newApiAgent = getCookieInfo(gomeCookieMap);
            if (resCookieListener != null) {
                resCookieListener.refresh(newApiAgent);
            }
        }

    }

    private void checkNotNull(String ua, String ak) {
        if (ua == null || ua.length() == 0) {
            throw new NullPointerException("请设置userAgent");
        }
        if (ak == null || ak.length() == 0) {
            throw new NullPointerException("请设置appKey");
        }
    }

    /**
     * Writes each entry as key=value followed by a semicolon; for example, a=1 and b=2 give
     * a=1;b=2; in the map's iteration order, which is not fixed. A null or empty map gives an
     * empty string.
     */
    public static String getCookieInfo(ConcurrentHashMap<String, String> gomeCookieMap) {
        StringBuilder sb = new StringBuilder();
        if (gomeCookieMap != null && gomeCookieMap.size() > 0) {
            Set<Map.Entry<String, String>> entries = gomeCookieMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append("=").append(value).append(";");
            }
        }
        return sb.toString();
    }

    /**
     * 对从服务器接口返回的cookie做处理，并更新
     */
    public void updateCookieHttpClient(List<String> cookies) {
        boolean needRefresh = false;
        for (String cookie : cookies) {
            // Only the part before the first ; is used, which drops attributes such as Path or
            // Expires.
            String tmpCookie = cookie.split(";")[0];
            if (!TextUtils.isEmpty(tmpCookie)) {
                String[] keyValue = tmpCookie.split("=");
                // Exactly two parts are required, so a value containing = is skipped, and so is an
                // empty value, because split drops the trailing empty part.
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // A refresh is due when the map was empty or a value changed; unchanged
                    // cookies are still stored but trigger nothing. For example, with map {sid=1},
                    // the cookies sid=1 and uid=7 trigger a refresh because of uid.
                    if (gomeCookieMap.size() == 0 || !value.equals(gomeCookieMap.get(key))) {
                        needRefresh = true;
                    }
                    gomeCookieMap.put(key, value);
                }
            }
        }

        // The listener gets the whole map, serialized once after all cookies are merged.
        if (needRefresh) {
            String newApiAgent = getCookieInfo(gomeCookieMap);
            if (resCookieListener != null) {
                resCookieListener.refresh(newApiAgent);
            }
        }
    }

    public JSONObject getGParams(Context context) {
        // The MAC and the getImsi value are read and sent only when READ_PHONE_STATE is granted;
        // the other fields are always sent.
        boolean isGrantedPermission =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        String phoneMac = "";
        String phoneImei = "";
        if (isGrantedPermission) {
            phoneMac = DeviceInfo.getInstance(context).getMacAddress();
            phoneImei = DeviceInfo.getInstance(context).getImsi();
        }
        String channelID = DeviceInfo.getInstance(context).getChannel();
        // Width and height are joined as width*height, for example 1080*1920.
        String screen = DeviceInfo.getInstance(context).getScreenWidth() + "*" +
                DeviceInfo.getInstance(context).getScreenHeight();
        String network = DeviceInfo.getInstance(context).getUserAgent();
        String phoneSIM = DeviceInfo.getInstance(context).getSimSerial();
        String phoneBrand = DeviceUtil2.getInstance(context).getManufacturer();
        String system = DeviceInfo.getInstance(context).getAndroidId();
        JSONObject o = null;
        try {
            o = new JSONObject();
            if (isGrantedPermission) {
                o.put("phoneMac", phoneMac);
                o.put("phoneImei", phoneImei);
            }
            o.put("channelID", channelID);
            o.put("screen", screen);
            o.put("network", network);
            // Brand and SIM serial are joined by a dash and passed through getValueOutCn, so any
            // control or non-ASCII character empties the whole field.
            o.put("phoneType", getValueOutCn(phoneBrand + "-" + phoneSIM));
            o.put("system", system);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 构造实例
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private Context mContext;
        private String userAgent;
        private String appKey;
        private HashMap<String, String> gParamsMap;
        private HashMap<String, String> gHeaderMap;
        private ConcurrentHashMap<String, String> cookieMap;
        private ResCookieListener resCookieListener;
        /**
         * Stays true unless isSign is called.
         */
        private boolean isSign = true;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder gParams(HashMap<String, String> gParamsMap) {
            this.gParamsMap = gParamsMap;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder isSign(boolean flag) {
            this.isSign = flag;
            return this;
        }

        public Builder cookieMap(ConcurrentHashMap<String, String> cookieMap) {
            this.cookieMap = cookieMap;
            return this;
        }

        public Builder gHeaderMap(HashMap<String, String> gHeaderMap) {
            this.gHeaderMap = gHeaderMap;
            return this;
        }

        public Builder resCookieListener(ResCookieListener resCookieListener) {
            this.resCookieListener = resCookieListener;
            return this;
        }

        /**
         * Throws if userAgent or appKey was not set to a non-empty value.
         */
        public IHeaderInfo build() {
            return new PriroRaHeaderInfo(this);
        }
    }
}
