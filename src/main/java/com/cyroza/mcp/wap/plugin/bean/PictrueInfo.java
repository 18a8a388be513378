package com.cyroza.mcp.wap.plugin.bean;

/**
 * One picture handed to the page: its file path and, unless only the path is asked for, its
 * JPEG bytes in Base64.
 */
public class PictrueInfo {
    public String imagePath;
    public String imgBase64;

    public PictrueInfo(String imagePath, String imgBase64) {
        this.imagePath = imagePath;
        this.imgBase64 = imgBase64;
    }
}
