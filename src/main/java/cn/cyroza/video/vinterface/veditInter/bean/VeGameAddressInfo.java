/*
 * Parcelable holder for an address split into province, city and area, each with a code and a
 * name. writeToParcel, readFromParcel and the Parcel constructor all handle the six strings in one
 * fixed order: province code, province, city code, city, area code, area. A field added or moved
 * must change all three in the same way. CREATOR rebuilds objects through the protected
 * constructor.
 */
package cn.cyroza.video.vinterface.veditInter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VeGameAddressInfo implements Parcelable {
    public String provinceCode;
    public String province;
    public String cityCode;
    public String city;
    public String areaCode;
    public String area;

    public VeGameAddressInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps nulls, so an unset field reads back as null instead of an empty
        // string.
        dest.writeString(this.provinceCode);
        dest.writeString(this.province);
        dest.writeString(this.cityCode);
        dest.writeString(this.city);
        dest.writeString(this.areaCode);
        dest.writeString(this.area);
    }

    /**
     * Refills this existing object from the parcel's current position, using the order
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.provinceCode = source.readString();
        this.province = source.readString();
        this.cityCode = source.readString();
        this.city = source.readString();
        this.areaCode = source.readString();
        this.area = source.readString();
    }

    protected VeGameAddressInfo(Parcel in) {
        this.provinceCode = in.readString();
        this.province = in.readString();
        this.cityCode = in.readString();
        this.city = in.readString();
        this.areaCode = in.readString();
        this.area = in.readString();
    }

    public static final Parcelable.Creator<VeGameAddressInfo> CREATOR = new Parcelable.Creator<VeGameAddressInfo>() {
        @Override
        public VeGameAddressInfo createFromParcel(Parcel source) {
            return new VeGameAddressInfo(source);
        }

        @Override
        public VeGameAddressInfo[] newArray(int size) {
            return new VeGameAddressInfo[size];
        }
    };
}
