/*
 * Shop coupon query result: tip texts plus two ShopTicketBean lists of TicketInfosBean entries.
 * TicketInfosBean is Parcelable, so one coupon can travel in a Parcel; writeToParcel and the
 * Parcel constructor must keep the same field order. Its shopGoodsList entries are Serializable,
 * which lets writeList and readList carry them inside that Parcel.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryShopCouponResponse extends BaseResponse {

    /**
     * Title and body text for the coupon tip; both fields are plain strings taken as delivered.
     */
    public TipDesc tipDesc;
    public String titleTips;
    public ShopTicketBean shopTicket;
    public ShopTicketBean shopAvailableTicket;

    public static class TipDesc {

        public String tipCouponDescTitle;
        public String tipCouponDesc;
    }

    public static class ShopTicketBean {

        /**
         * Coupons of this bean; may be null when the response has none.
         */
        public List<TicketInfosBean> ticketInfos;

        /**
         * One coupon as shown in the list; its ticketState values are matched against the string
         * constants below, not against numbers.
         */
        public static class TicketInfosBean implements Parcelable {
            /*
             *  ticketState:0--未领取 1--已领 -99--继续购物
             */
            public final static String TICKET_STATE_GET = "0";          // 0 --未领取
            public final static String TICKET_STATE_OVER = "1";         // 1 --已领取/已抢完
            public final static String TICKET_STATE_GOON = "-99";       // -99 --继续购物
            public int showType;
            public String ticketName;
            public String maxDiscountPriceDesc;
            public String code;
            public String denomination;
            /**
             * Holds one of the TICKET_STATE_* strings; compare with equals against the constants,
             * since "-99" is a string here and not an int.
             */
            public String ticketState;
            public String limitprice;
            public String effectiveDate;
            public String activeId;
            public String ticketType;
            public String ticketEntry;
            public String shopCouponType;
            public String denominationDesc;
            public String couponId;
            public String couponType;
            public String isShowCD;
            public String sumDesc;
            public String vipMemberLabel;
            public String couponName;
            public String couponLabel;
            public String couponSecondName;
            public String declareInfo;
            public String shopId;
            public String shopType;
            public String shopUrl;
            public String firstAmount;
            public String lastAmount;
            /**
             * Goods in the shop that this coupon refers to; after a Parcel round trip it is a
             * fresh ArrayList, never null.
             */
            public List<ShopGoodsListBean> shopGoodsList;

            /**
             * Serializable rather than Parcelable, so Parcel.writeList stores each entry through
             * Java serialization.
             */
            public static class ShopGoodsListBean implements java.io.Serializable {
                public String commerceItemID;
                public String originalPrice;
                public String skuThumbImgUrl;
                public String goodsCount;
                public String goodIsSelected;
            }

            /**
             * Plain constructor for building a coupon directly instead of reading it back from a
             * Parcel.
             */
            public TicketInfosBean() {
            }

            /**
             * Writes showType first, then the strings in a fixed order, and the goods list last.
             * maxDiscountPriceDesc, firstAmount and lastAmount are not written here, so they come
             * back null after a round trip. Adding a field means adding it at the same spot both
             * here and in the Parcel constructor, or every later field will be read into the wrong
             * member.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
                dest.writeString(this.shopId);
                dest.writeString(this.shopType);
                dest.writeString(this.shopUrl);
                dest.writeList(this.shopGoodsList);
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them; swapping any
             * two reads shifts every later value by one.
             */
            protected TicketInfosBean(Parcel in) {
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
                this.shopId = in.readString();
                this.shopType = in.readString();
                this.shopUrl = in.readString();
                // readList adds into the list it is given, so an empty list must exist first; the
                // ShopGoodsListBean class loader lets the Serializable entries resolve their
                // class.
                this.shopGoodsList = new ArrayList<>();
                in.readList(this.shopGoodsList, ShopGoodsListBean.class.getClassLoader());
            }

            /**
             * Parcelable factory that Android looks up by name; createFromParcel delegates to the
             * protected Parcel constructor.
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

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written into the Parcel.
                return 0;
            }
        }
    }
}
