/*
 * Holds one coupon's details, with every field a String, and can pass between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move all twenty-five fields in one
 * fixed order that differs from declaration order. That order starts with unavailCode and
 * unavailReason and ends with tips and couponDelay. No value is parsed or checked here, so callers
 * that need numbers or dates must convert them and cope with null or malformed text.
 */
package cn.cyroza.staff.buss.daogouche.coupon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {
    /**
     * Every field starts null and stays so until a setter or the Parcel constructor fills it.
     */
    private String couponId;
    private String couponDesc;
    /**
     * Kept as text; any arithmetic on it needs a conversion first, which can fail on null or
     * malformed values.
     */
    private String couponAmount;
    /**
     * A String, not a boolean, so its meaning depends on the values callers compare it against.
     */
    private String selected;
    private String startDate;
    /**
     * Also a String; callers decide which values count as available.
     */
    private String available;
    private String expirationDate;
    private String couponName;
    private String limitedAmount;
    /**
     * A String as well, so a count must be converted before use as a number.
     */
    private String count;
    private String couponType;
    private String couponLabel;
    private String gomegjTip;
    private String gomegjUrl;
    private String couponShowName;
    private String cardNo;
    private String cardType;
    private String cardTypeDesc;
    /**
     * Held separately from couponAmount; the two are set and parceled independently.
     */
    private String amount;
    private String bindMobile;
    private String protocolId;

    public String getUnavailCode() {
        return unavailCode;
    }

    public void setUnavailCode(String unavailCode) {
        this.unavailCode = unavailCode;
    }

    public String getUnavailReason() {
        return unavailReason;
    }

    public void setUnavailReason(String unavailReason) {
        this.unavailReason = unavailReason;
    }

    /**
     * Declared after their accessors but parceled first; where a field is declared has no effect
     * on parcel order.
     */
    private String unavailCode;
    private String unavailReason;
    private String tips;

    public String getCouponDelay() {
        return couponDelay;
    }

    public void setCouponDelay(String couponDelay) {
        this.couponDelay = couponDelay;
    }

    /**
     * Parceled last, after tips; a new field appended after it must be written and read at that
     * same final place.
     */
    private String couponDelay;

    public String getGomegjTip() {
        return gomegjTip;
    }

    public void setGomegjTip(String gomegjTip) {
        this.gomegjTip = gomegjTip;
    }

    public String getGomegjUrl() {
        return gomegjUrl;
    }

    public void setGomegjUrl(String gomegjUrl) {
        this.gomegjUrl = gomegjUrl;
    }

    public String getCouponShowName() {
        return couponShowName;
    }

    public void setCouponShowName(String couponShowName) {
        this.couponShowName = couponShowName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public void setCardTypeDesc(String cardTypeDesc) {
        this.cardTypeDesc = cardTypeDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    /**
     * Leaves every field null for filling through the setters.
     */
    public Coupon() {
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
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

    public String getLimitedAmount() {
        return limitedAmount;
    }

    public void setLimitedAmount(String limitedAmount) {
        this.limitedAmount = limitedAmount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponLabel() {
        return couponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        this.couponLabel = couponLabel;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unavailCode);
        dest.writeString(this.unavailReason);
        dest.writeString(this.couponId);
        dest.writeString(this.couponDesc);
        dest.writeString(this.couponAmount);
        dest.writeString(this.selected);
        dest.writeString(this.startDate);
        dest.writeString(this.available);
        dest.writeString(this.expirationDate);
        dest.writeString(this.couponName);
        dest.writeString(this.limitedAmount);
        dest.writeString(this.count);
        dest.writeString(this.couponType);
        dest.writeString(this.couponLabel);
        dest.writeString(this.gomegjTip);
        dest.writeString(this.gomegjUrl);
        dest.writeString(this.couponShowName);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardType);
        dest.writeString(this.cardTypeDesc);
        dest.writeString(this.amount);
        dest.writeString(this.bindMobile);
        dest.writeString(this.protocolId);
        dest.writeString(this.tips);
        dest.writeString(this.couponDelay);
    }

    /**
     * Mirrors writeToParcel field by field; a null written with writeString comes back as null.
     */
    protected Coupon(Parcel in) {
        this.unavailCode = in.readString();
        this.unavailReason = in.readString();
        this.couponId = in.readString();
        this.couponDesc = in.readString();
        this.couponAmount = in.readString();
        this.selected = in.readString();
        this.startDate = in.readString();
        this.available = in.readString();
        this.expirationDate = in.readString();
        this.couponName = in.readString();
        this.limitedAmount = in.readString();
        this.count = in.readString();
        this.couponType = in.readString();
        this.couponLabel = in.readString();
        this.gomegjTip = in.readString();
        this.gomegjUrl = in.readString();
        this.couponShowName = in.readString();
        this.cardNo = in.readString();
        this.cardType = in.readString();
        this.cardTypeDesc = in.readString();
        this.amount = in.readString();
        this.bindMobile = in.readString();
        this.protocolId = in.readString();
        this.tips = in.readString();
        this.couponDelay = in.readString();
    }

    /**
     * Used by the platform to rebuild coupons from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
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
