/*
 * Opens hybrid H5 plugin pages by building a URL on the app's global hybrid scheme and starting
 * the activity that SchemeHandler resolves for it. openPlugin works from a plugin bean, while
 * openUrl and openUri parse a "hybrid" path into an id, a Base64 page name and query extras. In
 * debug mode a stored flag also adds the full original URL as a Base64 "jump_url" extra. Base64
 * helpers encode and decode these values.
 */
package com.cyroza.ecmall.core.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gsecret.Base64Util;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HybridUtils {

    /**
     * Hybrid 插件打开方式
     * @param context
     * @param hybridApp 要打开的插件
     * @param stat_params  插件要显示的埋点参数
     * @return true(插件打开成功)，false(插件打开失败)
     */
    public static boolean openPlugin(Context context, AbsHybridPlugin hybridApp, String stat_params) {
        if (context != null && hybridApp != null && hybridApp.isHybridApp()) {
            IPluginManager mgr = IPluginManager.getManager(IPluginManager.TYPE_H5);
            // plugId must have the form "<keyProms>_<id>"; for example, "abc_shop" yields id
            // "shop" and keyProms "abc". With no underscore, temp[1] throws.
            String[] temp = hybridApp.plugId.split("_");
            if (mgr != null && mgr.isPluginAvailable(temp[1])) {
                return startPluginActivity(context, temp[1], temp[0], stat_params, hybridApp.scheme);
            }
        }
        return false;
    }

    /**
     * Builds "<scheme>://<global>?id=<id>&keyProms=<keyProms>" without URL-encoding either value.
     * Any failure while resolving or starting the activity is logged and reported as false.
     */
    private static boolean startPluginActivity(Context context, String id, String keyProms, String intcmp, String wapUrlDemotion) {
        StringBuilder builder = new StringBuilder();
        String globalUrl = context.getResources().getString(R.string.hybrid_app_global);
        String scheme = context.getResources().getString(R.string.base_scheme);
        builder.append(scheme).append("://");
        builder.append(globalUrl).append("?");
        builder.append("id").append("=").append(id);
        if (!TextUtils.isEmpty(keyProms)) {
            builder.append("&").append("keyProms").append("=").append(keyProms);
        }
        try {
            Intent intent = SchemeHandler.resolveActivityIntent(context, Intent.parseUri(builder.toString(), 0));
            Uri uri = Uri.parse(builder.toString());
            intent.setData(uri);
            if (intcmp != null) {
                intent.putExtra("intcmp", intcmp);
            }
            // The plugin's scheme is always passed, even when it is null.
            intent.putExtra("WAP_URL_DEMOTION",wapUrlDemotion);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logDebug("HybridUtils", e.getMessage());
        }
        return false;
    }

    /**
     * 访问全局的scheme，打开指定的插件
     */
    public static boolean openUrl(Context context, String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(schemeUrl);
            return openUri(context, uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null extras map is replaced with a new one. A caller's map is changed in place, because
     * query parameters, id and uri_index are written into it.
     */
    public static boolean openUri(Context context, Uri uri, Map<String, String> extras) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        //降级UI界面的代码
        PreferenceUtils.getPreferences(GlobalApplication.mDemoApp);
        boolean force_use_wap = PreferenceUtils.getBoolean("hybrid_force_use_wap", false);
        // The debug-only block runs before the null checks, so with the flag on, a null uri shows
        // a toast before false is returned.
        if(force_use_wap && AppConfig.isDebugMode){
            StringBuilder buffer = new StringBuilder();
            if (uri == null)
                ToastUtils.showText(context, "uri为空");
            else {
                buffer.append(uri.toString());
                if (!extras.isEmpty()) {
                    buffer.append(uri.getEncodedQuery() == null ? "?" : "&");
                }
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                if (!extras.isEmpty() && buffer.length() != 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                extras.put("jump_url", encryptString(buffer.toString()));
            }
        }
        //降级UI代码结束


        if (context == null || uri == null)
            return false;
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            // Query parameters are Uri-encoded and overwrite any caller extra with the same name.
            extras.put(Uri.encode(name), Uri.encode(uri.getQueryParameter(name)));
        }
        List<String> pathSegments = uri.getPathSegments();
        int size = pathSegments.size();
        int index = -1;
        if (size < 3)
            return false;
        // uri的hybrid区域获取插件的名字和界面
        for (int i = 0; i < size; i++) {
            // The plugin id is the segment right after "hybrid", but the page is always the last
            // segment. For /a/hybrid/shop/detail/item.html, the id is "shop" and the page is
            // "item.html".
            if ("hybrid".equals(pathSegments.get(i)) && i + 2 < size) {
                extras.put("id", Uri.encode(pathSegments.get(i + 1)));
                index = size - 1;
                break;
            }
        }
        if (index == -1) return false;
        // The page name travels Base64-encoded, and decryptString reverses this.
        extras.put("uri_index", encryptString(pathSegments.get(index)));
        return startPluginWithParams(context, extras);
    }

    /**
     * Keys and values are appended as given, and their order follows HashMap iteration, so it is
     * not fixed.
     */
    private static boolean startPluginWithParams(Context context, Map<String, String> extras) {
        StringBuilder builder = new StringBuilder();
        String globalUrl = context.getResources().getString(R.string.hybrid_app_global);
        String scheme = context.getResources().getString(R.string.base_scheme);
        builder.append(scheme).append("://");
        builder.append(globalUrl);
        if (extras != null && !extras.isEmpty()) {
            builder.append("?");
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Removes the "&" left after the last parameter.
            builder.deleteCharAt(builder.length() - 1);
        }
        try {
            Intent intent = SchemeHandler.resolveActivityIntent(context,
                    Intent.parseUri(builder.toString(), 0));
            Uri uri = Uri.parse(builder.toString());
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logDebug("HybridUtils", e.getMessage());
        }
        return false;
    }

    /**
     * Returns the Base64 of the UTF-8 bytes, or an empty string if encoding throws, including on
     * null input.
     */
    public static String encryptString(String stringForEncryption) {
        try {
            return Base64Util.encodeBytes(stringForEncryption.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.logDebug("hybrid", e.getMessage());
        }
        return "";
    }

    /**
     * Any decoding failure falls back to the page name "index.html".
     */
    public static String decryptString(String encrypedString) {
        try {
            return new String(Base64Util.decode(encrypedString),"UTF-8");
        } catch (Exception e) {
            LogUtils.logDebug("hybrid", e.getMessage());
        }
        return "index.html";
    }


}
