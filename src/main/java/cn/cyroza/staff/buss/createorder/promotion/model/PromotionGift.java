/*
 * Keeps four string lists of gift, shopping voucher, coupon and tenFree items, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor work as a pair: both handle
 * the lists in the same fixed order. CREATOR calls that constructor when the system rebuilds an
 * object.
 */
package cn.cyroza.staff.buss.createorder.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Package cn.cyroza.staff.buss.createorder.promotion.model
 * @Description: 赠品的信息
 */
public class PromotionGift implements Parcelable {
    private ArrayList<String> gift;//赠品赠送的List<String>
    private ArrayList<String> bean;//购物券赠送的List<String>
    private ArrayList<String> coupon;//优惠券赠送的List<String>
    /**
     * Has no description of its own; it is parcelled last, after coupon.
     */
    private ArrayList<String> tenFree;
    public ArrayList<String> getTenFree() {
        return tenFree;
    }
    public void setTenFree(ArrayList<String> tenFree) {
        this.tenFree = tenFree;
    }
    public ArrayList<String> getGift() {
        return gift;
    }

    public void setGift(ArrayList<String> gift) {
        this.gift = gift;
    }

    public ArrayList<String> getBean() {
        return bean;
    }

    public void setBean(ArrayList<String> bean) {
        this.bean = bean;
    }

    public ArrayList<String> getCoupon() {
        return coupon;
    }

    public void setCoupon(ArrayList<String> coupon) {
        this.coupon = coupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written with writeStringList, so a null list round-trips as null; a new
        // field must go in the same position here and in the Parcel constructor.
        dest.writeStringList(gift);
        dest.writeStringList(bean);
        dest.writeStringList(coupon);
        dest.writeStringList(tenFree);
    }

    /**
     * The no-argument constructor leaves all four lists null.
     */
    public PromotionGift() {
    }

    protected PromotionGift(Parcel in) {
        gift = in.createStringArrayList();
        bean = in.createStringArrayList();
        coupon = in.createStringArrayList();
        tenFree = in.createStringArrayList();
    }

    public static final Creator<PromotionGift> CREATOR = new Creator<PromotionGift>() {
        @Override
        public PromotionGift createFromParcel(Parcel in) {
            return new PromotionGift(in);
        }

        @Override
        public PromotionGift[] newArray(int size) {
            return new PromotionGift[size];
        }
    };
}
