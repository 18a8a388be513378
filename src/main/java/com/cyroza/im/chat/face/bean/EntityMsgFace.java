/*
 * Most fields have only getters. Apart from the no-argument constructor, the Parcel constructor is
 * the one place that sets them, and writeToParcel writes them back in the same order. CREATOR
 * rebuilds instances on the receiving side.
 */
package com.cyroza.im.chat.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sticker set that the server offers: its name and description, its banner, detail, logo and
 * package addresses, the address of its names' list, and whether it is on this device. Handed to
 * the detail page as a Parcelable (the list and the banner put it, the detail reads it so).
 */
public class EntityMsgFace implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String bannerUrl;
    private String detailUrl;
    private String logoUrl;
    private String packageUrl;
    private String configUrl;
    private List<String> names;
    private boolean download;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public EntityMsgFace() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, the string list, then one
     * byte. Changing either side without the other shifts every later field.
     */
    protected EntityMsgFace(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        bannerUrl = in.readString();
        detailUrl = in.readString();
        logoUrl = in.readString();
        packageUrl = in.readString();
        configUrl = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so a null
        // names list survives the trip.
        names = in.createStringArrayList();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        download = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(bannerUrl);
        dest.writeString(detailUrl);
        dest.writeString(logoUrl);
        dest.writeString(packageUrl);
        dest.writeString(configUrl);
        dest.writeStringList(names);
        dest.writeByte((byte) (download ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field, and the system uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<EntityMsgFace> CREATOR = new Creator<EntityMsgFace>() {
        @Override
        public EntityMsgFace createFromParcel(Parcel in) {
            return new EntityMsgFace(in);
        }

        @Override
        public EntityMsgFace[] newArray(int size) {
            return new EntityMsgFace[size];
        }
    };
}
