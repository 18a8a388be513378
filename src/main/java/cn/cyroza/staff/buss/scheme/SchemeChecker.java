/*
 * Sorts a URL into one of the result codes that SchemeJumper switches on. The checks run in a
 * fixed order and the first match wins. A host outside HostWhiteList is therefore rejected before
 * any flutter path, router or weex lookup is tried, and a URL that matches none of these gets the
 * wap code.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scheme.uri.PathCache;
import cn.cyroza.staff.buss.scheme.uri.UrlValidator;

import com.cyroza.mobile.frame.router.GRouter;

public class SchemeChecker {

    /**
     * 结果码：0 路由存在，1 地址错误，2 不在白名单，4 wap，5 weex，6 flutter
     */
    public static int checkScheme(Context context, String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return 1;
        }

        Uri uri = Uri.parse(originUrl);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();

        // A URL that lacks a scheme or a host gets code 1. For example, "tel:123" parses with no
        // host, and SchemeJumper then dials it.
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
            if (!HostWhiteList.isHostAllowed(context, uri.getHost())) {
                return 2;
            }
            if (PathCache.containsPath(originUrl)) {
                return 6;
            }
            if (GRouter.getInstance().exists(SchemeJumper.getPageName(originUrl))) {
                return 0;
            }
            if (UrlValidator.isAllowedUri(originUrl)) {
                return 5;
            }
            return 4;
        }
        return 1;
    }
}
