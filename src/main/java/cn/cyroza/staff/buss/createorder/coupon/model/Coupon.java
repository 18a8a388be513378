/*
 * Holds one coupon, manager card or blue card as received from the server, and lets it pass
 * between Android components as a Parcelable. Every value is a String, including the available and
 * selected flags and all amounts, so callers must parse them themselves. writeToParcel writes all
 * 24 fields, and the Parcel constructor reads them back in exactly the same order. CREATOR is the
 * entry point Android uses to rebuild instances from a parcel.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {
    private String couponShowName;

    private String cardNo;

    private String cardType;

    private String cardTypeDesc;

    private String amount;

    private String bindMobile;

    /**
     * tips提示
     */
    private String tips;

    /**
     * 协议ID
     */
    private String protocolId;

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

    /**
     * CouponModel.translationData overwrites this on every blue card with the list-wide tips from
     * CouponResponse, so any per-card value is replaced before the row is shown.
     */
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
     * available  true 可用  false不可用
     */
    private String available;

    /**
     * unavailCode    优惠券不可用code
     */
    private String unavailCode;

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
     * unavailReason   优惠券不可用的原因
     */
    private String unavailReason;

    /**
     * Identifier that CouponModel.useOrCancelCoupon copies into the shared request before it calls
     * the server.
     */
    private String couponId;
    /**
     * 开始日期
     */
    private String startDate;
    /**
     * 截止日期
     */
    private String expirationDate;

    private String couponDesc;
    private String couponAmount;
    /**
     * Kept as text; nothing here turns it into a boolean, so null or any unexpected string reaches
     * the caller unchanged.
     */
    private String selected;

    private String couponName;
    private String limitedAmount;//最小使用金额
    /**
     * Sent as the quality field of the request when this coupon is used or cancelled.
     */
    private String count;
    /**
     * 优惠券类型
     */
    private String couponType;
    private String couponLabel;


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

    /**
     * Because the value is a string, a missing value stays null rather than becoming false, and
     * callers must handle that case.
     */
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

    /**
     * Set only from server data; when CouponModel builds its old-for-new row, it takes the tip and
     * link from CouponResponse, not from these coupon fields.
     */
    private String gomegjTip;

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

    private String gomegjUrl;

    /**
     * 序列化
     *
     * @param dest
     * @param flags
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format. The Parcel constructor reads strings by position,
        // so adding, removing or reordering a field here must be mirrored there. Otherwise every
        // later field shifts: for example, dropping the couponDesc write without changing the
        // constructor would load couponAmount's value into couponDesc.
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
    }


    /**
     * Rebuilds a coupon from a parcel written by writeToParcel, reading the 24 strings in the same
     * order; null strings survive the round trip as null.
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
    }

    /**
     * Android calls createFromParcel when it unparcels a Coupon, for example from a Bundle, and
     * calls newArray when it needs a typed array.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Coupon[size];
        }
    };

    /**
     * Creates an empty coupon with every field null, to be filled later through the setters.
     */
    public Coupon() {
        super();
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }


}
