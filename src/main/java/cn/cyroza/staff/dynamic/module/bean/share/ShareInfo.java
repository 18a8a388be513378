package cn.cyroza.staff.dynamic.module.bean.share;

/**
 * What a Weex page asks to share.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String shareUrl;
}
