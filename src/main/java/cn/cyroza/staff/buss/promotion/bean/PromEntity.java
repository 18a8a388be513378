/*
 * Data for one promotion item, which can be a coupon (amount, name, spending limit, label, type)
 * or a gift SKU (SKU number, name, state, quality), plus the promotion and group ids that link it
 * to a promotion. Every field is a String except sellBillIds, and the item is parcelled value by
 * value in a fixed order that both writeToParcel and the Parcel constructor must keep.
 * GiftInfoHolder shows skuName as the gift row's title and sets selected to "Y" when the row is
 * picked.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromEntity implements Parcelable {
    private String couponAmount;// 额度
    private String expirationDate;// 有效期
    private String couponName;// 赠券名称
    private String couponDesc;// 描述
    private String limitedAmount;// 消费限额
    private String skuNo;
    private String productId;
    private String skuName;//商品名称 赠品数据显示
    /**
     * GiftInfoHolder sets this to "Y" when the gift is added to checkPos; it is a string flag, not
     * a boolean.
     */
    private String selected;
    private String beanDesc;// 通过方式
    private String startDate;//生效开始时间
    private String endDate;// 生效结束时间
    private String state;//赠品状态
    private String quality;//赠品品质
    private String availableCountDesc;//有效期
    private String groupId;
    private String promId;
    private String promType;

    public String getAvailableCountDesc() {
        return availableCountDesc;
    }

    public void setAvailableCountDesc(String availableCountDesc) {
        this.availableCountDesc = availableCountDesc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getLimitedAmount() {
        return limitedAmount;
    }

    public void setLimitedAmount(String limitedAmount) {
        this.limitedAmount = limitedAmount;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getBeanDesc() {
        return beanDesc;
    }

    public void setBeanDesc(String beanDesc) {
        this.beanDesc = beanDesc;
    }

    /**
     * Written with writeStringList and restored with createStringArrayList, so the receiver gets a
     * new ArrayList of strings, or null when a null list was written.
     */
    private List<String> sellBillIds;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public List<String> getSellBillIds() {
        return sellBillIds;
    }

    public void setSellBillIds(List<String> sellBillIds) {
        this.sellBillIds = sellBillIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPromId() {
        return promId;
    }

    public void setPromId(String promId) {
        this.promId = promId;
    }

    public String getPromType() {
        return promType;
    }

    public void setPromType(String promType) {
        this.promType = promType;
    }

    /**
     * 0 means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nineteen strings and one string list are written in this order. The Parcel constructor
        // reads them back in the same order, so any field added here must be added at the same
        // position there.
        dest.writeString(this.couponAmount);
        dest.writeString(this.expirationDate);
        dest.writeString(this.couponName);
        dest.writeString(this.couponDesc);
        dest.writeString(this.limitedAmount);
        dest.writeString(this.skuNo);
        dest.writeString(this.productId);
        dest.writeString(this.skuName);
        dest.writeString(this.selected);
        dest.writeString(this.beanDesc);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // availableCountDesc is written after endDate and before state, which is not the
        // declaration order; the reader follows the write order, not the field order.
        dest.writeString(this.availableCountDesc);
        dest.writeString(this.state);
        dest.writeString(this.quality);
        dest.writeString(this.groupId);
        dest.writeString(this.promId);
        // The list sits between promId and couponLabel in the stream; moving it on one side only
        // would make the reader treat the following strings as list data.
        dest.writeStringList(this.sellBillIds);
        dest.writeString(this.couponLabel);
        dest.writeString(this.couponType);
    }

    /**
     * No-argument constructor for building an entity and then filling it through setters.
     */
    public PromEntity() {
    }

    /**
     * Mirrors writeToParcel value for value, including the position of the sellBillIds list.
     */
    protected PromEntity(Parcel in) {
        this.couponAmount = in.readString();
        this.expirationDate = in.readString();
        this.couponName = in.readString();
        this.couponDesc = in.readString();
        this.limitedAmount = in.readString();
        this.skuNo = in.readString();
        this.productId = in.readString();
        this.skuName = in.readString();
        this.selected = in.readString();
        this.beanDesc = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.availableCountDesc = in.readString();
        this.state = in.readString();
        this.quality = in.readString();
        this.groupId = in.readString();
        this.promId = in.readString();
        this.sellBillIds = in.createStringArrayList();
        this.couponLabel = in.readString();
        this.couponType = in.readString();
    }

    /**
     * Declared after the constructors, but both are parcelled as the last two strings of the
     * stream.
     */
    private String couponLabel ;
    private String couponType ;


    private String couponShowName;

    public String getCouponLabel() {
        return couponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        this.couponLabel = couponLabel;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponShowName() {
        return couponShowName;
    }

    public void setCouponShowName(String couponShowName) {
        this.couponShowName = couponShowName;
    }

    /**
     * GroupBean's createTypedArrayList uses this to rebuild each gift in its list, as does any
     * other reader of a PromEntity parcel.
     */
    public static final Parcelable.Creator<PromEntity> CREATOR = new Parcelable.Creator<PromEntity>() {
        @Override
        public PromEntity createFromParcel(Parcel source) {
            return new PromEntity(source);
        }

        @Override
        public PromEntity[] newArray(int size) {
            return new PromEntity[size];
        }
    };
}
