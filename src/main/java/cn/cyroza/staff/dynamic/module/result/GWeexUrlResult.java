package cn.cyroza.staff.dynamic.module.result;

/**
 * Answer to a Weex page asking for its urls: status "1", the share url and the current url.
 */
public class GWeexUrlResult {
    public String status;
    public String shareUrl;
    public String currentUrl;

    public GWeexUrlResult(String status, String shareUrl, String currentUrl) {
        this.status = status;
        this.shareUrl = shareUrl;
        this.currentUrl = currentUrl;
    }
}
