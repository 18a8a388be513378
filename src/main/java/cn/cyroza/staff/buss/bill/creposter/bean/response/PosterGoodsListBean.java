/*
 * A goods item that crosses screens as a Parcelable and compares by skuNo alone. The parcel holds
 * its eight strings in one fixed order, shared by writeToParcel and the Parcel constructor. equals
 * and hashCode both use only skuNo, so a SetList or a hash set keeps one bean per sku.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One goods item of a poster, as my products hands it to the editor and the poster list's template holds it.
 * Two items with the same skuNo are the same goods (the editor keeps one of each).
 */
public class PosterGoodsListBean implements Parcelable {
    public String skuId;
    public String skuNo;
    public String skuName;
    public String src;
    public String priceDesc;
    public String couponAmount;
    public String couponId;
    public String couponType;

    public PosterGoodsListBean() {
    }

    /**
     * Reads in exactly writeToParcel's order. A field moved or added on one side only would shift
     * every later value.
     */
    protected PosterGoodsListBean(Parcel in) {
        skuId = in.readString();
        skuNo = in.readString();
        skuName = in.readString();
        src = in.readString();
        priceDesc = in.readString();
        couponAmount = in.readString();
        couponId = in.readString();
        couponType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(skuNo);
        dest.writeString(skuName);
        dest.writeString(src);
        dest.writeString(priceDesc);
        dest.writeString(couponAmount);
        dest.writeString(couponId);
        dest.writeString(couponType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A bean with a null skuNo equals only itself, so two such beans both stay in a SetList.
        // Beans with equal skuNo are equal whatever their price or coupon.
        return o == this || (o instanceof PosterGoodsListBean && skuNo != null && TextUtils.equals(skuNo, ((PosterGoodsListBean) o).skuNo));
    }

    @Override
    public int hashCode() {
        // A null skuNo hashes to 0, which agrees with equals, since such beans equal only
        // themselves.
        return skuNo == null ? 0 : skuNo.hashCode();
    }

    public static final Creator<PosterGoodsListBean> CREATOR = new Creator<PosterGoodsListBean>() {
        @Override
        public PosterGoodsListBean createFromParcel(Parcel in) {
            return new PosterGoodsListBean(in);
        }

        @Override
        public PosterGoodsListBean[] newArray(int size) {
            return new PosterGoodsListBean[size];
        }
    };
}
