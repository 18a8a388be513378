package com.cyroza.ecmall.business.addressManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The four area levels (province, city, district, town) that a caller hands the consignee screens
 * ("extraParams") to start the division selector on, with the activity they are for.
 */
public class FourAreaNeedParam implements Parcelable {
    public String activityId;
    /** codes and names, province first */
    public String[] codes = new String[4];
    public String[] names = new String[4];

    public FourAreaNeedParam() {
    }

    protected FourAreaNeedParam(Parcel in) {
        activityId = in.readString();
        codes = in.createStringArray();
        names = in.createStringArray();
    }

    public String getActivityId() {
        return activityId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeStringArray(codes);
        dest.writeStringArray(names);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FourAreaNeedParam> CREATOR = new Creator<FourAreaNeedParam>() {
        @Override
        public FourAreaNeedParam createFromParcel(Parcel in) {
            return new FourAreaNeedParam(in);
        }

        @Override
        public FourAreaNeedParam[] newArray(int size) {
            return new FourAreaNeedParam[size];
        }
    };
}
