/*
 * Carries a customer's address, region, card and location data between Android components as a
 * Parcelable. Every field is a String, possibly null. writeToParcel writes the fields and the
 * Parcel constructor reads them back in the same order, and CREATOR rebuilds instances through
 * that constructor. A new field must go in at the same position in both methods, or every later
 * field would receive a shifted value.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreordAddressUserInfo implements Parcelable {

    public String id;
    public String address;
    public String mobile;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String townId;
    public String townName;
    public String name;
    public String cardId;
    public String tempCardId;
    public String cardName;
    public String cardPhone;
    public String mobileNoStar;
    public String longitude;
    public String latitude;

    /**
     * No-argument constructor, so callers can fill the public fields directly before parceling.
     */
    public CreordAddressUserInfo() {
    }

    /**
     * Reads the nineteen strings in the exact order writeToParcel writes them; a null written out
     * reads back as null.
     */
    protected CreordAddressUserInfo(Parcel in) {
        id = in.readString();
        address = in.readString();
        mobile = in.readString();
        provinceId = in.readString();
        provinceName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        districtId = in.readString();
        districtName = in.readString();
        townId = in.readString();
        townName = in.readString();
        name = in.readString();
        cardId = in.readString();
        tempCardId = in.readString();
        cardName = in.readString();
        cardPhone = in.readString();
        mobileNoStar = in.readString();
        longitude = in.readString();
        latitude = in.readString();
    }

    /**
     * Parcel.readParcelable and the Android framework use this to recreate single instances and
     * typed arrays of this class.
     */
    public static final Creator<CreordAddressUserInfo> CREATOR = new Creator<CreordAddressUserInfo>() {
        @Override
        public CreordAddressUserInfo createFromParcel(Parcel in) {
            return new CreordAddressUserInfo(in);
        }

        @Override
        public CreordAddressUserInfo[] newArray(int size) {
            return new CreordAddressUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(mobile);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(districtId);
        dest.writeString(districtName);
        dest.writeString(townId);
        dest.writeString(townName);
        dest.writeString(name);
        dest.writeString(cardId);
        dest.writeString(tempCardId);
        dest.writeString(cardName);
        dest.writeString(cardPhone);
        dest.writeString(mobileNoStar);
        dest.writeString(longitude);
        dest.writeString(latitude);
    }
}
