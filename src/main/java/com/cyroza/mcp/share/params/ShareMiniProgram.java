/*
 * A plain holder for the WeChat mini program page a share opens: the program's user name, its page
 * path, a web page url, a large image url and which version to open. Every value is stored exactly
 * as given, with no checks.
 */
package com.cyroza.mcp.share.params;

/**
 * 小程序的页面信息
 */
public class ShareMiniProgram {

    private String miniUserName;
    private String miniProgram_path;
    private String miniProgram_webpageUrl;
    private String miniProgram_hdImageUrl;
    /** 0 正式版，1 开发版，2 体验版 */
    private int miniProgram_type;

    public String getMiniUserName() {
        return miniUserName;
    }

    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    public String getMiniProgram_path() {
        return miniProgram_path;
    }

    public void setMiniProgram_path(String miniProgram_path) {
        this.miniProgram_path = miniProgram_path;
    }

    public String getMiniProgram_webpageUrl() {
        return miniProgram_webpageUrl;
    }

    public void setMiniProgram_webpageUrl(String miniProgram_webpageUrl) {
        this.miniProgram_webpageUrl = miniProgram_webpageUrl;
    }

    public void setMiniProgram_hdImageUrl(String miniProgram_hdImageUrl) {
        this.miniProgram_hdImageUrl = miniProgram_hdImageUrl;
    }

    public int getMiniProgram_type() {
        return miniProgram_type;
    }

    /**
     * Stored unchecked; it starts at 0, the release version by the field's comment.
     */
    public void setMiniProgram_type(int miniProgram_type) {
        this.miniProgram_type = miniProgram_type;
    }
}
