/*
 * A web page share linking to its target url, with a thumb that stays null until setThumb, when
 * the handlers use the default share image.
 */
package com.cyroza.mcp.share.params;

/**
 * 网页分享：链接带一张缩略图
 */
public class ShareParamWebPage extends BaseShareParam {

    private ShareImage thumb;

    public ShareParamWebPage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getThumb() {
        return thumb;
    }

    public void setThumb(ShareImage thumb) {
        this.thumb = thumb;
    }
}
