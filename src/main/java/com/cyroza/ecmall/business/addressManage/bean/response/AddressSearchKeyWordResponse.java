/*
 * Models the server reply to an address keyword search as a list of hits, and lets each hit be
 * passed between Android components as a Parcel. AddressData compares and hashes on its place
 * identity. writeToParcel and the Parcel constructor must move the same five strings in the same
 * order.
 */
package com.cyroza.ecmall.business.addressManage.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class AddressSearchKeyWordResponse extends BaseResponse {

    /**
     * The hits as parsed from the response; the list may be null or empty when nothing matched.
     */
    public List<AddressData> dataInfo;


    /**
     * Equality looks at name, latitude and longitude only, while parcelling carries all fields.
     */
    public static class AddressData implements Parcelable {
        public String latitude;
        public String longitude;

        public String name;
        public String address;
        public String coordinateSource;

        /**
         * Coordinates are compared as raw strings, so "31.2" and "31.20" count as different places
         * even though they are the same number.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AddressData that = (AddressData) o;

            if (name != null ? !name.equals(that.name) : that.name != null) {
                return false;
            }
            if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) {
                return false;
            }
            return longitude != null ? longitude.equals(that.longitude) : that.longitude == null;

        }

        @Override
        public int hashCode() {
            // Hashes exactly the three fields that equals compares, so equal objects get equal
            // hashes. A null field adds 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
            result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All fields are written. The read order in the Parcel constructor must match this write
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Order is name, address, latitude, longitude, coordinateSource; the Parcel
            // constructor reads back in this sequence.
            dest.writeString(this.name);
            dest.writeString(this.address);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.coordinateSource);
        }


        public AddressData() {
        }

        /**
         * Each readString takes the next string in write order, so swapping two lines here would
         * silently swap field values.
         */
        protected AddressData(Parcel in) {

            this.name = in.readString();
            this.address = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.coordinateSource = in.readString();
        }

        /**
         * Android finds this static field by reflection to rebuild AddressData objects and arrays
         * from a Parcel, so it must stay public, static and named CREATOR.
         */
        public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
            @Override
            public AddressData createFromParcel(Parcel source) {
                return new AddressData(source);
            }

            @Override
            public AddressData[] newArray(int size) {
                return new AddressData[size];
            }
        };
    }
}
