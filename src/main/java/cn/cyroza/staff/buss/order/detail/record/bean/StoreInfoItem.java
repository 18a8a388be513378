/*
 * Carries one store's details (names, code, contact, hours, coordinates and distance text) between
 * Android components as a Parcelable of twelve strings. A Parcel holds no field names, so
 * writeToParcel, the Parcel constructor and readFromParcel must all use the same field order.
 * CREATOR is the entry point Android uses to rebuild instances and arrays.
 */
package cn.cyroza.staff.buss.order.detail.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfoItem implements Parcelable {
    public String name;
    public String address;
    public String storeCode;
    public String title;
    public String phone;
    public String saleOrgaCode;
    public String businessHours;
    /**
     * The coordinates stay as text here and are written and read like every other field; nothing
     * in this class parses them.
     */
    public String lng;//经度
    public String lat;//纬度
    public String distanceDesc;//距离描述
    public String current;
    public String isLately;

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects, such as file descriptors, are flattened
        // into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format. Adding or moving a field means changing this list, the
        // Parcel constructor and readFromParcel together, or every later field reads the wrong
        // value.
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.storeCode);
        dest.writeString(this.title);
        dest.writeString(this.phone);
        dest.writeString(this.saleOrgaCode);
        dest.writeString(this.businessHours);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.distanceDesc);
        dest.writeString(this.current);
        dest.writeString(this.isLately);
    }

    /**
     * Refills an existing instance in place from a Parcel positioned at this object's data,
     * reading the same twelve strings in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.address = source.readString();
        this.storeCode = source.readString();
        this.title = source.readString();
        this.phone = source.readString();
        this.saleOrgaCode = source.readString();
        this.businessHours = source.readString();
        this.lng = source.readString();
        this.lat = source.readString();
        this.distanceDesc = source.readString();
        this.current = source.readString();
        this.isLately = source.readString();
    }

    public StoreInfoItem() {
    }

    protected StoreInfoItem(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.storeCode = in.readString();
        this.title = in.readString();
        this.phone = in.readString();
        this.saleOrgaCode = in.readString();
        this.businessHours = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.distanceDesc = in.readString();
        this.current = in.readString();
        this.isLately = in.readString();
    }

    public static final Creator<StoreInfoItem> CREATOR = new Creator<StoreInfoItem>() {
        @Override
        public StoreInfoItem createFromParcel(Parcel source) {
            return new StoreInfoItem(source);
        }

        @Override
        public StoreInfoItem[] newArray(int size) {
            // Only allocates an array of the requested size with null slots, as the Creator
            // contract expects.
            return new StoreInfoItem[size];
        }
    };
}
