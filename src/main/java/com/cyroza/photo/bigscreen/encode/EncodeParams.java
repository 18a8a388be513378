/*
 * Holds the input for QrBitmapWriter: the text to encode, the target size and an optional ZXing
 * hint map read when encoding.
 */
package com.cyroza.photo.bigscreen.encode;

import com.google.zxing.EncodeHintType;

import java.util.Map;

/**
 * 二维码编码参数类
 */
public class EncodeParams {
    private String content;         //需要生成二维码的内容

    /**
     * Width and height are boxed, and QrBitmapWriter unboxes them into int parameters, so both
     * must be set before writing.
     */
    private Integer width;          //二维码宽度

    private Integer height;         //二维码高度

    private Map<EncodeHintType, Object> hints;  //指向要编码的hints集

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Map<EncodeHintType, Object> getHints() {
        return hints;
    }
}
