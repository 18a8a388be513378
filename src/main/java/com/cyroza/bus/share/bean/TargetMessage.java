/*
 * Holds the content that goes out with a share: its type, title, body, icon, list of big images
 * and web link. It is carried between components as a Parcelable. writeToParcel and the Parcel
 * constructor move its six fields in the same order, and the image list is carried as a string
 * list.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享出去的内容：类型（link、image、key、text、imagetext）、标题、正文、图片和链接
 */
public class TargetMessage implements Parcelable {

    private String type;
    private String title;
    private String content;
    private String iconImage;
    /**
     * May be null or empty; isBigImage tells callers which case they are in before they index into
     * it.
     */
    private List<String> bigImage;
    private String wapShareUrl;

    public TargetMessage() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public List<String> getBigImage() {
        return bigImage;
    }

    public void setBigImage(List<String> bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * @return true when there is no big image, so callers read getBigImage().get(0) only when this
     * is false
     */
    public boolean isBigImage() {
        return bigImage == null || bigImage.isEmpty();
    }

    public String getWapShareUrl() {
        return wapShareUrl;
    }

    public void setWapShareUrl(String wapShareUrl) {
        this.wapShareUrl = wapShareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in TargetMessage(Parcel).
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(iconImage);
        // Parcel writes a null list as a length of -1, so a null list comes back as null and an
        // empty list comes back as an empty list.
        dest.writeStringList(bigImage);
        dest.writeString(wapShareUrl);
    }

    protected TargetMessage(Parcel in) {
        type = in.readString();
        title = in.readString();
        content = in.readString();
        iconImage = in.readString();
        // The reader gets a new ArrayList and never the list that was written.
        bigImage = in.createStringArrayList();
        wapShareUrl = in.readString();
    }

    public static final Creator<TargetMessage> CREATOR = new Creator<TargetMessage>() {
        @Override
        public TargetMessage createFromParcel(Parcel in) {
            return new TargetMessage(in);
        }

        @Override
        public TargetMessage[] newArray(int size) {
            return new TargetMessage[size];
        }
    };
}
