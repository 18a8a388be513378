/*
 * Carries one delivery address as fourteen string fields across a Parcel. The Parcel constructor
 * and writeToParcel must keep the same field order, because Parcel strings carry no names and are
 * matched only by position.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditAddressInfo implements Parcelable {

    //修改收货地址页面resultCode
    public static final int SEDIT_ADDRESS_RESULT_CODE = 100;
    //EditAddressInfo信息
    public static final String EDIT_ADDRESS_INFO_KEY = "edit_address_info_key";

    public String title; // 标题
    public String name;
    public String id;
    public String address; // 地址
    public String mobile; // 手机号
    /**
     * mobileShow is stored separately from mobile and copied as it is; nothing here derives one
     * from the other.
     */
    public String mobileShow; // 展示用的手机号
    public String provinceId; // 省份id
    public String provinceName; // 省份名
    public String cityId; // 城市id
    public String cityName; // 城市名
    public String districtId; // 区县id
    public String districtName; // 区县名称
    public String townId; // 乡镇id
    public String townName; // 乡镇名称


    public EditAddressInfo() {

    }


    /**
     * Reads the strings in the order writeToParcel writes them. An extra read after id with no
     * matching write would receive the address, and address would then receive the mobile number.
     */
    protected EditAddressInfo(Parcel in) {
        title = in.readString();
        name = in.readString();
        id = in.readString();
        address = in.readString();
        mobile = in.readString();
        mobileShow = in.readString();
        provinceId = in.readString();
        provinceName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        districtId = in.readString();
        districtName = in.readString();
        townId = in.readString();
        townName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(mobile);
        dest.writeString(mobileShow);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(districtId);
        dest.writeString(districtName);
        dest.writeString(townId);
        dest.writeString(townName);
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors; every field is a plain string.
        return 0;
    }

    /**
     * The Parcelable framework looks up this CREATOR by name to rebuild instances, so it must stay
     * public static final.
     */
    public static final Creator<EditAddressInfo> CREATOR = new Creator<EditAddressInfo>() {
        @Override
        public EditAddressInfo createFromParcel(Parcel in) {
            return new EditAddressInfo(in);
        }

        @Override
        public EditAddressInfo[] newArray(int size) {
            return new EditAddressInfo[size];
        }
    };

    @Override
    public String toString() {
        // Returns Object's default class-and-hash form, so logging an instance shows no field
        // values.
        return super.toString();
    }

}
