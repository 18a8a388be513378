/*
 * Consignee address held in public fields and made Parcelable so it can be passed between screens.
 * HeaderInfoHolder displays its name and mobile, and builds the full address from the province,
 * city, district and street fields.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryAddress implements Parcelable{
    public String addressSellerBillId;//关联
    /**
     * A boolean flag kept separately from the string flag selected; both are parcelled.
     */
    public boolean checked;
    public String id;
    /**
     * "Y" marks the chosen address; HeaderInfoHolder.showAddress displays the entries that carry
     * it.
     */
    public String selected;
    public String name;
    public String address;
    public String mobile;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String districtId;
    public String districtName;
    public String townId;
    public String townName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fifteen fields are written in this exact order, and the Parcel constructor must read
        // them back in the same order; changing one side alone shifts every later value.
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(districtId);
        dest.writeString(districtName);
        dest.writeString(townId);
        dest.writeString(townName);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(selected);
        // checked is stored as one byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero byte.
        dest.writeByte(checked?(byte)1:0);
        dest.writeString(addressSellerBillId);
    }
    public static final Parcelable.Creator<DeliveryAddress> CREATOR = new Parcelable.Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel source) {
            return new DeliveryAddress(source);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };

    /**
     * Leaves every String field null and checked false, for building an address one field at a
     * time.
     */
    public DeliveryAddress() {

    }

    protected DeliveryAddress(Parcel in) {
        this.id = in.readString();
        this.address = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.districtId = in.readString();
        this.districtName = in.readString();
        this.townId = in.readString();
        this.townName = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.selected = in.readString();
        this.checked = in.readByte()!=0;
        this.addressSellerBillId = in.readString();
    }

}
