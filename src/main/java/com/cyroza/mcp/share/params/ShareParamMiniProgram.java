/*
 * A mini program share: the base title, content and target url, plus a thumbnail image and the
 * page to open, both null until set after construction.
 */
package com.cyroza.mcp.share.params;

/**
 * 小程序分享：缩略图加小程序的页面信息
 */
public class ShareParamMiniProgram extends BaseShareParam {

    private ShareImage thumb;
    private ShareMiniProgram shareMiniProgram;

    public ShareParamMiniProgram(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getThumb() {
        return thumb;
    }

    public void setThumb(ShareImage thumb) {
        this.thumb = thumb;
    }

    public ShareMiniProgram getShareMiniProgram() {
        return shareMiniProgram;
    }

    public void setShareMiniProgram(ShareMiniProgram shareMiniProgram) {
        this.shareMiniProgram = shareMiniProgram;
    }
}
