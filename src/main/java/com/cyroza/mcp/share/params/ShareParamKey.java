/*
 * A share of title, content and target url alone, with nothing added.
 */
package com.cyroza.mcp.share.params;

/**
 * 口令分享：正文作为口令复制到剪贴板，再打开目标应用粘贴
 */
public class ShareParamKey extends BaseShareParam {

    public ShareParamKey(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }
}
