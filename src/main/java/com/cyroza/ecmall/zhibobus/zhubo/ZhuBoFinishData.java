/*
 * Value object carrying titles, text, status, count, links and two flags, passed between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The fields are public
 * and are also exposed through getters and setters that touch the same storage.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhuBoFinishData implements Parcelable {

    public String title;
    public String subTitle;
    public String content;
    public int status;
    public String imageUrl;
    public int count;
    public String shareUrl;
    public String tips;

    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean finished;

    //是否是直播回放
    public boolean replay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public ZhuBoFinishData() {
    }


    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. Adding or reordering a field means changing
     * the Parcel constructor in the same way, or every later field is read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.count);
        dest.writeString(this.shareUrl);
        dest.writeString(this.tips);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeByte(this.replay ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly writeToParcel's order; strings written as null come back as
     * null.
     */
    protected ZhuBoFinishData(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.imageUrl = in.readString();
        this.count = in.readInt();
        this.shareUrl = in.readString();
        this.tips = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 written above.
        this.finished = in.readByte() != 0;
        this.replay = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays when the object is unparcelled, for
     * example from Intent extras.
     */
    public static final Parcelable.Creator<ZhuBoFinishData> CREATOR = new Parcelable.Creator<ZhuBoFinishData>() {
        @Override
        public ZhuBoFinishData createFromParcel(Parcel source) {
            return new ZhuBoFinishData(source);
        }

        @Override
        public ZhuBoFinishData[] newArray(int size) {
            return new ZhuBoFinishData[size];
        }
    };
}
