/*
 * Holds one product's SKU, price and stock data as public fields and can cross a Parcel.
 * writeToParcel and the Parcel constructor walk the same twelve fields in the same order.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCartProductInfo implements Parcelable {
    /**
     * Ints default to 0 when unset, so a goodsMaxCount of 0 is indistinguishable from a missing
     * value.
     */
    public int goodsType;
    public int goodsMaxCount;
    public String goodsNo;
    public String skuID;
    public String skuNo;
    public String skuPrice;
    public String skuPriceDesc;
    /**
     * The numeric price sits next to the text skuPrice, and nothing here keeps the two in
     * agreement.
     */
    public double price;
    public String stockNum;
    public String stockNumDesc;
    public String stockState;
    public String stockStateDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints come first, then strings, with one double in eighth place. The reads must match
        // these types as well as the order, or the stream falls out of step.
        dest.writeInt(this.goodsType);
        dest.writeInt(this.goodsMaxCount);
        dest.writeString(this.goodsNo);
        dest.writeString(this.skuID);
        dest.writeString(this.skuNo);
        dest.writeString(this.skuPrice);
        dest.writeString(this.skuPriceDesc);
        dest.writeDouble(this.price);
        dest.writeString(this.stockNum);
        dest.writeString(this.stockNumDesc);
        dest.writeString(this.stockState);
        dest.writeString(this.stockStateDesc);
    }

    public ShopCartProductInfo() {
    }

    protected ShopCartProductInfo(Parcel in) {
        this.goodsType = in.readInt();
        this.goodsMaxCount = in.readInt();
        this.goodsNo = in.readString();
        this.skuID = in.readString();
        this.skuNo = in.readString();
        this.skuPrice = in.readString();
        this.skuPriceDesc = in.readString();
        this.price = in.readDouble();
        this.stockNum = in.readString();
        this.stockNumDesc = in.readString();
        this.stockState = in.readString();
        this.stockStateDesc = in.readString();
    }

    public static final Creator<ShopCartProductInfo> CREATOR = new Creator<ShopCartProductInfo>() {
        @Override
        public ShopCartProductInfo createFromParcel(Parcel source) {
            return new ShopCartProductInfo(source);
        }

        @Override
        public ShopCartProductInfo[] newArray(int size) {
            return new ShopCartProductInfo[size];
        }
    };
}
