/*
 * Carries the four request fields across a Parcel: the protected constructor reads them back in
 * the same order writeToParcel writes them, and the getters and setters fill and read them in
 * between.
 */
package cn.cyroza.staff.buss.createorder.promotion.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every promotion request names: the customer, the customer type, the business type and the
 * order's source. Subclasses write their own fields after these.
 */
public class PromotionBaseRequest implements Parcelable {
    private String customerId;
    private String customerType;
    private String businessType;
    private String source;

    public PromotionBaseRequest() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; since all four are plain strings,
     * swapping two reads would not fail but would silently put, say, the source into businessType.
     */
    protected PromotionBaseRequest(Parcel in) {
        customerId = in.readString();
        customerType = in.readString();
        businessType = in.readString();
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(customerType);
        dest.writeString(businessType);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        // Nothing here writes a file descriptor, so no special content is reported.
        return 0;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
