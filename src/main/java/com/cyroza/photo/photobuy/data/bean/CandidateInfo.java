/*
 * Describes one detected item box in a photo in two shapes: the server's top-left, center and size
 * fields, and left/top/right/bottom edges for local use. covertLocal fills the edges from the
 * server fields, and covertRemote rebuilds the server fields from the edges. After editing the
 * edges, call covertRemote before the box goes back into a request.
 */
package com.cyroza.photo.photobuy.data.bean;

public class CandidateInfo {
    public String itemId;
    public String itemCategory;
    public float topLeftX, topLeftY;
    public float centerX, centerY;
    public float width, height;
    public float left, top, right, bottom;
    public boolean selected;
    public String itemCategoryName;

    /**
     * The constructor leaves left, top, right and bottom at 0f, so they hold nothing until
     * covertLocal runs.
     */
    public CandidateInfo(String itemID, String itemCategory, String itemCategoryName, float topLeftX,
                         float topLeftY, float centerX, float centerY, float width, float height,
                         boolean selected) {
        this.itemId = itemID;
        this.itemCategory = itemCategory;
        this.itemCategoryName = itemCategoryName;
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.selected = selected;
    }

    /**
     * convert server side rectF format to local
     */
    public void covertLocal() {
        // Example: topLeftX 10, topLeftY 20, width 100 and height 50 give edges 10, 20, 110, 70.
        // The center fields are not read here.
        left = topLeftX;
        top = topLeftY;
        right = left + width;
        bottom = top + height;
    }

    /**
     * convert local rectF format to server side
     */
    public void covertRemote() {
        // Example: edges 10, 20, 110, 70 give top-left (10, 20), center (60, 45) and size 100 by
        // 50. A negative left or top becomes 0 in the top-left pair only.
        topLeftX = (left < 0) ? 0f : left;
        topLeftY = (top < 0) ? 0f : top;
        centerX = left + (right - left) / 2f;
        centerY = top + (bottom - top) / 2f;
        width = right - left;
        height = bottom - top;
    }

    @Override
    public String toString() {
        return "CandidateInfo{" +
                "itemId='" + itemId + '\'' +
                ", itemCategory='" + itemCategory + '\'' +
                ", topLeftX=" + topLeftX +
                ", topLeftY=" + topLeftY +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", width=" + width +
                ", height=" + height +
                ", itemCategoryName='" + itemCategoryName + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
