/*
 * One share result report with a getter and setter for each field. All three fields start null and
 * nothing here checks what they are set to.
 */
package com.cyroza.ecmall.business.share.bean;

/**
 * 分享结果统计：分享的链接、渠道简称和分享状态
 */
public class ShareResultStatisicBody {

    private String url;
    /** 渠道简称，如 qq、wx、wb */
    private String sc;
    /** 分享状态 */
    private String ss;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }
}
