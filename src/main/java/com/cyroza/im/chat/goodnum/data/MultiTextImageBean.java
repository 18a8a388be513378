/*
 * Describes one entry of a multi-entry image-and-text message as strings: title, subtitle and
 * their colors, a cover color, an image URL, a scheme, a bottom title and a time.
 * MultiImageTextAdapter reads its bottom title and image URL when binding a row. As a Parcelable
 * it is written by writeToParcel and rebuilt through CREATOR with the Parcel constructor, field by
 * field in one fixed order. MultiTextImageExtra parcels a list of these with that same CREATOR.
 */
package com.cyroza.im.chat.goodnum.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Feature(描述)多图文消息
 */
public class MultiTextImageBean implements Parcelable {
    private String title;
    private String titleColor;
    private String titleCoverColor;
    private String subTitle;
    private String subTitleColor;
    private String imageUrl;
    private String scheme;
    private String bottomTitle;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleCoverColor() {
        return titleCoverColor;
    }

    public void setTitleCoverColor(String titleCoverColor) {
        this.titleCoverColor = titleCoverColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same nine-field order as the Parcel constructor; both must change together, since
        // reading is positional and a mismatch shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.titleColor);
        dest.writeString(this.titleCoverColor);
        dest.writeString(this.subTitle);
        dest.writeString(this.subTitleColor);
        dest.writeString(this.imageUrl);
        dest.writeString(this.scheme);
        dest.writeString(this.bottomTitle);
        dest.writeString(this.time);
    }

    /**
     * Public no-arg constructor for building an entry in code; every field starts null.
     */
    public MultiTextImageBean() {
    }

    protected MultiTextImageBean(Parcel in) {
        this.title = in.readString();
        this.titleColor = in.readString();
        this.titleCoverColor = in.readString();
        this.subTitle = in.readString();
        this.subTitleColor = in.readString();
        this.imageUrl = in.readString();
        this.scheme = in.readString();
        this.bottomTitle = in.readString();
        this.time = in.readString();
    }

    /**
     * Also passed to createTypedArrayList in MultiTextImageExtra, so a change here affects how the
     * whole entry list is read back.
     */
    public static final Parcelable.Creator<MultiTextImageBean> CREATOR = new Parcelable.Creator<MultiTextImageBean>() {
        @Override
        public MultiTextImageBean createFromParcel(Parcel source) {
            return new MultiTextImageBean(source);
        }

        @Override
        public MultiTextImageBean[] newArray(int size) {
            return new MultiTextImageBean[size];
        }
    };
}
