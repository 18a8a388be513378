/*
 * After a share, looks up the current user's vshop record at most once per seven-day window and
 * opens a hybrid web page when the server returns data with no result. The static block picks the
 * host once per process, from the debug flag and the environment prefix of
 * GlobalApplication.currentIp. showShareSuccess returns at once unless AppState's isUpdating flag
 * is set. It then asks isSevenDayElapsed, which reads the "sevenDay" timestamp that
 * showShareSuccess itself writes.
 */
package com.cyroza.ecmall.business.share.sucess;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.share.sucess.api.QueryVshopApi;
import com.cyroza.ecmall.business.share.sucess.bean.QueryVshopByuserId;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.core.http.HttpCallback;
import com.mx.ixtero.MApiEmall;

import retrofit2.Call;
import retrofit2.Response;

public class ShareSuccessUtils {
    public static String baseUrl;
    static {
        if (AppConfig.isDebug) {
            // The text before the first "-" selects the host, so "PRD-x" or "PRE-x" gives the
            // production host and any other prefix gives the UAT host. A value with no "-" is
            // compared whole.
            String[] ips = GlobalApplication.currentIp.split("-");
            if ("PRD".equals(ips[0]) || "PRE".equals(ips[0])) {
                baseUrl = "https://apiorders.retail.example/";
            } else {
                baseUrl = "http://apiorders.retail-uat.example/";
            }
        } else {
            baseUrl = "https://apiorders.retail.example/";
        }
    }

    public static void showShareSuccess(Context context) {
        if (!AppState.getInstance().isUpdating) {
            return;
        }

        boolean isSevenDayElapsed = isSevenDayElapsed(context);

        if (isSevenDayElapsed) {
            // The timestamp is saved before the request goes out, so a failed or erroring request
            // still starts a new seven-day wait.
            PreferenceUtils.putString("sevenDay", System.currentTimeMillis() + "");

            MApiEmall.instance().getService(QueryVshopApi.class, baseUrl).queryVshopByUserId(AppState.getInstance().sessionToken).enqueue(new HttpCallback<QueryVshopByuserId>() {

                @Override
                public void onFailure(Call<QueryVshopByuserId> call, Throwable e) {
                    LogUtils.logDebug("ShareSuccessUtils", "异常了");
                }

                @Override
                protected void onSuccess(Response<QueryVshopByuserId> response, Call<QueryVshopByuserId> call) {
                    LogUtils.logDebug("ShareSuccessUtils", "成功了");

                    try {
                        // The page opens only when data is present and data.result is null; a
                        // response that carries a vshop record opens nothing. Any exception thrown
                        // while navigating is swallowed.
                        if (response != null && response.body() != null && response.body().data != null
                                && response.body().data.result == null && context != null) {
                            HybridNavigator.openWapSales(context, "https://prom.m.retail.example/html/prodhtml/topics/202006/29/channelpSyj002G3pm.html?v=1593449989000");
                        }
                    } catch (Exception e) {
                        // ignored
                    }

                }

                @Override
                protected void onError(int status, String resultKey, Call<QueryVshopByuserId> call) {
                    LogUtils.logDebug("ShareSuccessUtils", "出错了");

                }
            });

        }


    }

    public static boolean isSevenDayElapsed(Context context) {


        try {
            // Preferences are bound to the application context before getString reads from them.
            PreferenceUtils.getPreferences(context.getApplicationContext());

            String s = PreferenceUtils.getString("sevenDay", "");

            // No stored value means no query has run yet, so the first call proceeds.
            if (TextUtils.isEmpty(s)) {
                return true;
            } else {
                long result = Long.parseLong(s);
                long now = System.currentTimeMillis();
                long diff = now - result;

                // seven days in milliseconds
                if (diff > 604800000L) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // An unparsable stored value lands here. It returns false, and showShareSuccess does
            // nothing for as long as that value stays.
            return false;
        }


    }
}
