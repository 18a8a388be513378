package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.chat.customexpression.interfaze.ICustomExpressionImageManager;

/**
 * The outcome of preparing an image as an expression: its type and, for a usable image, the copy
 * in the expression directory with the md5 of its bytes and its length.
 */
public class CompressedImageBean {

    private ICustomExpressionImageManager.Type type;
    private String filePath;
    private String md5;
    private long size;

    public CompressedImageBean(ICustomExpressionImageManager.Type type) {
        this.type = type;
    }

    public CompressedImageBean(ICustomExpressionImageManager.Type type, String filePath, String md5, long size) {
        this.type = type;
        this.filePath = filePath;
        this.md5 = md5;
        this.size = size;
    }

    public ICustomExpressionImageManager.Type getType() {
        return type;
    }

    public void setType(ICustomExpressionImageManager.Type type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }
}
