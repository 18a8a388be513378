/*
 * Adds tracking query parameters to share links. applyUrlParams finds up to three links on a
 * ShareRequest's UniversalParam (the target message's web link and the source's web and
 * mini-program links) and replaces each non-empty one with the result of buildShareUrl.
 * buildShareUrl adds a cmpid built from the module id and a short channel code, then uid, then any
 * pairs the caller supplies, all through appendQueryParam, which inserts before a "#" fragment or
 * rewrites an existing value.
 */
package com.cyroza.bus.share.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.mcp.share.constants.ChannelName;

import java.util.List;
import java.util.Set;

public class ShareURLUtilsReView {
    /**
     * One query key and value to add; isReplace, false with the two-argument constructor, decides
     * whether an existing non-empty value for that key is overwritten.
     */
    public static class UrlKVBean {
        public String k, v;
        public boolean isReplace;

        public UrlKVBean(String k, String v) {
            this.k = k;
            this.v = v;
        }

        public UrlKVBean(String k, String v, boolean isReplace) {
            this.k = k;
            this.v = v;
            this.isReplace = isReplace;
        }
    }

    /**
     * 给url添加需要的参数
     *
     * @param channelName
     * @param shareRequestParam
     * @param moduleId
     * @param uid
     * @param uRLsList
     */
    public static void applyUrlParams(String channelName, ShareRequest shareRequestParam, String moduleId, String uid, List<UrlKVBean> uRLsList) {
        // An empty channel name leaves every link untouched; shareRequestParam itself is
        // dereferenced, so it must not be null.
        if (TextUtils.isEmpty(channelName)) return;

        UniversalParam universalParam = shareRequestParam.getUniversalParam();

        TargetMessage targetMessage = universalParam != null ? universalParam.getTargetMessage() : null;
        String wapShareUrlTarget = targetMessage != null ? targetMessage.getWapShareUrl() : "";
        if (!TextUtils.isEmpty(wapShareUrlTarget)) {
            String wapShare = buildShareUrl(wapShareUrlTarget, channelName, moduleId, uid, uRLsList);
            // A stored link changes only when building produced a non-empty string, and the change
            // is made in place on the objects held by the request.
            if (!TextUtils.isEmpty(wapShare))
                targetMessage.setWapShareUrl(wapShare);
        }

        Source source = universalParam != null ? universalParam.getSource() : null;
        String wapShareUrl = source != null ? source.getWapShareUrl() : "";
        if (!TextUtils.isEmpty(wapShareUrl)) {
            String wapShare = buildShareUrl(wapShareUrl, channelName, moduleId, uid, uRLsList);
            if (!TextUtils.isEmpty(wapShare)) {
                source.setWapShareUrl(wapShare);
            }
        }
        String miniShareUrl = source != null ? source.getMiniShareUrl() : "";
        if (!TextUtils.isEmpty(miniShareUrl)) {
            String miniShare = buildShareUrl(miniShareUrl, channelName, moduleId, uid, uRLsList);
            if (!TextUtils.isEmpty(miniShare))
                source.setMiniShareUrl(miniShare);
        }
    }

    /**
     * 添加uid和cmpid
     *
     * @param originUrl
     * @param channel
     * @param moduleId
     * @param uid
     * @param uRLsList
     */
    public static String buildShareUrl(String originUrl, String channel, String moduleId, String uid, List<UrlKVBean> uRLsList) {

        String finalUrl = null;
        // cmpid goes first, and if that yields an empty string the uid goes onto the original URL
        // instead. E.g. "p?id=1" with moduleId "7", channel code "wb" and uid "9" gives
        // "p?id=1&cmpid=s_7_wb&uid=9".
        String tempUrl = addCmpidParam(originUrl, channel, moduleId);

        if (TextUtils.isEmpty(tempUrl)) {
            finalUrl = addUidParam(originUrl, uid);
        } else
            finalUrl = addUidParam(tempUrl, uid);
        if (uRLsList != null && !uRLsList.isEmpty()) {
            for (UrlKVBean urLsBean : uRLsList) {
                // Each pair is applied to the running result, so later pairs see earlier ones; the
                // original URL is used only when the result is empty.
                if (TextUtils.isEmpty(finalUrl)) {
                    finalUrl = appendQueryParam(originUrl, urLsBean.k, urLsBean.v, urLsBean.isReplace);
                } else {
                    finalUrl = appendQueryParam(finalUrl, urLsBean.k, urLsBean.v, urLsBean.isReplace);
                }
            }
        }

        return finalUrl;
    }

    public static String addUidParam(String url, String uid) {
        // uid is added only when both the URL and the uid are non-empty, and it never replaces an
        // existing non-empty uid.
        return (TextUtils.isEmpty(url) || TextUtils.isEmpty(uid)) ? url : appendQueryParam(url, "uid", uid, false);
    }

    public static String addCmpidParam(String url, String channel, String moduleId) {
        // String concatenation turns a null moduleId into "null" in the value; an existing
        // non-empty cmpid is kept because isReplace is false.
        String cmpidValue = "s_" + moduleId + "_" + channelCode(channel);
        return appendQueryParam(url, "cmpid", cmpidValue, false);
    }

    /**
     * Known channels map to short codes, checked in this order; both poster channels share "tym",
     * and an unknown name is used as its own code.
     */
    public static String channelCode(String channelName) {
        if (ChannelName.weiBo(channelName))
            return "wb";
        if (ChannelName.wcFriend(channelName))
            return "wx";
        if (ChannelName.wcMini(channelName))
            return "xcxwx";
        if (ChannelName.wcMoments(channelName))
            return "pyq";
        if (ChannelName.qq(channelName))
            return "qq";
        if (ChannelName.qZone(channelName))
            return "qqz";
        if (ChannelName.copyLink(channelName))
            return "copy";
        if (ChannelName.gcircle(channelName))
            return "qz";
        if (ChannelName.gfriend(channelName))
            return "py";
        if (ChannelName.gmoments(channelName))
            return "gpyq";
        if (ChannelName.saveImage(channelName))
            return "simg";
        if (ChannelName.postersCommon(channelName) || ChannelName.postersWc(channelName))
            return "tym";
        return channelName;
    }

    public static String appendQueryParam(String url, String key, String value, boolean isReplace) {
        String result = url;
        try {
            Uri uri = Uri.parse(url);
            String queryParameter = uri.getQueryParameter(key);
            // A missing key and a key present with an empty value both reach this branch, and the
            // set of parameter names tells them apart, e.g. "p?a=&b=1" with key a has its empty
            // value rewritten in place.
            if (TextUtils.isEmpty(queryParameter)) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.contains(key)) {
                    result = replaceQueryParam(url, key, key + "=" + value);
                } else {
                    int hashIndex = url.indexOf('#');
                    String base = hashIndex < 0 ? url : url.substring(0, hashIndex);
                    String fragment = hashIndex < 0 ? "" : url.substring(hashIndex);
                    // E.g. "p?id=1#top" with uid 9 becomes "p?id=1&uid=9#top"; the value is
                    // inserted without encoding.
                    result = (base.contains("?") ? (base + "&") : (base + "?")) + key + "=" + value + fragment;
                }
            } else if (isReplace) {
                result = replaceQueryParam(url, key, key + "=" + value);
            }
        } catch (Exception e) {
            // Any parsing failure returns the URL unchanged.
            e.printStackTrace();
        }
        return result;
    }

    private static String replaceQueryParam(String url, String key, String replacement) {
        // The lookbehind needs a "?" or "&" right before the key, so a key such as "xuid" is not
        // touched; each match stops at the next "&" or "#", every occurrence is replaced, and the
        // key goes into the pattern as given.
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(key) ? url : url.replaceAll("(?<=[?&])(" + key + "=[^&#]*)", replacement);
    }
}
