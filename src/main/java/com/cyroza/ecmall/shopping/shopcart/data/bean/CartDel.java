/*
 * Names one cart line to delete by its commerce item id and a type string, and passes it between
 * components as a Parcelable.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CartDel implements Parcelable {
    public String commerceItemID;
    public String type;


    public CartDel() {

    }

    /**
     * Reads commerceItemID and then type, the order writeToParcel writes them; a null string that
     * was written comes back as null.
     */
    protected CartDel(Parcel in) {
        this.commerceItemID = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commerceItemID);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartDel> CREATOR = new Creator<CartDel>() {
        @Override
        public CartDel createFromParcel(Parcel source) {
            return new CartDel(source);
        }

        @Override
        public CartDel[] newArray(int size) {
            return new CartDel[size];
        }
    };
}
