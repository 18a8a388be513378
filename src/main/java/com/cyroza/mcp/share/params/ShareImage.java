package com.cyroza.mcp.share.params;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享用的图片：网络图片、本地文件、资源图片或内存中的Bitmap，哪一种由最后设置的来源决定
 */
public class ShareImage {

    private enum Kind { UNKNOWN, NET, LOCAL, RES, BITMAP }

    private Kind kind = Kind.UNKNOWN;
    private String netImageUrl;
    private File localFile;
    private int resId;
    private Bitmap bitmap;

    /** @param image an http(s) url or a local file path */
    public ShareImage(String image) {
        // A null or empty string leaves kind UNKNOWN and every field empty.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (image.startsWith("http://") || image.startsWith("https://")) {
            netImageUrl = image;
            kind = Kind.NET;
        } else {
            // Any other string is taken as a path whether or not the file exists, so "logo"
            // becomes a local image.
            setLocalFile(new File(image));
        }
    }

    public ShareImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public boolean isNetImage() {
        return kind == Kind.NET;
    }

    public boolean isLocalImage() {
        return kind == Kind.LOCAL;
    }

    public boolean isResImage() {
        return kind == Kind.RES;
    }

    public boolean isBitmapImage() {
        return kind == Kind.BITMAP;
    }

    public boolean isUnknowImage() {
        return kind == Kind.UNKNOWN;
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }

    public File getLocalFile() {
        return localFile;
    }

    public String getLocalPath() {
        return localFile == null ? null : localFile.getAbsolutePath();
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
        // Setting a file after a url makes a network image local; the url stays readable through
        // getNetImageUrl.
        kind = localFile == null ? Kind.UNKNOWN : Kind.LOCAL;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
        // Any id, 0 included, makes this a resource image.
        kind = Kind.RES;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        kind = bitmap == null ? Kind.UNKNOWN : Kind.BITMAP;
    }
}
