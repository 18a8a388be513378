/*
 * Carries five string fields between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order: invokeSource, aId, userNo, operatorNumber,
 * signature. Parcel values are read by position.
 */
package com.cyroza.ecmall.business.bridge.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceNeedParams implements Parcelable {
    public String invokeSource;
    public String aId;//门店线上营销活动ID
    public String userNo;//会员卡号
    public String operatorNumber;//营业员号
    public String signature;//验签串

    /**
     * Leaves every field null for callers to fill.
     */
    public FaceNeedParams() {
    }

    protected FaceNeedParams(Parcel in) {
        invokeSource = in.readString();
        aId = in.readString();
        userNo = in.readString();
        operatorNumber = in.readString();
        signature = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<FaceNeedParams> CREATOR = new Creator<FaceNeedParams>() {
        @Override
        public FaceNeedParams createFromParcel(Parcel in) {
            return new FaceNeedParams(in);
        }

        @Override
        public FaceNeedParams[] newArray(int size) {
            return new FaceNeedParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invokeSource);
        dest.writeString(aId);
        dest.writeString(userNo);
        dest.writeString(operatorNumber);
        dest.writeString(signature);
    }
}
