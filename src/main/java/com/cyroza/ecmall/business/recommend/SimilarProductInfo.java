/*
 * Describes one recommended product and lets it travel in a Parcel, either alone or inside
 * FindSimilarItemInfo's list. BigDataMinaUtil.getIntcmp(SimilarProductInfo) reads purl to extract
 * the tracking parameter and returns null when purl is empty.
 */
package com.cyroza.ecmall.business.recommend;

import android.os.Parcel;
import android.os.Parcelable;

public class SimilarProductInfo implements Parcelable {
    public String purl;
    public String pn;
    public String price;
    public String iurl;
    public String pid;
    public String sid;
    public String priceType;
    public String maima_param;
    public String shopName;
    public String shopLogoUrl;
    public String shopUrl;
    public String promotionId;

    /**
     * shopName, shopLogoUrl, shopUrl and promotionId are not printed.
     */
    @Override
    public String toString() {
        return "SimilarProductInfo{" +
                "purl='" + purl + '\'' +
                ", pn='" + pn + '\'' +
                ", price='" + price + '\'' +
                ", iurl='" + iurl + '\'' +
                ", pid='" + pid + '\'' +
                ", sid='" + sid + '\'' +
                ", priceType='" + priceType + '\'' +
                ", maima_param='" + maima_param + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eight fields are written. shopName, shopLogoUrl, shopUrl and promotionId are not, so they
     * are null after unparcelling; getIntcmp still works afterwards because purl is kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.purl);
        dest.writeString(this.pn);
        dest.writeString(this.price);
        dest.writeString(this.iurl);
        dest.writeString(this.pid);
        dest.writeString(this.sid);
        dest.writeString(this.priceType);
        dest.writeString(this.maima_param);
    }

    public SimilarProductInfo() {
    }

    /**
     * Each readString matches the write at the same position. Adding a field needs a write and a
     * read at the same place in both lists, or every later field shifts.
     */
    protected SimilarProductInfo(Parcel in) {
        this.purl = in.readString();
        this.pn = in.readString();
        this.price = in.readString();
        this.iurl = in.readString();
        this.pid = in.readString();
        this.sid = in.readString();
        this.priceType = in.readString();
        this.maima_param = in.readString();
    }

    /**
     * FindSimilarItemInfo uses this creator to rebuild its lst.
     */
    public static final Parcelable.Creator<SimilarProductInfo> CREATOR = new Parcelable.Creator<SimilarProductInfo>() {
        @Override
        public SimilarProductInfo createFromParcel(Parcel source) {
            return new SimilarProductInfo(source);
        }

        @Override
        public SimilarProductInfo[] newArray(int size) {
            return new SimilarProductInfo[size];
        }
    };
}
