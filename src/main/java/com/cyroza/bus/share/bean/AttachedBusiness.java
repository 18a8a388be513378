/*
 * Parcelable carrying a paste promotion string, a nested Parcelable statistic and an
 * unShowSuccessPage flag string. It has no accessors, so its fields get values only from a Parcel.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachedBusiness implements Parcelable {

    private String pastePromotion;
    private Parcelable shareStatistic;
    private String unShowSuccessPage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pastePromotion);
        // writeParcelable stores the concrete class name with the data. A null statistic is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.shareStatistic,flags);
        dest.writeString(this.unShowSuccessPage);
    }

    /**
     * Refills an existing instance from the parcel's current position. It reads string,
     * parcelable, string, the same sequence that writeToParcel writes and the constructor reads.
     */
    public void readFromParcel(Parcel source) {
        this.pastePromotion = source.readString();
        this.shareStatistic = source.readParcelable(Parcelable.class.getClassLoader());
        this.unShowSuccessPage = source.readString();
    }

    public AttachedBusiness() {
    }

    protected AttachedBusiness(Parcel in) {
        this.pastePromotion = in.readString();
        this.shareStatistic = in.readParcelable(Parcelable.class.getClassLoader());
        this.unShowSuccessPage = in.readString();
    }

    public static final Parcelable.Creator<AttachedBusiness> CREATOR = new Parcelable.Creator<AttachedBusiness>() {
        @Override
        public AttachedBusiness createFromParcel(Parcel source) {
            return new AttachedBusiness(source);
        }

        @Override
        public AttachedBusiness[] newArray(int size) {
            return new AttachedBusiness[size];
        }
    };
}
