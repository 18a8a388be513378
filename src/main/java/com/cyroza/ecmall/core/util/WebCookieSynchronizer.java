/*
 * Writes a batch of session, device, location and app-context cookies for one page URL into a
 * cookie store. Every cookie is scoped to a single domain chosen from the URL's host, always with
 * path "/". The values come from shared static state in AppState, the device fingerprint,
 * LocationHelper and static config. The batch ends with a flush through the store.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.hybrid.CookieOperations;
import com.cyroza.ecmall.core.hybrid.WebCookieManager;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LocationAddressInfo;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class WebCookieSynchronizer {

    public static void syncCookies(String urlAddress, Context context) {
        // Uses a new WebCookieManager as the store; the overload below accepts any
        // CookieOperations instead.
        syncCookies(new WebCookieManager(), urlAddress, context);
    }

    public static void syncCookies(CookieOperations cookieManager, String urlAddress, Context context) {
        // Exits before initialize runs, so nothing is touched. This happens for null, and for any
        // URL containing "javascript" anywhere, not only as the scheme.
        if (urlAddress == null || urlAddress.contains("javascript")) {
            return;
        }

        // This default stays in effect when the URL fails to parse or its host matches none of the
        // suffixes below.
        String domain = AppConfig2.GOME_WAP_DOMAIN;
        try {
            URL url = new URL(urlAddress);
            // ".gomegj.com" must be tested before ".com": host "m.gomegj.com" also ends with
            // ".com" and would otherwise get WAP_DOMAIN.
            if (url.getHost().endsWith(".com.cn")) {
                domain = AppConfig2.GOME_WAP_DOMAIN;
            } else if (url.getHost().endsWith(".gomegj.com")) {
                domain = ".gomegj.com";
            } else if (url.getHost().endsWith(".com")) {
                domain = AppConfig2.WAP_DOMAIN;
            }
            // This runs after the general match, so it overrides it. For example, host
            // "m.atguat.com.cn" first gets GOME_WAP_DOMAIN, then ".atguat.com.cn" here.
            if(AppConfig.useTestDomains){
                if (url.getHost().endsWith(".atguat.com.cn")) {
                    domain = ".atguat.com.cn";
                } else if (url.getHost().endsWith(".cyroza.com.cn")) {
                    domain = ".cyroza.com.cn";
                }
            }
        } catch (Exception e) {
        }

        // Read up front and used later only for the GDF cookie, which is skipped when this is
        // empty.
        String impu = DeviceFingerHelper.getDeviceFinger();
        String dyn_user_confirm_value = "";
        String dyn_user_id_value = "";
        String dyn_token_value = "";
        String securityCookie = "";

        // Must precede every setCookie and removeAllCookies call below.
        cookieManager.initialize(context);

        // _idusin
        if (AppState.isUpdating) {
            // In the updating state, the login values come from the AppState fields referer, tag
            // and pageName. The token and the security cookie both read pageName, so they are
            // always equal.
            dyn_user_confirm_value = AppState.getInstance().referer;
            dyn_user_id_value = AppState.getInstance().tag;
            dyn_token_value = AppState.getInstance().pageName;
            securityCookie = AppState.getInstance().pageName;
            // If any of the four values is empty, the whole store is cleared before the rest of
            // this batch is written. Only cookies set after this point survive.
            if (TextUtils.isEmpty(dyn_user_confirm_value) || TextUtils.isEmpty(dyn_user_id_value) || TextUtils.isEmpty(dyn_token_value) || TextUtils.isEmpty(securityCookie)) {
                cookieManager.removeAllCookies();
            }
        } else {
            // Outside the updating state, the dyn values stay empty, so the user-id block below is
            // skipped. Only the cached _idusin is written.
            String _idusin_cache = AppState.getInstance().cache.get("_idusin");
            if (!TextUtils.isEmpty(_idusin_cache)) {
                // Each cookie string has the form name=value;domain=D;path=/. For example, cache
                // "abc" with domain ".x.com" gives "_idusin=abc;domain=.x.com;path=/".
                String _idusin = String.format("_idusin=%s", _idusin_cache) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, _idusin);
            }
        }

        cookieManager.setAcceptCookie(true);

        // user_id
        if (!TextUtils.isEmpty(dyn_user_id_value) && !TextUtils.isEmpty(dyn_user_confirm_value) && !TextUtils.isEmpty(securityCookie)) {
            // Reached only when the user id, confirm value and security value are all non-empty,
            // which requires the updating state.
            String user_id = String.format("DNY_USER_ID=%s", dyn_user_id_value) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
            cookieManager.setCookie(urlAddress, user_id);

            String confirm = String.format("DYN_USER_CONFIRM=%s", dyn_user_confirm_value) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
            cookieManager.setCookie(urlAddress, confirm);

            // The token shares pageName with securityCookie, which was just checked. So this test
            // passes whenever the block runs.
            if (!TextUtils.isEmpty(dyn_token_value)) {
                String token = String.format("DNY_TOKEN=%s", dyn_token_value) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, token);
            }

            String sn = String.format("SCN=%s", securityCookie) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
            cookieManager.setCookie(urlAddress, sn);
        }

        // GDF
        if (!TextUtils.isEmpty(impu)) {
            String gdf = String.format("GDF=%s", impu) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
            cookieManager.setCookie(urlAddress, gdf);
        }


        // from
        String from = String.format("from=%s", "app_android") + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
        // from, fontScale and youth are written on every sync. A null field is formatted by %s as
        // the text "null".
        cookieManager.setCookie(urlAddress, from);

        // fontScale
        String fontScale = String.format("fontScale=%s", AppState.screenScale) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
        cookieManager.setCookie(urlAddress, fontScale);

        // youth
        String youth = String.format("youth=%s", AppState.deviceImei) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
        cookieManager.setCookie(urlAddress, youth);

        // kid
        if (!TextUtils.isEmpty(AppState.getInstance().kid)) {
            // Written only when AppState has a non-empty kid.
            String kidStr = String.format("kid=%s", AppState.getInstance().kid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
            cookieManager.setCookie(urlAddress, kidStr);
        }

        // The loaded division is the innermost level. Up to three parents above it map, moving
        // outward, to gdid, gcid and gpid; the division itself maps to gtid. A two-level chain
        // yields only gtid and gdid.
        InventoryDivision division = LocationHelper.getInstance(context).loadDivision();

        // All location cookies, and dId, are written only when a division is stored.
        if (division != null) {
            String newTid = division.divisionCode;
            String tName = division.divisionName;
            String newPid = null;
            String pName = null;
            String newCid = null;
            String cName = null;
            // This starts as "" while the other levels start as null. isEmpty treats both the
            // same, so a missing level just skips its cookie.
            String newGid = "";
            String gName = null;
            if (division.parentDivision != null) {
                newPid = division.parentDivision.divisionCode;
                pName = division.parentDivision.divisionName;
                if (division.parentDivision.parentDivision != null) {
                    newCid = division.parentDivision.parentDivision.divisionCode;
                    cName = division.parentDivision.parentDivision.divisionName;
                    if (division.parentDivision.parentDivision.parentDivision != null) {
                        newGid = division.parentDivision.parentDivision.parentDivision.divisionCode;
                        gName = division.parentDivision.parentDivision.parentDivision.divisionName;
                    }
                }
            }

            // Cookies are written from the outermost level inward: gpid, gcid, gdid, then gtid.
            if (!TextUtils.isEmpty(newGid)) {
                String gpid = String.format("gpid=%s", newGid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gpid);
            }

            if (!TextUtils.isEmpty(newCid)) {
                String gcid = String.format("gcid=%s", newCid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gcid);
            }

            if (!TextUtils.isEmpty(newPid)) {
                String gdid = String.format("gdid=%s", newPid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gdid);
            }

            if (!TextUtils.isEmpty(newTid)) {
                String gtid = String.format("gtid=%s", newTid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gtid);
            }


            // Unlike the level cookies, addr_id is always written, with an empty value when no
            // address id is stored.
            String gaid_new = LocationHelper.getInstance(context).getAddressId();
            if (!TextUtils.isEmpty(gaid_new)) {
                String gaid = String.format("addr_id=%s", gaid_new) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gaid);
            } else {
                String gaid = String.format("addr_id=%s", "") + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, gaid);
            }

            // The address suffix is used as a fallback only in the updating state. Otherwise an
            // empty name is written.
            String address_cache = LocationHelper.getInstance(context).getAddrName();
            if (TextUtils.isEmpty(address_cache)) {
                if (AppState.isUpdating) {
                    address_cache = LocationHelper.getInstance(context).getAddressSuffix();
                    if (TextUtils.isEmpty(address_cache)) {
                        address_cache = "";
                    }
                } else {
                    address_cache = "";
                }
            }
            if (!TextUtils.isEmpty(address_cache)) {
                try {
                    // The name is URL-encoded as UTF-8 so characters such as ";" or non-ASCII text
                    // cannot break the cookie string. A space becomes "+".
                    String ganame = String.format("addr_name=%s", URLEncoder.encode(address_cache, "UTF-8")) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                    cookieManager.setCookie(urlAddress, ganame);
                } catch (UnsupportedEncodingException e) {
                    // Java requires every runtime to support UTF-8, so this path is not expected
                    // to run.
                    e.printStackTrace();
                }
            } else {
                String ganame = String.format("addr_name=%s", "") + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, ganame);
            }
            LocationAddressInfo addressInfo = LocationHelper.getInstance(context).getAddressInfo();
            String lat = addressInfo.latitude;
            // Latitude and longitude are each written only when non-empty. Unlike addr_id and
            // addr_name, there is no empty placeholder.
            if (!TextUtils.isEmpty(lat)) {
                String laString = String.format("addr_lat=%s", lat) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, laString);
            }

            String lng = addressInfo.longitude;
            if (!TextUtils.isEmpty(lng)) {
                String lnString = String.format("addr_lng=%s", lng) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, lnString);
            }

            // dId comes from static config rather than location, but it is still written only
            // inside the division branch.
            if (!TextUtils.isEmpty(AppConfig2.MEASURE_V1)) {
                String did = String.format("dId=%s", AppConfig2.MEASURE_V1) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, did);
            }

        }

        // ctx
        String ctx = String.format("ctx=%s", ChannelInfo.appendDeviceInfo(context, AccountManager.getInstance().isBangbang() ? "app-bangbang" : "app-shangcheng")) + ";" + String.format("domain=%s", domain) + ";"
                + String.format("path=%s", "/");
        // Always written. The label passed to ChannelInfo depends on whether the account reports
        // isBangbang.
        cookieManager.setCookie(urlAddress, ctx);

        // stid
        if (AppState.getInstance().cache != null) {
            // stid, _idusin and organizationId are read here only when the cache exists. Each is
            // written only if non-empty.
            String stid = AppState.getInstance().cache.get("stid");
            if (!TextUtils.isEmpty(stid)) {
                String stidStr = String.format("stid=%s", stid) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, stidStr);
            }

            String _idusin = AppState.getInstance().cache.get("_idusin");
            if (!TextUtils.isEmpty(_idusin)) {
                String _idusinStr = String.format("_idusin=%s", _idusin) + ";" + String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, _idusinStr);
            }

            String organizationId = AppState.getInstance().cache.get("organizationId");
            if (!TextUtils.isEmpty(organizationId)) {
                String organizationIdStr = String.format("organizationId=%s", organizationId) + ";"+ String.format("domain=%s", domain) + ";" + String.format("path=%s", "/");
                cookieManager.setCookie(urlAddress, organizationIdStr);
            }

        }

        // Flushes last, after every set and remove above, so the whole batch is persisted
        // together.
        cookieManager.syncCookies();
    }

}
