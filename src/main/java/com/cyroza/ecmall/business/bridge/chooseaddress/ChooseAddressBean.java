/*
 * A Parcelable address holder that carries a province, city, district and town, an optional
 * address id and text, and optional coordinates. Each constructor fills one subset of the fields
 * and leaves the rest null. writeToParcel and the Parcel constructor must handle the same fourteen
 * fields in the same order, so that a bean passed between components arrives unchanged. CREATOR is
 * the hook Android uses to rebuild it.
 */
package com.cyroza.ecmall.business.bridge.chooseaddress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a public String. Callers may read or set any of them directly after construction.
 */
public class ChooseAddressBean implements Parcelable{

    public String provinceId;//省id
    public String provinceName;//省名
    public String cityId;//市id
    public String cityName;//市名
    public String districtId;//区县id
    public String districtName;//区县名
    public String townId;//街道id
    public String townName;//街道名

    /**
     * Only the ten-argument constructor, direct assignment or unparcelling fill these two fields.
     */
    public String addressId;
    public String address;

    /**
     * Coordinates are kept as strings and are never parsed or range-checked here.
     */
    public String longitude ;          //经度
    public String latitude  ;          //纬度
    public String coordinateSource ;   //坐标来源
    public String addr_name ;        //地理位置名称

    /**
     * Every field starts as null.
     */
    public ChooseAddressBean(){
        super();
    }

    /**
     * addressId, address and the four coordinate fields stay null.
     */
    public ChooseAddressBean(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName, String townId, String townName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.townId = townId;
        this.townName = townName;
    }

    /**
     * The four coordinate fields stay null.
     */
    public ChooseAddressBean(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName, String townId, String townName, String addressId, String address) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.townId = townId;
        this.townName = townName;
        this.addressId = addressId;
        this.address = address;
    }

    /**
     * addressId and address stay null, so this form cannot carry both an address id and
     * coordinates.
     */
    public ChooseAddressBean(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName, String townId, String townName, String longitude, String latitude, String coordinateSource, String addr_name) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.townId = townId;
        this.townName = townName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateSource = coordinateSource;
        this.addr_name = addr_name;
    }

    @Override
    public String toString() {
        return "ChooseAddressBean{" +
                "provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtId='" + districtId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", townId='" + townId + '\'' +
                ", townName='" + townName + '\'' +
                ", addressId='" + addressId + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields have no names, so this write order must match the read order in the Parcel
        // constructor exactly. Adding a field means changing both places. A null field is written
        // as null and read back as null.
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.townId);
        dest.writeString(this.townName);
        dest.writeString(this.addressId);
        dest.writeString(this.address);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.coordinateSource);
        dest.writeString(this.addr_name);
    }

    /**
     * This reads the fields in the same order as writeToParcel.
     */
    protected ChooseAddressBean(Parcel in) {
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.districtId = in.readString();
        this.districtName = in.readString();
        this.townId = in.readString();
        this.townName = in.readString();
        this.addressId = in.readString();
        this.address = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.coordinateSource = in.readString();
        this.addr_name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild beans from a Parcel, including arrays
     * of them.
     */
    public static final Creator<ChooseAddressBean> CREATOR = new Creator<ChooseAddressBean>() {
        @Override
        public ChooseAddressBean createFromParcel(Parcel source) {
            return new ChooseAddressBean(source);
        }

        @Override
        public ChooseAddressBean[] newArray(int size) {
            return new ChooseAddressBean[size];
        }
    };
}
