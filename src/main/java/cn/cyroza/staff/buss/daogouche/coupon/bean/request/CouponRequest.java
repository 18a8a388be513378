/*
 * Holds the parameters of a coupon query or coupon use request and can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move all thirteen fields in
 * one fixed order, with payAmount as a double between quality and brandId. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package cn.cyroza.staff.buss.daogouche.coupon.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import retrofit2.BaseRequest;

public class CouponRequest extends BaseRequest implements Parcelable {

    private String customerId;
    private String businessType;
    private String customerType;
    private String operationType;
    private String couponId;
    /**
     * The only primitive field; it is 0.0 when never set and is parceled with writeDouble rather
     * than writeString.
     */
    private double payAmount;
    private String quality;
    private String protocolId;
    private String categoryId;
    private String brandId;
    private String fromType;
    private String poolFlag;
    private String scene;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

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

    /**
     * Leaves every field null except payAmount, which starts at 0.0.
     */
    public CouponRequest() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scene);
        dest.writeString(this.customerId);
        dest.writeString(this.businessType);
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
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a field written as null comes back from
     * readString as null.
     */
    protected CouponRequest(Parcel in) {
        this.scene = in.readString();
        this.customerId = in.readString();
        this.businessType = in.readString();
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
    }

    /**
     * Used by the platform to recreate instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<CouponRequest> CREATOR = new Parcelable.Creator<CouponRequest>() {
        @Override
        public CouponRequest createFromParcel(Parcel source) {
            return new CouponRequest(source);
        }

        @Override
        public CouponRequest[] newArray(int size) {
            return new CouponRequest[size];
        }
    };
}
