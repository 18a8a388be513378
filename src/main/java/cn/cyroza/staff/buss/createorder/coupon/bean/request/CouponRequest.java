/*
 * Carries the query and action parameters for the coupon endpoints in CouponApi, and can cross
 * Android component boundaries as a Parcelable. Fields are private with plain accessors. One
 * object type serves listing, inserting and using coupons, so which fields matter depends on the
 * call. Parceling writes fourteen values in a fixed sequence, and the Parcel constructor reads
 * them back in that same sequence, which is the only link between the two.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import retrofit2.BaseRequest;

/**
 * 查询所有的可使用优惠券请求参数
 */
public class CouponRequest extends BaseRequest implements Parcelable {

    /**
     * First in both the write and the read sequence; moving it on one side only would shift every
     * later value.
     */
    private String scene; // 调用券查询接口的场景标识 0.清单轻会员切换刷新  1.礼品卡切换刷新 2. 商品轻会员切换刷新

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    private String poolFlag;
    private String fromType;
    private String isServicePrd;
    private String brandId;
    private String categoryId;

    public String getPoolFlag() {
        return poolFlag;
    }

    public void setPoolFlag(String poolFlag) {
        this.poolFlag = poolFlag;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getIsServicePrd() {
        return isServicePrd;
    }

    public void setIsServicePrd(String isServicePrd) {
        this.isServicePrd = isServicePrd;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }


    private String customerId;
    /**
     * An int here, so it is parceled with writeInt and readInt, while the gift card requests hold
     * businessType as a String.
     */
    private int businessType;
    private String customerType;
    private String operationType;
    private String couponId;
    private String protocolId;


    private String quality;
    /**
     * Defaults to 0.0 when never set, and is parceled as a double.
     */
    private double payAmount;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public CouponRequest() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Values go out as a flat untagged sequence. A new field must be appended here and read at the
     * same position in the Parcel constructor, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scene);
        dest.writeString(this.customerId);
        dest.writeInt(this.businessType);
        dest.writeString(this.customerType);
        dest.writeString(this.operationType);
        dest.writeString(this.couponId);
        dest.writeString(this.protocolId);
        dest.writeString(this.poolFlag);
        dest.writeString(this.fromType);
        dest.writeString(this.quality);
        dest.writeDouble(this.payAmount);
        dest.writeString(this.brandId);
        dest.writeString(this.categoryId);
        dest.writeString(this.isServicePrd);
    }

    /**
     * Reads the fourteen values in writeToParcel's order. For example, the int after customerId
     * becomes businessType, and the double after quality becomes payAmount.
     */
    protected CouponRequest(Parcel in) {
        this.scene = in.readString();
        this.customerId = in.readString();
        this.businessType = in.readInt();
        this.customerType = in.readString();
        this.operationType = in.readString();
        this.couponId = in.readString();
        this.protocolId = in.readString();
        this.poolFlag = in.readString();
        this.fromType = in.readString();
        this.quality = in.readString();
        this.payAmount = in.readDouble();
        this.brandId = in.readString();
        this.categoryId = in.readString();
        this.isServicePrd = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep this
     * name and type.
     */
    public static final Parcelable.Creator<CouponRequest> CREATOR = new Parcelable.Creator<CouponRequest>() {
        @Override
        public CouponRequest createFromParcel(Parcel source) {
            return new CouponRequest(source);
        }

        @Override
        public CouponRequest[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CouponRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
}
