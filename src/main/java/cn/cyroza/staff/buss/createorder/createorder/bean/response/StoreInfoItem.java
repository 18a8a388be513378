/*
 * Holds one store's descriptive fields as twelve strings and moves them through an Android Parcel.
 * writeToParcel writes the fields in a fixed order. Both the Parcel constructor (used by CREATOR)
 * and readFromParcel read them back in that same order, so all three must change together. A field
 * added to one and not the others shifts every later value into the wrong field.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response;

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
     * Coordinates and distance are kept as strings exactly as received; nothing here parses or
     * checks them.
     */
    public String lng;
    public String lat;
    public String distanceDesc;
    public String current;
    public String isLately;

    public static final Creator<StoreInfoItem> CREATOR = new Creator<StoreInfoItem>() {
        @Override
        public StoreInfoItem createFromParcel(Parcel in) {
            return new StoreInfoItem(in);
        }

        @Override
        public StoreInfoItem[] newArray(int size) {
            return new StoreInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing field reads back as null rather than failing.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(storeCode);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeString(saleOrgaCode);
        dest.writeString(businessHours);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(distanceDesc);
        dest.writeString(current);
        dest.writeString(isLately);
    }

    /**
     * Refills an existing instance from a parcel positioned at the start of this object's data,
     * using the same field order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        address = in.readString();
        storeCode = in.readString();
        title = in.readString();
        phone = in.readString();
        saleOrgaCode = in.readString();
        businessHours = in.readString();
        lng = in.readString();
        lat = in.readString();
        distanceDesc = in.readString();
        current = in.readString();
        isLately = in.readString();
    }

    public StoreInfoItem() {
    }

    protected StoreInfoItem(Parcel in) {
        name = in.readString();
        address = in.readString();
        storeCode = in.readString();
        title = in.readString();
        phone = in.readString();
        saleOrgaCode = in.readString();
        businessHours = in.readString();
        lng = in.readString();
        lat = in.readString();
        distanceDesc = in.readString();
        current = in.readString();
        isLately = in.readString();
    }
}
