/*
 * Parcelable holder for five strings: page id, component id, type, channel and uid, with plain
 * getters and setters. writeToParcel and the Parcel constructor handle the fields in the same
 * order. That order has to stay matched, because a Parcel is read back strictly in sequence, so a
 * new field goes into the same position in both. CREATOR builds instances through the protected
 * Parcel constructor.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Analysis implements Parcelable {

    private String pageID;
    private String cmpID;
    private String type;
    private String channel;
    private String uid;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getCmpID() {
        return cmpID;
    }

    public void setCmpID(String cmpID) {
        this.cmpID = cmpID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageID);
        dest.writeString(this.cmpID);
        dest.writeString(this.type);
        dest.writeString(this.channel);
        dest.writeString(this.uid);
    }

    public Analysis() {
    }

    /**
     * Reads pageID, cmpID, type, channel and uid in the order they were written. A null string
     * that was written comes back as null.
     */
    protected Analysis(Parcel in) {
        this.pageID = in.readString();
        this.cmpID = in.readString();
        this.type = in.readString();
        this.channel = in.readString();
        this.uid = in.readString();
    }

    public static final Parcelable.Creator<Analysis> CREATOR = new Parcelable.Creator<Analysis>() {
        @Override
        public Analysis createFromParcel(Parcel source) {
            return new Analysis(source);
        }

        @Override
        public Analysis[] newArray(int size) {
            return new Analysis[size];
        }
    };
}
