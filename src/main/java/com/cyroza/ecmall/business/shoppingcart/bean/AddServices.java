/*
 * Parcelable holder for one add-on service chosen with a product: its type, product id, SKU id,
 * quantity and display text. The Parcel constructor and writeToParcel must read and write the
 * fields in the same order, and CREATOR is what lets Android rebuild an instance from a Parcel.
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddServices implements Parcelable {
    public String serviceType;
    public String serviceProductId;
    public String serviceSkuId;
    public int serviceQuantity;
    public String selectText;

    public AddServices() {
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, an int, then a string;
     * reordering either side shifts every later field.
     */
    public AddServices(Parcel in) {
        serviceType = in.readString();
        serviceProductId = in.readString();
        serviceSkuId = in.readString();
        serviceQuantity = in.readInt();
        selectText = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are flattened into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceType);
        dest.writeString(serviceProductId);
        dest.writeString(serviceSkuId);
        dest.writeInt(serviceQuantity);
        dest.writeString(selectText);
    }

    @Override
    public String toString() {
        return "AddServices{" +
                "serviceType='" + serviceType + '\'' +
                ", serviceProductId='" + serviceProductId + '\'' +
                ", serviceSkuId='" + serviceSkuId + '\'' +
                ", serviceQuantity=" + serviceQuantity +
                ", selectText='" + selectText + '\'' +
                '}';
    }

    public static final Creator<AddServices> CREATOR = new Creator<AddServices>() {
        @Override
        public AddServices createFromParcel(Parcel in) {
            return new AddServices(in);
        }

        @Override
        public AddServices[] newArray(int size) {
            return new AddServices[size];
        }
    };
}
