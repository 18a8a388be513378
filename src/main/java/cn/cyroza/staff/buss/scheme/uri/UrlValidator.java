/*
 * Decides whether a scheme URL may be opened by checking its host against a fixed set of names and
 * requiring a non-empty path that contains a fixed fragment.
 */
package cn.cyroza.staff.buss.scheme.uri;

import android.net.Uri;
import android.text.TextUtils;

public class UrlValidator {

    /**
     * 判断 scheme 地址的 host 与 path 是否允许
     *
     * @param url scheme地址
     */
    public static boolean isAllowedUri(String url) {

        // Null or empty input is rejected before Uri.parse runs.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean isAllowHost = false;
        if ("".equals(host)
                || "".equals(host)
                || "app-test.example".equals(host)
                || "".equals(host)
        ) {
            isAllowHost = true;
        }

        boolean isAllowPath = false;
        if (!TextUtils.isEmpty(path) && path.contains("")) {
            isAllowPath = true;
        }

        // Both the host check and the path check must pass; either one alone gives false.
        return isAllowHost && isAllowPath;
    }
}
