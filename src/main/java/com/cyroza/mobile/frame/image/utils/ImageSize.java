/*
 * Holds either a width and height or an aspect ratio, depending on the constructor used, and the
 * other fields keep -1 as an unset marker. toString prints only the dimensions, so a size built
 * from a ratio alone prints "-1x-1".
 */
package com.cyroza.mobile.frame.image.utils;

public class ImageSize {
    private static final String TAG = "com.cyroza.mobile.frame.image.utils.b";
    private int width = -1;
    private int height = -1;
    private float aspectRatio = -1;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }


    @Override
    public String toString() {
        return width + "x" + height;
    }
}
