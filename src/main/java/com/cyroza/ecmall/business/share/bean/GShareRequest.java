/*
 * Parcelable share request that adds one custom string to the fields ShareRequest already carries.
 * The parent writes and reads its own fields first, and this class appends or consumes the extra
 * string after them, so both directions must keep that order.
 */
package com.cyroza.ecmall.business.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.bus.share.bean.ShareRequest;

public class GShareRequest extends ShareRequest {
    private String cusTomCmpid;

    public static final Parcelable.Creator<GShareRequest> CREATOR = new Parcelable.Creator<GShareRequest>() {
        @Override
        public GShareRequest createFromParcel(Parcel in) {
            return new GShareRequest(in);
        }

        @Override
        public GShareRequest[] newArray(int size) {
            return new GShareRequest[size];
        }
    };

    public GShareRequest() {
    }

    /**
     * super(in) must read the parent fields before the extra string, matching writeToParcel;
     * swapping them would misalign every field.
     */
    protected GShareRequest(Parcel in) {
        super(in);
        cusTomCmpid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cusTomCmpid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCusTomCmpid() {
        return cusTomCmpid;
    }

    public void setCusTomCmpid(String cusTomCmpid) {
        this.cusTomCmpid = cusTomCmpid;
    }

}
