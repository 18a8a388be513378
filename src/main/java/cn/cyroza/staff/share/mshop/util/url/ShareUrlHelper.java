package cn.cyroza.staff.share.mshop.util.url;

import android.text.TextUtils;

/**
 * 分享链接：a full link as it is; a path of the mall's site on the site's base url.
 */
public class ShareUrlHelper {

    public static String buildShareUrl(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl) || shareUrl.startsWith("http://") || shareUrl.startsWith("https://")) {
            return shareUrl;
        }
        String base = com.cyroza.ecmall.business.share.utils.ShareUrlHelper.buildBaseUrl(null);
        if (TextUtils.isEmpty(base)) {
            return shareUrl;
        }
        return base + (shareUrl.startsWith("/") ? shareUrl.substring(1) : shareUrl);
    }
}
