/*
 * A group of recommended products that can be passed between Android components as a Parcel. Its
 * items sit in lst as SimilarProductInfo entries, which are parcelled through their own CREATOR.
 */
package com.cyroza.ecmall.business.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindSimilarItemInfo implements Parcelable {

    public List<SimilarProductInfo> lst;
    public int size;
    public String sid;
    public String catid;
    public String catn;
    public String showid;

    @Override
    public String toString() {
        return "FindSimilarItemInfo{" +
                "lst=" + lst +
                ", size=" + size +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only lst, size and sid are written, so catid, catn and showid are null after a round trip.
     * The order of these writes must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.lst);
        dest.writeInt(this.size);
        dest.writeString(this.sid);
    }

    public FindSimilarItemInfo() {
    }

    protected FindSimilarItemInfo(Parcel in) {
        // Nested items are rebuilt through SimilarProductInfo.CREATOR, which also leaves that
        // class's unparcelled fields null.
        this.lst = in.createTypedArrayList(SimilarProductInfo.CREATOR);
        this.size = in.readInt();
        this.sid = in.readString();
    }

    public static final Parcelable.Creator<FindSimilarItemInfo> CREATOR = new Parcelable.Creator<FindSimilarItemInfo>() {
        @Override
        public FindSimilarItemInfo createFromParcel(Parcel source) {
            return new FindSimilarItemInfo(source);
        }

        @Override
        public FindSimilarItemInfo[] newArray(int size) {
            return new FindSimilarItemInfo[size];
        }
    };
}
