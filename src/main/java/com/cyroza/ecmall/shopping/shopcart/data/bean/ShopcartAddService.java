/*
 * Holds one service entry, tied to cart items by commerceItemId and mainCommerceItemId, as
 * fourteen strings covering service ids, quantity, price, group, category and shop. It is
 * Parcelable. writeToParcel and ShopcartAddService(Parcel) must list the fields in the same order,
 * because the parcel carries no field names.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopcartAddService implements Parcelable {
    public String serviceType;
    public String commerceItemId;
    public String serviceProductId;
    public String serviceSkuId;
    /**
     * Quantity and price are strings, so callers must parse them, and nothing here checks that
     * they are numeric.
     */
    public String serviceQuantity;
    public String mainCommerceItemId;
    public String serviceSkuNo;
    public String serviceGroupId;
    public String serviceSkuName;
    public String vipServicePrice;
    /**会员标签**/
    public String memberLabel;
    //1C产品增值服务所属大类 ： POTENTIAL_MARKET_T("17"), //潜在市场、FINANCE_T("4"), //綜合理財、LIFESTYLE_T("2"), //生活方式、MOBILE_T("1"), //手机亮屏、
    //PC_T("7"), //pc主机、HEALTH_T("8"), //健康管理、SILVER_T("13"), //银发、RENEWAL_T("12"), //网龄、
    //PROPERTY_T("15"), //房产、DIGITAL_LIFESTYLE_T("5"), //数字生活、LIFESTYLE_T_F("")//非1C，供利润上报使用;
    public String bigType;
    /**订单的商铺ID**/
    public String shopNo;
    /**
     * shopType is text here, unlike the int field in ShopInfo, so the two cannot be compared
     * directly.
     */
    public String shopType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a string, so reading one slot too many or too few silently shifts all
        // later values instead of throwing.
        dest.writeString(this.serviceType);
        dest.writeString(this.commerceItemId);
        dest.writeString(this.serviceProductId);
        dest.writeString(this.serviceSkuId);
        dest.writeString(this.serviceQuantity);
        dest.writeString(this.mainCommerceItemId);
        dest.writeString(this.serviceSkuNo);
        dest.writeString(this.serviceGroupId);
        dest.writeString(this.serviceSkuName);
        dest.writeString(this.vipServicePrice);
        dest.writeString(this.memberLabel);
        dest.writeString(this.bigType);
        dest.writeString(this.shopNo);
        dest.writeString(this.shopType);
    }

    /**
     * Lets the fields be filled directly; it sets nothing itself.
     */
    public ShopcartAddService() {
    }

    protected ShopcartAddService(Parcel in) {
        this.serviceType = in.readString();
        this.commerceItemId = in.readString();
        this.serviceProductId = in.readString();
        this.serviceSkuId = in.readString();
        this.serviceQuantity = in.readString();
        this.mainCommerceItemId = in.readString();
        this.serviceSkuNo = in.readString();
        this.serviceGroupId = in.readString();
        this.serviceSkuName = in.readString();
        this.vipServicePrice = in.readString();
        this.memberLabel = in.readString();
        this.bigType = in.readString();
        this.shopNo = in.readString();
        this.shopType = in.readString();
    }

    /**
     * Android needs this to rebuild instances. It only delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ShopcartAddService> CREATOR = new Parcelable.Creator<ShopcartAddService>() {
        @Override
        public ShopcartAddService createFromParcel(Parcel source) {
            return new ShopcartAddService(source);
        }

        @Override
        public ShopcartAddService[] newArray(int size) {
            return new ShopcartAddService[size];
        }
    };
}
