/*
 * Request parameters for a promotion call: customer and business identifiers, order source,
 * delivery type and main delivery type, a DeliveryAddress, sell bill ids and a list of PromInfo
 * entries. Besides extending BaseRequest, it is Parcelable so the whole set can be handed between
 * Android components. writeToParcel and the Parcel constructor move the nine fields declared here
 * in one matching sequence, and CREATOR rebuilds through that constructor. Nothing held by
 * BaseRequest goes into the parcel.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import retrofit2.BaseRequest;

public class PromParamsBean extends BaseRequest implements Parcelable{
    private String customerId;

    private String businessType;

    private String customerType;

    private String source;

    private DeliveryAddress deliveryAddress;

    private List<PromInfo> promInfo;

    private String deliveryType;

    public void setPromInfo(List<PromInfo> promInfo) {
        this.promInfo = promInfo;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public List<PromInfo> getPromInfo() {
        return promInfo;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public List<String> getSellBillIds() {
        return sellBillIds;
    }

    public void setSellBillIds(List<String> sellBillIds) {
        this.sellBillIds = sellBillIds;
    }

    private List<String> sellBillIds;

    public String getMainDeliveryType() {
        return mainDeliveryType;
    }

    public void setMainDeliveryType(String mainDeliveryType) {
        this.mainDeliveryType = mainDeliveryType;
    }

    private String mainDeliveryType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.businessType);
        dest.writeString(this.customerType);
        dest.writeString(this.source);
        dest.writeParcelable(this.deliveryAddress, flags);
        // Each PromInfo writes itself through its own writeToParcel, so PromInfo's field sequence
        // is nested inside this parcel and a change there changes this format too.
        dest.writeTypedList(this.promInfo);
        dest.writeString(this.deliveryType);
        // writeStringList and createStringArrayList are the matching pair for a List of String,
        // and a null list comes back as null.
        dest.writeStringList(this.sellBillIds);
        dest.writeString(this.mainDeliveryType);
    }

    public PromParamsBean() {
    }

    protected PromParamsBean(Parcel in) {
        this.customerId = in.readString();
        this.businessType = in.readString();
        this.customerType = in.readString();
        this.source = in.readString();
        this.deliveryAddress = in.readParcelable(DeliveryAddress.class.getClassLoader());
        // PromInfo.CREATOR runs once per element, giving a new ArrayList of freshly built PromInfo
        // objects rather than the sender's instances.
        this.promInfo = in.createTypedArrayList(PromInfo.CREATOR);
        this.deliveryType = in.readString();
        this.sellBillIds = in.createStringArrayList();
        this.mainDeliveryType = in.readString();
    }

    public static final Creator<PromParamsBean> CREATOR = new Creator<PromParamsBean>() {
        @Override
        public PromParamsBean createFromParcel(Parcel source) {
            return new PromParamsBean(source);
        }

        @Override
        public PromParamsBean[] newArray(int size) {
            return new PromParamsBean[size];
        }
    };
}
