/*
 * A Parcelable store reference made of an id, a status tip, a recommended flag and an int status.
 * Its constructors set different subsets of these. writeToParcel and the Parcel constructor must
 * keep the same four-field order.
 */
package com.cyroza.ecmall.business.bridge.choosestore;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreBean implements Parcelable{
    public String storeId;
    public String statusTip;//状态说明
    /**
     * Defaults to "N" on every constructor path except the String-pair one and unparcelling.
     */
    public String isRecommendStore = "N";
    public int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeId);
        dest.writeString(this.statusTip);
        dest.writeString(this.isRecommendStore);
        dest.writeInt(this.status);
    }

    /**
     * The read order must match writeToParcel: three strings, then the int.
     */
    protected StoreBean(Parcel in) {
        this.storeId = in.readString();
        this.statusTip = in.readString();
        this.isRecommendStore = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel source) {
            return new StoreBean(source);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    /**
     * Leaves storeId and statusTip null, status 0, and isRecommendStore "N".
     */
    public StoreBean(){
        super();
    }

    public StoreBean(String storeId){
        this.storeId = storeId;

    }

    public StoreBean(String storeId,String statusTip,int status){
        this.storeId = storeId;
        this.statusTip = statusTip;
        this.status = status;
    }

    public StoreBean(String storeId,int status){
        this.storeId = storeId;
        this.status = status;
    }

    /**
     * The second String sets isRecommendStore, not status, so status stays 0. Java tells this
     * apart from the (String, int) form by the argument type.
     */
    public StoreBean(String storeId,String status){
        this.storeId = storeId;
        this.isRecommendStore = status;
    }

    @Override
    public String toString() {
        return "StoreBean{" +
                "storeId='" + storeId + '\'' +
                ", statusTip='" + statusTip + '\'' +
                ", isRecommendStore='" + isRecommendStore + '\'' +
                ", status=" + status +
                '}';
    }
}
