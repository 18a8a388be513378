package com.cyroza.mcp.wap.plugin.bean;

import java.util.List;

/**
 * The answer of a picture call: result "0" with the pictures.
 */
public class PictrueResult {
    public String result;
    public List<PictrueInfo> pics;

    public PictrueResult(String result, List<PictrueInfo> pics) {
        this.result = result;
        this.pics = pics;
    }
}
