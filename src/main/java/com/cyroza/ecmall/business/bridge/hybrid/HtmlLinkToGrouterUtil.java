/*
 * Maps a web page URL onto a GRouter route and opens it when one is registered.
 * convertHtmlUrlToPath reduces the URL's path to a route key ending in .html; openUrlWithRouter
 * checks that key with GRouter and, if it exists, navigates with a parser that hands the raw URL,
 * SchemeHandler's converted URL and its query parameters to the target as Bundle strings.
 */
package com.cyroza.ecmall.business.bridge.hybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;

import java.util.Set;

public class HtmlLinkToGrouterUtil {

    /**
     * Returns true only when GRouter knows the converted path and navigation was started; false
     * lets callers fall back to another way of opening the URL. context must be an Activity, since
     * it is cast for navigation.
     */
    public static boolean openUrlWithRouter(final Context context, final String url) {
        if (GRouter.getInstance().exists(HtmlLinkToGrouterUtil.convertHtmlUrlToPath(url))) {
            GRouter.getInstance().build(url).withParameterPraser(new ParametersPraserAdapter() {
                @Override
                public Bundle praser(String routerPath) {
                    // Parameters come from the SchemeHandler-converted URL, not the raw one; if
                    // conversion yields nothing, the parser returns null and no Bundle is passed.
                    String convertSchemeUrl = SchemeHandler.convertSchemeUrl(context, url);
                    if (!TextUtils.isEmpty(convertSchemeUrl)) {
                        Uri cellUri = Uri.parse(convertSchemeUrl);
                        Set<String> queryParameterNames = cellUri.getQueryParameterNames();
                        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("UrlMessage", url);
                            bundle.putString("UrlRebuildMessage", convertSchemeUrl);
                            for (String key : queryParameterNames) {
                                String value = cellUri.getQueryParameter(key);
                                bundle.putString(key, value);
                            }
                            return bundle;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("UrlMessage", url);
                            bundle.putString("UrlRebuildMessage", convertSchemeUrl);

                            return bundle;
                        }
                    }
                    return null;
                }

                @Override
                public String getUrl(String routerUrl) {
                    return convertHtmlUrlToPath(url);
                }
            }).navigation((Activity) context, 1122);
            return true;
        }
        return false;
    }


    /**
     * 转换普通的html"xxxxx.html"路径
     */
    public static String convertHtmlUrlToPath(String url) {
        // Empty input and URLs without a path give an empty string, which openUrlWithRouter then
        // looks up as a route.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        Log.e("HtmlLinkToGrouterUtil", "scheme url=" + url);
        String realPath = "";

        if (TextUtils.isEmpty(path)) {
            return "";
        }


        // Dashed pages carry their parameters after the first '-' in the file name, so only the
        // text before it names the page.
        if (path.contains("-") && path.contains(".html")) {

            int first = path.indexOf("/");
            // last is the first '.' anywhere in the path, so realPath ends there. For example,
            // /a/b/item-12-3.html gives realPath /a/b/item-12-3, nameStart 5, params [item, 12,
            // 3], and the result /a/b/item.html.
            int last = path.indexOf('.');

            if (first == -1 || last == -1) {
                return "";
            }
            // 去掉后缀的path
            realPath = path.substring(first, last);

            Log.e("HtmlLinkToGrouterUtil", "realPath=" + realPath);

            // 参数部分
            int nameStart = realPath.lastIndexOf('/') + 1;
            String[] params = realPath.substring(nameStart).split("-");
            if (params != null) {
                realPath = realPath.substring(0, nameStart) + params[0] + ".html";
            } else {
                realPath = realPath + ".html";
            }
        } else {
            int first = path.indexOf("/");
            // Without a dash, everything from the first '.' onward becomes .html, so
            // /page/home.htm turns into /page/home.html; a path with no dot, such as /cart, is
            // returned unchanged, and one whose first dot precedes its first slash gives an empty
            // string.
            int last = path.indexOf('.');

            if (first != -1 && last != -1 && first < last) {
                // 去掉后缀的path
                realPath = path.substring(first, last);

                Log.e("HtmlLinkToGrouterUtil", "realPath=" + realPath);

                realPath = realPath + ".html";
            } else if (first != -1 && last == -1) {
                realPath = path;
            }
        }

        return realPath;
    }

}
