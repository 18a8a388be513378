/*
 * Describes a bag's price summary: totals and discounts as display strings, an optional Coupon,
 * and a list of PromotionDetail lines. The outer object and all four nested types are Parcelable
 * and nest through parcel calls. The bag writes its Coupon with writeParcelable, and the Coupon in
 * turn writes its PromList entries as a typed list and its CouponMutex with writeParcelable. Every
 * writeToParcel has a matching Parcel constructor that must read the fields in exactly the same
 * order.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopCartBagInfo implements Parcelable {

    /**
     * vipMemberDiscount : 19.00
     * manjianDiscount : null
     * manzheDiscount : null
     * totalPrice : 259.00
     * totalDiscount : 60.00
     * tip : 购满500减200
     */

    public String vipMemberDiscount;
    /**
     * Amounts are strings, for example totalPrice "259.00". This class does no arithmetic on them
     * and never checks that they parse as numbers.
     */
    public String manjianDiscount;
    public String manzheDiscount;
    public String totalPrice;
    public String totalDiscount;
    public String tip;
    /**
     * May be null. writeParcelable records the null and readParcelable returns null, so an absent
     * coupon survives a round trip.
     */
    public Coupon coupon;
    /**
     * Sent with writeTypedList. A null list writes a -1 length and createTypedArrayList then
     * returns null, while an empty list comes back empty.
     */
    public List<PromotionDetail> promotionDetail;
    public String promotionDetailDesc;
    public String isShowCoupon;//是否展示优惠券（0显示，1不显示）
    public String discountsHead;//新优惠信息头部
    public String discountsTip;

    /**
     * The parcel layout is couponPrice, promList, totalDiscount, selected, couponDesc, then
     * couponMutex.
     */
    public static class Coupon implements Parcelable {
        public String couponPrice;
        public List<PromList> promList;
        public String totalDiscount;
        //优惠券联动参数 "Y" || "N"
        public String selected;
        public String couponDesc;
        public CouponMutex couponMutex;

        public Coupon() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.couponPrice);
            // A typed list carries no class names, so the reader must name the element type, which
            // it does through PromList.CREATOR.
            dest.writeTypedList(promList);
            dest.writeString(this.totalDiscount);
            dest.writeString(this.selected);
            dest.writeString(this.couponDesc);
            // writeParcelable stores the class name ahead of the content, which is why the reader
            // passes CouponMutex's class loader.
            dest.writeParcelable(this.couponMutex, flags);
        }

        protected Coupon(Parcel in) {
            this.couponPrice = in.readString();
            this.promList = in.createTypedArrayList(PromList.CREATOR);
            this.totalDiscount = in.readString();
            this.selected = in.readString();
            this.couponDesc = in.readString();
            this.couponMutex = in.readParcelable(CouponMutex.class.getClassLoader());
        }

        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel source) {
                return new Coupon(source);
            }

            @Override
            public Coupon[] newArray(int size) {
                return new Coupon[size];
            }
        };
    }

    /**
     * One promotion line, parcelled as three strings in the order lab, amount, tip.
     */
    public static class PromotionDetail implements Parcelable {

        // 车联网促销描述
        public String lab;
        // 车联网促销描述金额
        public String amount;
        // 车联网促销描速tip
        public String tip;

        public PromotionDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lab);
            dest.writeString(this.amount);
            dest.writeString(this.tip);
        }

        protected PromotionDetail(Parcel in) {
            this.lab = in.readString();
            this.amount = in.readString();
            this.tip = in.readString();
        }

        public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
            @Override
            public PromotionDetail createFromParcel(Parcel source) {
                return new PromotionDetail(source);
            }

            @Override
            public PromotionDetail[] newArray(int size) {
                return new PromotionDetail[size];
            }
        };
    }

    /**
     * Its whole parcel form is the single couponUseStatus string.
     */
    public static class PromList implements Parcelable {
        public String couponUseStatus;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.couponUseStatus);

        }

        public PromList() {
        }

        protected PromList(Parcel in) {
            this.couponUseStatus = in.readString();
        }

        public static final Creator<PromList> CREATOR = new Creator<PromList>() {
            @Override
            public PromList createFromParcel(Parcel source) {
                return new PromList(source);
            }

            @Override
            public PromList[] newArray(int size) {
                return new PromList[size];
            }
        };
    }

    /**
     * Holds a title and a type string describing how coupons combine. Nothing in this class acts
     * on the type value.
     */
    public static class CouponMutex implements Parcelable {
        /**
         * title
         * type 1  可组合使用只有该类型 ；2 多张优惠券只能选择一张； 3 社交类型和2一样 3 不传其他值都不组合
         */
        public String title;
        public String type;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.type);
        }

        public CouponMutex() {
        }

        protected CouponMutex(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
        }

        public static final Creator<CouponMutex> CREATOR = new Creator<CouponMutex>() {
            @Override
            public CouponMutex createFromParcel(Parcel source) {
                return new CouponMutex(source);
            }

            @Override
            public CouponMutex[] newArray(int size) {
                return new CouponMutex[size];
            }
        };
    }

    /**
     * The no-arg constructor lets the public fields be filled one by one, while the Parcel
     * constructor serves CREATOR.
     */
    public ShopCartBagInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the stream layout and must stay in step with ShopCartBagInfo(Parcel):
        // six strings, then coupon, then the promotion list, then four more strings.
        dest.writeString(this.vipMemberDiscount);
        dest.writeString(this.manjianDiscount);
        dest.writeString(this.manzheDiscount);
        dest.writeString(this.totalPrice);
        dest.writeString(this.totalDiscount);
        dest.writeString(this.tip);
        dest.writeParcelable(this.coupon, flags);
        dest.writeTypedList(promotionDetail);
        dest.writeString(this.promotionDetailDesc);
        dest.writeString(this.isShowCoupon);
        dest.writeString(this.discountsHead);
        dest.writeString(this.discountsTip);
    }

    protected ShopCartBagInfo(Parcel in) {
        this.vipMemberDiscount = in.readString();
        this.manjianDiscount = in.readString();
        this.manzheDiscount = in.readString();
        this.totalPrice = in.readString();
        this.totalDiscount = in.readString();
        this.tip = in.readString();
        // The loader resolves the class name that writeParcelable stored for the coupon.
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        // Uses PromotionDetail.CREATOR directly, matching writeTypedList, which omits class names.
        this.promotionDetail = in.createTypedArrayList(PromotionDetail.CREATOR);
        this.promotionDetailDesc = in.readString();
        this.isShowCoupon = in.readString();
        this.discountsHead = in.readString();
        this.discountsTip = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bag. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<ShopCartBagInfo> CREATOR = new Creator<ShopCartBagInfo>() {
        @Override
        public ShopCartBagInfo createFromParcel(Parcel source) {
            return new ShopCartBagInfo(source);
        }

        @Override
        public ShopCartBagInfo[] newArray(int size) {
            return new ShopCartBagInfo[size];
        }
    };
}
