/*
 * Carries the body of the photo search call in one of two forms. The first constructor sets only
 * the image data string, while the second sets an image id with one item box, its category and the
 * dragged value. Fields a constructor does not set keep Java defaults: null for strings and 0 for
 * numbers. toString prints every field, including the whole image data string.
 */
package com.cyroza.photo.photobuy.data.bean;

import java.io.Serializable;

import retrofit2.BaseRequest;

public class PhotoBuySearchRequest extends BaseRequest implements Serializable {
    private String imgData;

    private String imgId;
    private float centerY;
    private float width;
    private String itemCategory;

    private float centerX;
    private int dragged;
    private String itemId;
    private float topLeftX;
    private float topLeftY;
    private float height;


    public PhotoBuySearchRequest(String imgData) {
        this.imgData = imgData;
    }

    /**
     * Takes the same top-left, center and size values that CandidateInfo holds, in the order
     * topLeftX, topLeftY, centerX, centerY, width, height. Nothing is recomputed here, so the
     * caller must pass values that agree with each other.
     */
    public PhotoBuySearchRequest(String imgID, String itemID, float topLeftX, float topLeftY,
                                 float centerX, float centerY, float width, float height,
                                 String itemCategory, int dragged) {
        this.imgId = imgID;
        this.itemId = itemID;
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.itemCategory = itemCategory;
        // The int is stored as given, with no check on its range.
        this.dragged = dragged;
    }

    @Override
    public String toString() {
        return "PhotoBuySearchRequest{" +
                "imgData='" + imgData + '\'' +
                ", imgID='" + imgId + '\'' +
                ", itemID=" + itemId +
                ", topLeftX=" + topLeftX +
                ", topLeftY=" + topLeftY +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", width=" + width +
                ", height=" + height +
                ", itemCategory='" + itemCategory + '\'' +
                ", dragged=" + dragged +
                '}';
    }
}
