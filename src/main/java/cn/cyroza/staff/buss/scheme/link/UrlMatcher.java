package cn.cyroza.staff.buss.scheme.link;

import android.net.Uri;
import android.text.TextUtils;

public class UrlMatcher {
    // Accepts only links with a matching path on one of the allowed hosts.
    public static boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return (TextUtils.isEmpty(path) || !path.contains("")) ? false : "".equals(host) || "".equals(host) || "app.staging.example".equals(host) || "".equals(host);
    }
}
