/*
 * One piece of a dynamic stored with Realm. It has the same fields as Components, but with
 * setters, and it holds a PictureRealmObject where Components holds a Picture. To copy a received
 * piece in, each field is set, and for an image a PictureRealmObject is built first.
 */
package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PictureRealmObject;

import io.realm.RealmObject;

/**
 * One piece of a kept dynamic: text, image (with its picture), video or card.
 */
public class DynamicContentDBBean extends RealmObject {
    /**
     * Any string is stored; the type is not checked against a fixed set of kinds.
     */
    private String type;
    private String text;
    private String url;
    /**
     * A link to another Realm object, left null when the piece has no picture.
     */
    private PictureRealmObject picture;
    private String coverImage;
    private int width;
    private int height;
    /**
     * Kept as text, as in Components, so a received length copies across without conversion.
     */
    private String length;
    private String title;
    private String category;
    private String categoryName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PictureRealmObject getPicture() {
        return picture;
    }

    public void setPicture(PictureRealmObject picture) {
        this.picture = picture;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
