/*
 * Wraps a list of GuessLikeProductBean with a size and four string ids, so the whole set can pass
 * through an Android Parcel. writeToParcel writes the list first, then the size and the strings.
 * The protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuessLikeMoreBean implements Parcelable {
    public List<GuessLikeProductBean> lst;
    public int size;
    public String showid;
    public String catn;
    public String catid;
    public String sid;

    @Override
    public String toString() {
        // Prints only the list and the size; the four id strings are left out.
        return "GuessLikeMoreBean{"
                + "lst=" + lst
                + ", size=" + size
                + '}';
    }

    public GuessLikeMoreBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each element through its own writeToParcel, and a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(lst);
        dest.writeInt(this.size);
        dest.writeString(this.showid);
        dest.writeString(this.catn);
        dest.writeString(this.catid);
        dest.writeString(this.sid);
    }

    protected GuessLikeMoreBean(Parcel in) {
        // Rebuilds the list through GuessLikeProductBean.CREATOR; changing the order of these
        // reads against writeToParcel would shift every later field.
        this.lst = in.createTypedArrayList(GuessLikeProductBean.CREATOR);
        this.size = in.readInt();
        this.showid = in.readString();
        this.catn = in.readString();
        this.catid = in.readString();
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
