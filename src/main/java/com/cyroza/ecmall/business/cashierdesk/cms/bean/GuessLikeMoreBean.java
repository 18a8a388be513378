/*
 * Holds a group of recommended products that can pass through a Parcel. Only lst, size and sid go
 * through the Parcel, in that order, so catid, catn and showid come back null after unparceling.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuessLikeMoreBean implements Parcelable {
    public String catid;
    public String catn;
    public String showid;
    public String sid;
    public int size;
    public List<GuessLikeProductBean> lst;

    @Override
    public String toString() {
        // Shows only the product list and size, not the identifiers.
        return "GuessLikeMoreBean{" +
                "lst=" + lst +
                ", size=" + size +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each product is written by its own writeToParcel and read back with
        // GuessLikeProductBean.CREATOR, so both sides must keep lst, size, sid in this order.
        dest.writeTypedList(this.lst);
        dest.writeInt(this.size);
        dest.writeString(this.sid);
    }

    public GuessLikeMoreBean() {
    }

    protected GuessLikeMoreBean(Parcel in) {
        this.lst = in.createTypedArrayList(GuessLikeProductBean.CREATOR);
        this.size = in.readInt();
        this.sid = in.readString();
    }

    public static final Creator<GuessLikeMoreBean> CREATOR = new Creator<GuessLikeMoreBean>() {
        @Override
        public GuessLikeMoreBean createFromParcel(Parcel source) {
            return new GuessLikeMoreBean(source);
        }

        @Override
        public GuessLikeMoreBean[] newArray(int size) {
            return new GuessLikeMoreBean[size];
        }
    };
}
