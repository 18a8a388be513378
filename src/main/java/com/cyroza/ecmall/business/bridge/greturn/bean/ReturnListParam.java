/*
 * Carries shipment, item and return ids as a Parcel. The protected constructor and readFromParcel
 * both read the three strings in writeToParcel's order, so all three must change together.
 */
package com.cyroza.ecmall.business.bridge.greturn.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnListParam implements Parcelable{

    public String shipId ;
    public String commerceItemId ;
    public String returnId ;

    public static final Creator<ReturnListParam> CREATOR = new Creator<ReturnListParam>() {
        @Override
        public ReturnListParam createFromParcel(Parcel in) {
            return new ReturnListParam(in);
        }

        @Override
        public ReturnListParam[] newArray(int size) {
            return new ReturnListParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipId);
        dest.writeString(commerceItemId);
        dest.writeString(returnId);
    }

    /**
     * Refills an existing instance from a Parcel instead of creating a new one, reading in the
     * same order as the constructor.
     */
    public void readFromParcel(Parcel reply){
        shipId = reply.readString();
        commerceItemId = reply.readString();
        returnId = reply.readString();
    }

    public ReturnListParam() {

    }

    protected ReturnListParam(Parcel in) {
        shipId = in.readString();
        commerceItemId = in.readString();
        returnId = in.readString();
    }
}
