/*
 * Holds the MultiTextImageBean entries of one multi-entry message and parcels them as a typed
 * list. writeToParcel writes the list size and then each entry, and the Parcel constructor
 * rebuilds the list through MultiTextImageBean.CREATOR; a null list is written as a null marker
 * and read back as null.
 */
package com.cyroza.im.chat.goodnum.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Feature(描述)
 * 多图图消息实体
 *
 */

public class MultiTextImageExtra implements Parcelable {

    private List<MultiTextImageBean> items;

    public List<MultiTextImageBean> getItems() {
        return items;
    }

    public void setItems(List<MultiTextImageBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public MultiTextImageExtra() {
    }

    protected MultiTextImageExtra(Parcel in) {
        this.items = in.createTypedArrayList(MultiTextImageBean.CREATOR);
    }

    public static final Parcelable.Creator<MultiTextImageExtra> CREATOR = new Parcelable.Creator<MultiTextImageExtra>() {
        @Override
        public MultiTextImageExtra createFromParcel(Parcel source) {
            return new MultiTextImageExtra(source);
        }

        @Override
        public MultiTextImageExtra[] newArray(int size) {
            return new MultiTextImageExtra[size];
        }
    };
}
