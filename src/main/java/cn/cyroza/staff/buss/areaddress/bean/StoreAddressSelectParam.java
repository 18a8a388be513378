/*
 * Holds the region ids, names and address text passed on to a delivery-address list. It is a
 * Parcelable whose ten strings are written and read in one fixed order. That order is neither
 * alphabetical nor grouped by region level, so writeToParcel, readFromParcel and the Parcel
 * constructor must be kept identical line by line.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.os.Parcel;
import android.os.Parcelable;

//跳转至收货地址列表传递的参数
public class StoreAddressSelectParam implements Parcelable {

    public static final String STORE_ADDRESS_SELECT_KEY = "store_address_select_key";

    //页面传递的参数
    public static final String PARAMS_KEY = "params_key";

    public String provinceId; // 省份id
    public String townName; // 乡镇名称
    public String provinceName; // 省份名
    public String cityName;  //城市名称
    public String townId;  //乡镇id
    public String districtId;  //区县id
    public String id;
    public String districtName;  //区县名称
    public String address;  //地址
    public String cityId;  //城市id

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Example of the positional rule: townName is written second, so a reader expecting
        // provinceName second would get the town name in its place.
        dest.writeString(this.provinceId);
        dest.writeString(this.townName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.townId);
        dest.writeString(this.districtId);
        dest.writeString(this.id);
        dest.writeString(this.districtName);
        dest.writeString(this.address);
        dest.writeString(this.cityId);
    }

    /**
     * Refills an existing instance from the Parcel and overwrites all ten fields, setting a field
     * to null where a null was written.
     */
    public void readFromParcel(Parcel source) {  // don't change the order
        this.provinceId = source.readString();
        this.townName = source.readString();
        this.provinceName = source.readString();
        this.cityName = source.readString();
        this.townId = source.readString();
        this.districtId = source.readString();
        this.id = source.readString();
        this.districtName = source.readString();
        this.address = source.readString();
        this.cityId = source.readString();
    }

    public StoreAddressSelectParam() {
    }

    /**
     * CREATOR uses this to build new instances; it reads the same sequence as readFromParcel.
     */
    protected StoreAddressSelectParam(Parcel in) { // don't change the order

        this.provinceId = in.readString();
        this.townName = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.townId = in.readString();
        this.districtId = in.readString();
        this.id = in.readString();
        this.districtName = in.readString();
        this.address = in.readString();
        this.cityId = in.readString();
    }

    public static final Creator<StoreAddressSelectParam> CREATOR = new Creator<StoreAddressSelectParam>() {
        @Override
        public StoreAddressSelectParam createFromParcel(Parcel source) {
            return new StoreAddressSelectParam(source);
        }

        @Override
        public StoreAddressSelectParam[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new StoreAddressSelectParam[size];
        }
    };

}
