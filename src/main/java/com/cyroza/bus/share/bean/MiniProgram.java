/*
 * Parcelable holding a mini program share path and original id, as its field comments say, plus a
 * nested MiniProgram that is written and read as a Parcelable. Its only constructor takes a
 * Parcel, so instances come from CREATOR or a subclass. readFromParcel and the constructor both
 * read the path, the id and then the nested object, which matches writeToParcel.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgram implements Parcelable {
    private MiniProgram miniProgram;
    private String miniShareUrl; // 小程序path字段
    private String miniUserName; // 小程序原始id字段
    public String getMiniShareUrl() {
        return miniShareUrl;
    }
    public void setMiniShareUrl(String miniShareUrl) {
        this.miniShareUrl = miniShareUrl;
    }
    public String getMiniUserName() {
        return miniUserName;
    }
    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.miniShareUrl);
        dest.writeString(this.miniUserName);
        // A null nested object is written as a null marker. A non-null one is written recursively
        // through its own writeToParcel.
        dest.writeParcelable(this.miniProgram, flags);
    }

    public void readFromParcel(Parcel source) {
        this.miniShareUrl = source.readString();
        this.miniUserName = source.readString();
        // Reading the nested object uses this class's loader, which is the loader that knows
        // MiniProgram.
        this.miniProgram = source.readParcelable(MiniProgram.class.getClassLoader());
    }

    protected MiniProgram(Parcel in) {
        this.miniShareUrl = in.readString();
        this.miniUserName = in.readString();
        this.miniProgram = in.readParcelable(MiniProgram.class.getClassLoader());
    }

    public static final Parcelable.Creator<MiniProgram> CREATOR = new Parcelable.Creator<MiniProgram>() {
        @Override
        public MiniProgram createFromParcel(Parcel source) {
            return new MiniProgram(source);
        }

        @Override
        public MiniProgram[] newArray(int size) {
            return new MiniProgram[size];
        }
    };
}
