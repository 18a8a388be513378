/*
 * A text-only share whose target url starts null.
 */
package com.cyroza.mcp.share.params;

/**
 * 纯文本分享
 */
public class ShareParamText extends BaseShareParam {

    public ShareParamText(String title, String content) {
        super(title, content);
    }
}
