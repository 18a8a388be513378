package com.cyroza.photo.photobuy.data.bean;

/**
 * A picture as sent for recognition: its JPEG bytes in Base64 and the size it was compressed to.
 */
public class Base64Img {
    private final String base64;
    private final int width;
    private final int height;

    public Base64Img(String base64, int width, int height) {
        this.base64 = base64;
        this.width = width;
        this.height = height;
    }

    public String getBase64() {
        return base64;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
