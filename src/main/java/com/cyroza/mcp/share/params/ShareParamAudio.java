/*
 * An audio share whose target url is the audio's address, with an optional thumbnail image for the
 * card.
 */
package com.cyroza.mcp.share.params;

/**
 * 音频分享：链接带一张缩略图
 */
public class ShareParamAudio extends BaseShareParam {

    private ShareImage thumb;

    public ShareParamAudio(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    /** The audio's address, which the share links to. */
    public String getAudio() {
        return targetUrl;
    }

    public ShareImage getThumb() {
        return thumb;
    }

    /**
     * May stay null; the QQ and WeChat handlers then use the default share image.
     */
    public void setThumb(ShareImage thumb) {
        this.thumb = thumb;
    }
}
