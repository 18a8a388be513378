/*
 * Carries a shop-coupon query result: tip texts, a title, and two ShopTicketBean groups of
 * TicketInfosBean coupons. Only TicketInfosBean can cross a Parcel. It writes its fields in one
 * fixed order, and its Parcel constructor reads them back in that same order, with the goods list
 * last. Each ShopGoodsListBean inside travels as a Serializable value within that list. The outer
 * response, TipDesc and ShopTicketBean are plain field holders with no logic.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryShopCouponResponse extends BaseResponse {

    public TipDesc tipDesc;
    public String titleTips;

    /**
     * shopTicket and shopAvailableTicket share one type, and nothing in this class links or
     * filters one against the other.
     */
    public ShopTicketBean shopTicket;
    public ShopTicketBean shopAvailableTicket;


    public static class TipDesc {
        public String tipCouponDesc;
        public String tipCouponDescTitle;
    }

    public static class ShopTicketBean {
        public List<TicketInfosBean> ticketInfos;

        /**
         * The parcel form covers most fields but not all of them. firstAmount and lastAmount
         * appear in neither writeToParcel nor the Parcel constructor, so a copy rebuilt from a
         * Parcel holds null in both.
         */
        public static class TicketInfosBean implements Parcelable {

            public String shopCouponType;
            public String denominationDesc;
            public String couponId;
            public String couponType;
            public String isShowCD;
            public String couponLabel;
            public String declareInfo;
            public String couponName;
            public String couponSecondName;
            public String shopId;//控制档商城优惠券值为bodyShopId 全县优惠为all
            public String shopType;//商城类型 1：个人商城 0：BBC商城
            public String shopUrl;
            public List<ShopGoodsListBean> shopGoodsList;
            public String vipMemberLabel;
            public String maxDiscountPriceDesc;

            /**
             * ticketName : 用于展示的商城名称，page = sg:name=name、分期展示title后顿号+page名称
             * effectiveDate : 有效期时间
             * ticketType : 优惠券类型  1：商城优惠券； 3：支付优惠券 碎片4
             * lastAmount: 支持分期展示时最后一期还款金额
             * ticketState : 优惠券使用状态  0：可使用 1：已领取 -99：不可用
             * denomination : 51.00
             * limitprice : 0
             */

            public int showType;
            public String ticketName;
            public String code;
            public String activeId;
            public String effectiveDate;
            public String ticketEntry;
            public String ticketType;
            public String firstAmount;
            public String lastAmount;//最后一期月还款金额
            /**
             * Held as text, and the TICKET_STATE_* constants below are strings too, so checks
             * against them need equals, not ==.
             */
            public String ticketState;
            public String denomination;
            public String sumDesc;
            public String limitprice;

            /**
             * These are strings to match ticketState. A state outside these three has no constant
             * here.
             */
            public static final String TICKET_STATE_GET = "0";//优惠券使用状态  0：可使用
            public static final String TICKET_STATE_OVER = "1";//1：已领取
            public static final String TICKET_STATE_GOON = "-99";//-99：不可用


            /**
             * This class is Serializable rather than Parcelable, so writeList stores each item
             * through Java serialization, and every field must stay serializable (all are String
             * now).
             */
            public static class ShopGoodsListBean implements java.io.Serializable {
                /**
                 * commerceItemID : CI2010030000114597
                 * originalPrice : 79.90
                 */

                public String goodsCount;
                //是否选中商品
                public String goodIsSelected;
                public String commerceItemID;
                public String skuThumbImgUrl;
                public String originalPrice;
            }

            public TicketInfosBean() {
            }

            @Override
            public int describeContents() {
                // No file descriptors are held, so no content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the contract. It must match the reads in
                // TicketInfosBean(Parcel) one for one, so any new field goes into both at the same
                // position.
                dest.writeInt(this.showType);
                dest.writeString(this.ticketName);
                dest.writeString(this.code);
                dest.writeString(this.denomination);
                dest.writeString(this.ticketState);
                dest.writeString(this.limitprice);
                dest.writeString(this.effectiveDate);
                dest.writeString(this.activeId);
                dest.writeString(this.ticketType);
                dest.writeString(this.ticketEntry);
                dest.writeString(this.shopCouponType);
                dest.writeString(this.denominationDesc);
                dest.writeString(this.couponId);
                dest.writeString(this.couponType);
                dest.writeString(this.isShowCD);
                dest.writeString(this.couponLabel);
                dest.writeString(this.declareInfo);
                dest.writeString(this.couponName);
                dest.writeString(this.sumDesc);
                dest.writeString(this.vipMemberLabel);
                dest.writeString(this.couponSecondName);
                dest.writeString(this.maxDiscountPriceDesc);
                dest.writeString(this.shopId);
                dest.writeString(this.shopType);
                dest.writeString(this.shopUrl);
                // Written last in the stream. A null list is written as a -1 length.
                dest.writeList(this.shopGoodsList);
            }

            protected TicketInfosBean(Parcel in) {
                // The reads mirror writeToParcel. A mismatched order shifts every later string
                // into the wrong field without raising any error.
                this.showType = in.readInt();
                this.ticketName = in.readString();
                this.code = in.readString();
                this.denomination = in.readString();
                this.ticketState = in.readString();
                this.limitprice = in.readString();
                this.effectiveDate = in.readString();
                this.activeId = in.readString();
                this.ticketType = in.readString();
                this.ticketEntry = in.readString();
                this.shopCouponType = in.readString();
                this.denominationDesc = in.readString();
                this.couponId = in.readString();
                this.couponType = in.readString();
                this.isShowCD = in.readString();
                this.couponLabel = in.readString();
                this.declareInfo = in.readString();
                this.couponName = in.readString();
                this.sumDesc = in.readString();
                this.vipMemberLabel = in.readString();
                this.couponSecondName = in.readString();
                this.maxDiscountPriceDesc = in.readString();
                this.shopId = in.readString();
                this.shopType = in.readString();
                this.shopUrl = in.readString();
                // A fresh list is made first because readList appends into a list it is given. A
                // null list written earlier comes back as this empty list, not null.
                this.shopGoodsList = new ArrayList<ShopGoodsListBean>();
                in.readList(this.shopGoodsList, ShopGoodsListBean.class.getClassLoader());
            }

            /**
             * Android uses CREATOR to rebuild instances and arrays from a Parcel. newArray only
             * allocates, leaving every element null.
             */
            public static final Creator<TicketInfosBean> CREATOR = new Creator<TicketInfosBean>() {
                @Override
                public TicketInfosBean createFromParcel(Parcel source) {
                    return new TicketInfosBean(source);
                }

                @Override
                public TicketInfosBean[] newArray(int size) {
                    return new TicketInfosBean[size];
                }
            };
        }
    }
}
