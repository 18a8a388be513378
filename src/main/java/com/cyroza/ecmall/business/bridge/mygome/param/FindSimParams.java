/*
 * Carries the product, shop, price, tag and tracking strings that FindSimNavigator puts into its
 * intent as the extra_find_sim parcel. writeToParcel writes the seventeen fields in a fixed order,
 * and the Parcel constructor reads them back in that same order, because a parcel holds values by
 * position, not by name. CREATOR rebuilds an instance from such a parcel. The public no-arg
 * constructor leaves every field null.
 */
package com.cyroza.ecmall.business.bridge.mygome.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实现找相似跳转需要的参数
 */
public class FindSimParams implements Parcelable {
    /*图片地址 */
    public String productImgURL;
    /*店铺logo*/
    public String shopLogoUrl;
    /*店铺名称*/
    public String shopName;
    /*标签*/
    public String tagName;
    /*商品名称*/
    public String skuName;
    /*价格*/
    public String salePrice;
    /* 普通拼团描述*/
    public String groupPriceDesc;
    /* 链合拼团描述*/
    public String patchGroupDesc;
    /*大会员标签*/
    public String vipTagName;
    /*会员优惠*/
    public String vipTagDiscount;
    /*统计参数*/
    public String skuId;
    public String goodsNo;
    public String boxId;
    public String shopId;
    public String categoryId;
    /*研选标签*/
    public String yanXuanTag;
    /*大会员价格*/
    public String vipPrice;

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in FindSimParams(Parcel). For example, skuId is the
        // eleventh value in both, and a new field must go at the same place in each, or every
        // later field shifts.
        dest.writeString(productImgURL);
        dest.writeString(shopLogoUrl);
        dest.writeString(shopName);
        dest.writeString(tagName);
        dest.writeString(skuName);
        dest.writeString(salePrice);
        dest.writeString(groupPriceDesc);
        dest.writeString(patchGroupDesc);
        dest.writeString(vipTagName);
        dest.writeString(vipTagDiscount);
        dest.writeString(skuId);
        dest.writeString(goodsNo);
        dest.writeString(boxId);
        dest.writeString(shopId);
        dest.writeString(categoryId);
        dest.writeString(yanXuanTag);
        dest.writeString(vipPrice);
    }

    public FindSimParams() {
    }

    /**
     * Null strings survive the round trip, because readString returns null for a value written by
     * writeString(null).
     */
    protected FindSimParams(Parcel in) {
        this.productImgURL = in.readString();
        this.shopLogoUrl = in.readString();
        this.shopName = in.readString();
        this.tagName = in.readString();
        this.skuName = in.readString();
        this.salePrice = in.readString();
        this.groupPriceDesc = in.readString();
        this.patchGroupDesc = in.readString();
        this.vipTagName = in.readString();
        this.vipTagDiscount = in.readString();
        this.skuId = in.readString();
        this.goodsNo = in.readString();
        this.boxId = in.readString();
        this.shopId = in.readString();
        this.categoryId = in.readString();
        this.yanXuanTag = in.readString();
        this.vipPrice = in.readString();
    }

    /**
     * Android finds this field by its name to unparcel the class.
     */
    public static final Parcelable.Creator<FindSimParams> CREATOR = new Parcelable.Creator<FindSimParams>() {
        @Override
        public FindSimParams createFromParcel(Parcel source) {
            return new FindSimParams(source);
        }

        @Override
        public FindSimParams[] newArray(int size) {
            return new FindSimParams[size];
        }
    };
}
