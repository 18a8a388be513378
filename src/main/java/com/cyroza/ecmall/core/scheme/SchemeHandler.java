/*
 * Turns an incoming web link into an in-app link and opens the activity registered for it. The
 * handleScheme variants pass the URL to buildIntent, which calls convertSchemeUrl to keep only
 * http or https links on allowed hosts and rewrite them onto the app's own host, copies tracking
 * parameters into AppState, resolves the result to an activity and optionally starts it. The
 * allowed-host list and rewrite host are loaded lazily from resources on the first isWhiteHost
 * call and then kept in static fields.
 */
package com.cyroza.ecmall.core.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.event.AnalysisEvent;
import com.cyroza.ecmall.core.util.IntentResolver;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 外链 scheme 入口
 */
public class SchemeHandler {

    public static String logTag = "scheme";

    /**
     * Host every accepted link is rewritten onto; set by loadConfig, so it is null until
     * isWhiteHost has run once.
     */
    private static String httpHost;
    /**
     * Null means not yet loaded; once set it is never reloaded for the life of the process.
     */
    private static String[] whiteHosts;

    /**
     * A missing array resource is only logged; the fallback below then fills the list from three
     * single-host string resources so matching still works.
     */
    private static void loadConfig(Context context) {
        httpHost = context.getResources().getString(R.string.http_host_scheme);
        String whitehost_name = AppConfig.isDebug ? "scheme_white_host_debug" : "scheme_white_host_release";
        int id = context.getResources().getIdentifier(whitehost_name, "array", context.getPackageName());
        if (id == 0) {
            LogUtils.logError(logTag, "res/values/strings.xml scheme_white_host_debug or " +
                    "scheme_white_host_release is missing!");
        } else {
            whiteHosts = context.getResources().getStringArray(id);
        }
        if (whiteHosts == null) {//whiteHosts为空，兼容不做android配置的情况
            whiteHosts = new String[]{context.getResources().getString(R.string.http_host_scheme),
                    context.getResources().getString(R.string.http_gome_plus_host),
                    context.getResources().getString(R.string.http_scheme_mcp)};
        }
    }

    public static String getQueryParam(Uri uri,String key){
        if(uri!=null && uri.getQueryParameter(key)!=null)
            return uri.getQueryParameter(key);
        return null;
    }

    /**
     * Matching ignores case and accepts the exact host or any subdomain of it: with an entry
     * "a.b", "x.a.b" matches but "xa.b" does not, because the suffix must start with a dot. host
     * must not be null.
     */
    public static boolean isWhiteHost(Context context, String host) {
        if (whiteHosts == null)
            SchemeHandler.loadConfig(context);
        List<String> whiteHostList = Arrays.asList(whiteHosts);

        String lowerHost = host.toLowerCase(Locale.ROOT);
        for (String whiteHost : whiteHostList) {
            if (whiteHost == null) {
                continue;
            }
            String lowerWhiteHost = whiteHost.toLowerCase(Locale.ROOT);
            if (lowerHost.equals(lowerWhiteHost)
                    || lowerHost.endsWith(lowerWhiteHost.startsWith(".") ? lowerWhiteHost : "." + lowerWhiteHost)) {
                return true;
            }
        }
        return false;
    }


    /**
     * http协议地址，转换成当前项目的app_scheme协议地址
     *
     * @return 如果为null，表示不是我们打开项目的链接前缀
     */
    public static String convertSchemeUrl(Context context, String url) {

        // Only the path and query of the incoming URL are used, so its host, port, user info and
        // fragment are dropped from every result.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        String queryStr = uri.getEncodedQuery();
        // Any scheme other than the two resource-defined web schemes, or none at all, yields null.
        if (!TextUtils.isEmpty(scheme)) {
            if (!context.getResources().getString(R.string.http_scheme).equals(scheme) &&
                    !context.getResources().getString(R.string.https_scheme).equals(scheme)) {
                return null;
            }
        } else {
            return null;
        }

        // The output reuses the http scheme resource, so https input comes out with the same
        // scheme as http input.
        String appScheme = context.getResources().getString(R.string.http_scheme);
        if (!TextUtils.isEmpty(host)) {
            if (isWhiteHost(context, host)) {
                String tempStr = httpHost;
                String newScheme;
                if (!TextUtils.isEmpty(queryStr)) {
                    newScheme = appScheme + "://" + tempStr + path + "?" + queryStr;
                } else {
                    newScheme = appScheme + "://" + tempStr + path;
                }
                LogUtils.logError(logTag, "scheme url=" + newScheme);

                // An empty path falls through to the final null, so a bare host link is not
                // converted.
                if (!TextUtils.isEmpty(path)) {
                    // Paths like "/item-12-34.html" are treated as dash-separated parameters: the
                    // text between the first slash and the first dot is split on dashes, giving
                    // "item.html?p1=12&p2=34", with "?" before the first extra piece and "&"
                    // before each later one.
                    if (path.contains("-") && path.contains(".html")) {
                        int slashIndex = path.indexOf("/");
                        int dotIndex = path.indexOf(".");
                        String modelName = "";
                        if (slashIndex != -1 && dotIndex != -1) {
                            String realPath = path.substring(slashIndex + 1, dotIndex);
                            LogUtils.logError(logTag, "realPath=" + realPath);
                            String pms[] = realPath.split("-");
                            if (pms != null) {
                                for (int i = 0; i < pms.length; i++) {
                                    if (i == 0) {
                                        modelName = pms[0] + ".html";
                                    } else {
                                        modelName += TextUtils.isEmpty(modelName) ||
                                                !modelName.contains("?") ? "?p" + i + "=" + pms[i] : "&p" + i + "=" + pms[i];
                                    }
                                }
                                LogUtils.logError(logTag, "modelName=" + modelName);
                                // The original query string is appended after the generated
                                // parameters, joined with "&" when they exist, so
                                // "/item-12.html?x=1" becomes "/item.html?p1=12&x=1" on httpHost.
                                String schemeUrl = appScheme + "://" + tempStr + "/" + modelName +
                                        (TextUtils.isEmpty(queryStr) ? "" :
                                                (modelName.contains("?") ? "&" : "?") + queryStr);
                                return schemeUrl;
                            }
                        }
                    } else {
                        // Any other path keeps its shape; re-parsing and taking the
                        // scheme-specific part rebuilds "//host/path?query" under appScheme.
                        return appScheme + ":" + Uri.parse(newScheme).getEncodedSchemeSpecificPart();
                    }
                }
            } else {
                LogUtils.logError(logTag, host + " not in whitehost");
                return null;
            }
        } else {
            return null;
        }
        return null;
    }


    /**
     * Starts the page at once, tagging the intent's scheme_from extra as coming from native code.
     */
    public static boolean handleNativeScheme(Context context, String nativeSchemeStr) {
        return handleScheme(context, nativeSchemeStr, "scheme_from_native");
    }

    private static Intent createIntent(Context context, String url, String from, boolean startActivity, Bundle bundle, String prePageName) {
        return buildIntent(context, url, from, startActivity, bundle, prePageName, -1);
    }

    public static Intent resolveActivityIntent(Context context, Intent intent) {
        final ResolveInfo info = IntentResolver.resolveCurrentProcess(context, intent);
        return IntentResolver.toComponentIntent(info);
    }

    /**
     * Returns the ready component intent, or null when the URL is empty, is not convertible, or
     * matches no activity.
     */
    private static Intent buildIntent(Context context, String url, String from, boolean startActivity, Bundle bundle, String prePageName, int flags) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // url 复合纠正
        String checkUrl = SchemeHandler.convertSchemeUrl(context, url);
        LogUtils.logError(logTag, "scheme checkUrl=" + checkUrl);
        if (!TextUtils.isEmpty(checkUrl)) {
            Uri checkSchemeUri = Uri.parse(checkUrl);
            if (checkSchemeUri != null) {
                // uid, stid and kid are read from the converted URL and saved before the activity
                // lookup, so they persist in AppState even if nothing matches; a non-empty uid
                // also posts an AnalysisEvent.
                String uidStr = getQueryParam(checkSchemeUri, "uid");
                String groupIdStr = getQueryParam(checkSchemeUri, "stid");
                if (!TextUtils.isEmpty(uidStr)) {
                    AppState.getInstance().uid = uidStr;
                    EventUtils.post(new AnalysisEvent());
                }
                if (!TextUtils.isEmpty(groupIdStr)) {
                    AppState.getInstance().stid = groupIdStr;
                }
                String kidStr = getQueryParam(checkSchemeUri, "kid");
                if (!TextUtils.isEmpty(kidStr)) {
                    AppState.getInstance().kid = kidStr;
                }
            }

            // The category resource limits resolution to activities whose filters declare it, and
            // the same action, category and data are set again on the component intent below.
            Intent checkSchemeIntent = new Intent(Intent.ACTION_VIEW, checkSchemeUri);
            checkSchemeIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
            final ResolveInfo info = IntentResolver.resolveCurrentProcess(context, checkSchemeIntent);
            Intent componentIntent = IntentResolver.toComponentIntent(info);
            if (componentIntent != null) {
                LogUtils.logError(logTag, "scheme checkSchemeIsAvaild=true");
                componentIntent.setAction(Intent.ACTION_VIEW);
                componentIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
                componentIntent.setData(checkSchemeUri);
                componentIntent.putExtra("scheme_from", from);
                // schemeUrl holds the caller's original URL, while the intent data holds the
                // converted one.
                componentIntent.putExtra("schemeUrl", url);
                if (!TextUtils.isEmpty(prePageName)) {
                    componentIntent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
                }
                if (bundle != null) {
                    // Added after the fixed extras, so a caller bundle with the same keys
                    // overrides scheme_from, schemeUrl or prePageName.
                    componentIntent.putExtras(bundle);
                }
                if (flags != -1) {
                    componentIntent.addFlags(flags);
                }
                if (startActivity) {
                    // If the target is not single-task and the caller is an Activity, it is
                    // started for a result with request code 1008; otherwise a plain startActivity
                    // is used.
                    final boolean notSingleTask = info == null || info.activityInfo == null || info.activityInfo.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK;
                    if (notSingleTask && (context instanceof Activity)) {
                        ((Activity) context).startActivityForResult(componentIntent, 1008);
                    } else {
                        context.startActivity(componentIntent);
                    }
                }
                return componentIntent;
            } else {
                LogUtils.logError(logTag, "scheme checkSchemeIsAvaild=false");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 解析 url地址, 打开对应的页面
     */
    public static boolean handleScheme(Context context, String url, String from) {
        return handleSchemeWithParams(context, url, from, true, null, "");
    }

    /**
     * Returns true when a matching activity was found, which with startActivity true also means it
     * was launched; with false only the lookup happens.
     */
    public static boolean handleSchemeWithParams(Context context, String url, String from, boolean startActivity, Bundle bundle, String prePageName) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Intent intent = SchemeHandler.createIntent(context, url, from, startActivity, bundle, prePageName);
        return (intent != null);
    }

}
