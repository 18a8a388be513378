/*
 * A video share whose target url is the video's address, with an optional thumbnail image for the
 * card.
 */
package com.cyroza.mcp.share.params;

/**
 * 视频分享：链接带一张缩略图
 */
public class ShareParamVideo extends BaseShareParam {

    private ShareImage thumb;

    public ShareParamVideo(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    /** The video's address, which the share links to. */
    public String getVideo() {
        return targetUrl;
    }

    public ShareImage getThumb() {
        return thumb;
    }

    public void setThumb(ShareImage thumb) {
        // May stay null; the QQ and WeChat handlers then use the default share image.
        this.thumb = thumb;
    }
}
