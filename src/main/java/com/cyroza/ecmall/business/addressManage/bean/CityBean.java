/*
 * Holds one entry of the city picker: either a real area built from its name, code and pinyin, or
 * an index row built from a key and a type. It is Parcelable so it can pass between Android
 * components, and writeToParcel and the Parcel constructor must handle the six fields in the same
 * order.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市选择的bean
 */

public class CityBean implements Parcelable {

    public CityBean(String areaName, String areaCode, String areaPinYinName) {
        this.areaName = areaName;
        this.areaCode = areaCode;
        this.areaPinYinName = areaPinYinName;
    }

    /**
     * 展示的区域名
     */
    public String areaName;
    /**
     * 区域名对应的Code
     */
    public String areaCode;

    /**
     * 对应的拼音大写
     */
    public String areaPinYinName;

    /**
     * 索引
     */
    public String key;
    /**
     * 1 定位城市
     * 2 热门城市
     * 3 全国城市 字母
     */
    public int type;

    public boolean isFrist;

    /**
     * The index-row constructor leaves the area fields null, so toString prints null for them.
     */
    public CityBean(String key, int type) {
        this.key = key;
        this.type = type;
    }


    @Override
    public String toString() {
        // toString shows only the three area fields; key, type and isFrist are left out.
        return "CityBean{" +
                "areaName='" + areaName + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", areaPinYinName='" + areaPinYinName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaName);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaPinYinName);
        dest.writeString(this.key);
        dest.writeInt(this.type);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isFrist ? (byte) 1 : (byte) 0);
    }

    protected CityBean(Parcel in) {
        this.areaName = in.readString();
        this.areaCode = in.readString();
        this.areaPinYinName = in.readString();
        this.key = in.readString();
        this.type = in.readInt();
        this.isFrist = in.readByte() != 0;
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
