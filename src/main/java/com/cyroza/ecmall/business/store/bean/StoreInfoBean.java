/*
 * Store entry that adds identity, display, address hierarchy and a current-store flag to
 * RvBaseBean, and can be passed through an Android Parcel. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order. CREATOR lets the Parcelable framework call
 * that constructor.
 */
package com.cyroza.ecmall.business.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfoBean extends RvBaseBean implements Parcelable {
    public String storeId;
    public String storeName;
    public String showStoreName;
    public String showBrandName;
    public String storeAddress;
    public String storeLogo;
    public String distance;
    public String storeType;
    public String storeTypeCode;
    public String storeUrl;

    public String provinceId;
    public String cityId;
    public String districtId;
    public String townId;

    public String provinceName;
    public String cityName;
    public String districtName;
    public String townName;
    /**
     * Set on the client, not by a form parameter here, to mark the store the user currently has
     * selected.
     */
    public boolean isCurStore;

    /**
     * showStoreName and showBrandName are left out of this text.
     */
    @Override
    public String toString() {
        return "StoreInfoBean{" +
                "storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", distance='" + distance + '\'' +
                ", storeType='" + storeType + '\'' +
                ", storeTypeCode='" + storeTypeCode + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", districtId='" + districtId + '\'' +
                ", townId='" + townId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", townName='" + townName + '\'' +
                ", isCurStore=" + isCurStore +
                "', storeUrl=" + storeUrl +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.showStoreName);
        dest.writeString(this.showBrandName);
        dest.writeString(this.storeAddress);
        dest.writeString(this.storeLogo);
        dest.writeString(this.distance);
        dest.writeString(this.storeType);
        dest.writeString(this.storeTypeCode);
        dest.writeString(this.storeUrl);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.districtId);
        dest.writeString(this.townId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.townName);
        // The boolean is stored as a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isCurStore ? (byte) 1 : (byte) 0);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this restores plain
     * construction.
     */
    public StoreInfoBean() {
    }

    /**
     * Reads must match writeToParcel field for field. Inserting or reordering a field on one side
     * only shifts every later value into the wrong field.
     */
    protected StoreInfoBean(Parcel in) {
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.showStoreName = in.readString();
        this.showBrandName = in.readString();
        this.storeAddress = in.readString();
        this.storeLogo = in.readString();
        this.distance = in.readString();
        this.storeType = in.readString();
        this.storeTypeCode = in.readString();
        this.storeUrl = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.districtId = in.readString();
        this.townId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.townName = in.readString();
        // Any nonzero byte reads back as true.
        this.isCurStore = in.readByte() != 0;
    }

    /**
     * The parcel contains no file descriptors, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<StoreInfoBean> CREATOR = new Creator<StoreInfoBean>() {
        @Override
        public StoreInfoBean createFromParcel(Parcel source) {
            return new StoreInfoBean(source);
        }

        @Override
        public StoreInfoBean[] newArray(int size) {
            return new StoreInfoBean[size];
        }
    };
}
