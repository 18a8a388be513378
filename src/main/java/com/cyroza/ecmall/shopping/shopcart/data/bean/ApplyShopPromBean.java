/*
 * Carries a promotion choice for a shop, made of a promotion id, its type and a coupon-use status,
 * all as strings. It passes between Android components as a Parcelable.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyShopPromBean implements Parcelable {
    public String promotionId;
    public String promotionType;
    public String couponUseStatus;

    /**
     * Writes the three strings in a fixed order, and the Parcel constructor reads them back in
     * that same order. A new field must go at the same position in both methods, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.promotionId);
        dest.writeString(this.promotionType);
        dest.writeString(this.couponUseStatus);
    }

    public ApplyShopPromBean() {
    }

    protected ApplyShopPromBean(Parcel in) {
        this.promotionId = in.readString();
        this.promotionType = in.readString();
        this.couponUseStatus = in.readString();
    }

    public static final Parcelable.Creator<ApplyShopPromBean> CREATOR = new Parcelable.Creator<ApplyShopPromBean>() {
        @Override
        public ApplyShopPromBean createFromParcel(Parcel source) {
            return new ApplyShopPromBean(source);
        }

        @Override
        public ApplyShopPromBean[] newArray(int size) {
            return new ApplyShopPromBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
