/*
 * Sends a URL to the handler chosen by SchemeChecker's result code. The handlers are an in-app
 * route, a confirm dialog that hands the URL to the system, a phone call or error toast, or the
 * wap, weex or flutter containers. openUrl first offers the URL to SchemeHandler and falls back to
 * openScheme. Routed URLs carry a parameter parser that rewrites dash-separated html paths into a
 * page name plus p1, p2… query values. The other static helpers turn an implicit Intent into an
 * explicit one aimed at an activity declared for the caller's own process.
 */
package cn.cyroza.staff.buss.scheme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cyroza.staff.buss.scheme.uri.PathCache;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.mobile.frame.gutils.ProcessUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Set;

public class SchemeJumper {

    /**
     * Dispatches on the checkScheme result code. Returns true when the URL was handled here,
     * including the leave dialog and the error toast. Returns false so the caller can handle it
     * for an empty URL, for a non-Activity context with codes 0 and 4 to 6, or for code 4 when
     * isRegisterPush is set.
     */
    public static boolean openScheme(Context context, String originalUrl, boolean isRegisterPush) {
        if (TextUtils.isEmpty(originalUrl)) {
            return false;
        }
        // checkScheme has already applied the allow list, so code 2 means the host was rejected
        // and only the confirm dialog can still open it.
        int resultCode = SchemeChecker.checkScheme(context, originalUrl);

        switch (resultCode) {
            case 0:
                if (!(context instanceof Activity)) {
                    return false;
                }
                navigateToRoute(context, originalUrl);
                return true;
            case 2:
                showLeaveDialog(context, originalUrl);
                return true;
            case 1:
                // Code 1 also covers URLs with a scheme but no host, so "tel:" links land here and
                // are dialed instead of being reported as errors.
                if (originalUrl.contains("tel:")) {
                    PhoneUtils.callPhone(context, originalUrl);
                } else {
                    Toast.makeText(context, "跳转地址错误：" + originalUrl, Toast.LENGTH_SHORT).show();
                }
                return true;
            case 4:
                // With isRegisterPush set, the wap case is left to the caller before any container
                // opens.
                if (isRegisterPush) {
                    return false;
                }
                if (context instanceof Activity) {
                    // The wap, weex and in-app route cases all navigate with request code 1122.
                    // The flutter case passes no request code.
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", originalUrl)
                            .navigation((Activity) context, 1122);
                    return true;
                } else {
                    return false;
                }
            case 5:
                if (context instanceof Activity) {
                    GRouter.getInstance().build("/dynamic/weex")
                            .withString("dynamic_weex_url", originalUrl)
                            .navigation((Activity) context, 1122);
                    return true;
                } else {
                    return false;
                }
            case 6:
                if (context instanceof Activity) {
                    // The flutter container receives the value PathCache maps the URL to, not the
                    // URL itself.
                    GRouter.getInstance().build("/dynamic/flutter")
                            .withString("url", PathCache.getValue(originalUrl))
                            .navigation((Activity) context);
                    return true;
                } else {
                    return false;
                }
            default:
        }
        return false;
    }

    public static boolean openUrl(Context context, String originalUrl) {
        // The URL goes through the checkScheme dispatch only when SchemeHandler declines it, and
        // isRegisterPush is then false.
        if (SchemeHandler.handleNativeScheme(context, originalUrl)) {//处理原生native拉起
            return true;
        } else {
            return SchemeJumper.openScheme(context, originalUrl, false);
        }
    }

    /**
     * The name most callers use for openUrl.
     */
    public static boolean jumpToUrl(Context context, String originalUrl) {
        return openUrl(context, originalUrl);
    }

    /**
     * The name callers use for openScheme.
     */
    public static boolean jumpToUrl(Context context, String originalUrl, boolean isRegisterPush) {
        return openScheme(context, originalUrl, isRegisterPush);
    }

    private static void navigateToRoute(Context context, final String originalUrl) {
        // getUrl returns getPageName, the same key checkScheme passed to GRouter.exists when it
        // chose code 0. praser turns the URL into the extras Bundle.
        ParametersPraserAdapter adpter = new ParametersPraserAdapter() {
            @Override
            public Bundle praser(String url) {
                // When rebuildUrl gives null (an empty path or no usable indices), praser returns
                // null instead of a Bundle.
                String jumpUrl = rebuildUrl(url);
                if (TextUtils.isEmpty(jumpUrl)) {
                    return null;
                }
                Uri schemeUri = Uri.parse(jumpUrl);
                Set<String> paraKeys = schemeUri.getQueryParameterNames();
                // Both branches store the original and the rebuilt URL. When there are query
                // parameters, each is also added as a string extra, so p1, p2… from a dashed path
                // and the original query keys sit side by side.
                if (paraKeys == null || paraKeys.isEmpty()) {
                    Bundle extras = new Bundle();
                    extras.putString("UrlMessage", url);
                    extras.putString("UrlRebuildMessage", jumpUrl);
                    return extras;
                }
                Bundle extras = new Bundle();
                extras.putString("UrlMessage", url);
                extras.putString("UrlRebuildMessage", jumpUrl);
                for (String key : paraKeys) {
                    extras.putString(key, schemeUri.getQueryParameter(key));
                }
                return extras;
            }

            @Override
            public String getUrl(String originalStr) {
                return getPageName(originalStr);
            }
        };

        // The cast relies on openScheme reaching this method only with an Activity context.
        GRouter.getInstance().build(originalUrl).withParameterPraser(adpter).navigation((Activity) context, 1122);

    }

    /**
     * Maps a URL path to the page name used as the route key, keeping the leading slash. Examples:
     * "/goods-123-4.html" gives realPath "/goods-123-4", then "/goods.html"; "/application.html"
     * stays "/application.html"; "/merchant" stays "/merchant". An empty path gives "", as does a
     * path with a dot but no slash.
     */
    public static String getPageName(String schemeUrl) {
        Uri uri = Uri.parse(schemeUrl);
        String path = uri.getPath();
        Log.e("UrlSchemeJumpUtils", "scheme url=" + schemeUrl);

        if (!TextUtils.isEmpty(path)) {
            if (path.contains("-") && path.contains(".html")) {
                String realPath = "";
                int start = path.indexOf("/");
                // indexOf('.') finds the first dot, so everything from that dot onward is cut
                // before ".html" is appended again.
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    realPath = path.substring(start, end);
                } else {
                    return "";
                }

                Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);

                // Only the part before the first dash names the page. The remaining parts become
                // p1, p2… in rebuildUrl.
                String[] arrys = realPath.split("-");
                if (arrys != null) {
                    String modelName = arrys[0] + ".html";
                    return modelName;
                } else {
                    return realPath + ".html";
                }
            } else {
                //eg: "/application.html"
                //没有“-”
                int start = path.indexOf("/");
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    String realPath = path.substring(start, end);
                    Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);
                    return realPath + ".html";
                }

                //eg: "/merchant"
                //没有“.html” 且 有“/”
                if (start != -1 && end == -1) {
                    return path;
                }
            }
        } else {
            return "";
        }
        return "";
    }

    private static String rebuildUrl(String schemeUrl) {
        Uri uri = Uri.parse(schemeUrl);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Log.e("UrlSchemeJumpUtils", "scheme url=" + schemeUrl);
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("-") && path.contains(".html")) {
                String modelName = "";
                String realPath = "";
                int start = path.indexOf("/");
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    // start + 1 drops the leading slash, unlike getPageName, because the slash is
                    // put back when the URL is reassembled below.
                    realPath = path.substring(start + 1, end);
                } else {
                    return null;
                }
                Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);

                String[] arrys = realPath.split("-");
                if (arrys != null) {
                    for (int i = 0; i < arrys.length; i++) {
                        if (i == 0) {
                            modelName += arrys[0] + ".html";
                        } else {
                            // p1 opens the query with "?", and later values join with "&" because
                            // modelName already contains a "?".
                            modelName += (!TextUtils.isEmpty(modelName) && modelName.contains("?") ? "&" : "?") + "p" + i + "=" + arrys[i];
                        }
                    }
                    Log.e("UrlSchemeJumpUtils", "modelName=" + modelName);
                    // The original encoded query goes after the positional values. It starts with
                    // "?" only when none were added; for "/goods-.html", split drops the trailing
                    // empty part, so there is no p1.
                    return scheme + "://" + host + "/" + modelName + (!TextUtils.isEmpty(query) ? ((modelName.contains("?") ? "&" : "?") + query) : "");
                }

            } else {
                // getEncodedSchemeSpecificPart leaves out the fragment, so this returns the URL
                // without its "#…" part and with its encoding as given.
                return scheme + ":" + Uri.parse(schemeUrl).getEncodedSchemeSpecificPart();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 展示跳转外部页面的确认弹窗
     */
    public static void showLeaveDialog(final Context context, final String message) {
        CommonDialogBuilder mDialogBuild = new CommonDialogBuilder(context);
        // The same URL is shown in the prompt through String.format and later opened. The dialog
        // can be closed with back but not by touching outside it.
        mDialogBuild.setContent(String.format(context.getString(R.string.sch_ask_out_page), message))
                .setTitle(context.getString(R.string.sch_prompt))
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .setPositiveText(context.getString(R.string.sch_sure))
                .setNegativeText(context.getString(R.string.sch_button_cancel))
                .setPositiveCallback(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // An implicit VIEW intent, so the system picks the app that opens the
                            // URL.
                            Intent contentIntent = new Intent();
                            contentIntent.setAction("android.intent.action.VIEW");
                            contentIntent.setData(Uri.parse(message));

                            context.startActivity(contentIntent);
                        } catch (Exception e) {
                            // If the start fails, for example because no app can view the URI, the
                            // dialog is only dismissed and no message is shown.
                            dialog.dismiss();
                        }
                        // The click is tracked whether or not the start succeeded.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                })
                .build().show();

    }

    /**
     * 将Intent更新为指定包名和类名的Intent
     *
     * @param context
     * @param implicitIntent 原Intent
     * @return 更新后的Intent
     */
    public static Intent toExplicitIntent(Context context, Intent implicitIntent) {
        // Returns null when no matching activity is declared for the current process.
        ResolveInfo resolveInfo = findResolveInfo(context, implicitIntent);
        return buildComponentIntent(resolveInfo);
    }

    /**
     * 构造
     *
     * @param resolveInfo
     * @return
     */
    public static Intent buildComponentIntent(ResolveInfo resolveInfo) {
        if (resolveInfo != null) {
            ComponentName component = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            // The returned Intent carries only the component. The original's action, data and
            // extras are not copied, so callers must add them.
            Intent explicitIntent = new Intent().setComponent(component);
            return explicitIntent;
        }

        return null;
    }

    /**
     * 将Intent指定到allowProcessName的系统Activity.
     *
     * @param context
     * @param originalIntent
     * @return
     */
    public static ResolveInfo findResolveInfo(Context context, Intent originalIntent) {
        // The current process name is the filter, so only activities declared to run in this same
        // process can be chosen.
        int pid = android.os.Process.myPid();
        String allowProcessName = ProcessUtils.getProcessName(context, pid);
        // An empty process name skips the lookup and yields null.
        if (!TextUtils.isEmpty(allowProcessName)) {
            ResolveInfo resolveInfo = queryActivityForProcess(context, originalIntent, allowProcessName);
            if (resolveInfo != null && resolveInfo.activityInfo != null
                    && resolveInfo.activityInfo.applicationInfo != null) {
                return resolveInfo;
            }
        }
        return null;
    }

    /**
     * 查找系统的Activity在指定的进程中.
     *
     * @param context
     * @param originalIntent
     * @param allowProcessName
     * @return
     */
    public static ResolveInfo queryActivityForProcess(Context context, Intent originalIntent, String allowProcessName) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT. The first
        // one, in the returned order, whose process name matches ignoring case wins.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(originalIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.processName)
                    && resolveInfo.activityInfo.processName.equalsIgnoreCase(allowProcessName)) {
                return resolveInfo;
            }
        }
        return null;
    }
}
