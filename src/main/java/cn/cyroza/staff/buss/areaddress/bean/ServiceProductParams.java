/*
 * Carries twenty-eight string parameters for a service product across a Parcel: store, location,
 * customer, SKU, category, time slot and image. Three members share one field order. writeToParcel
 * writes it, the Parcel constructor reads it into a new object, and readFromParcel reads it into
 * an existing one. Any field that is added, removed or moved must change in all three at the same
 * position, because Parcel strings are matched by order, not by name.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceProductParams implements Parcelable{

    public String storeCode; // 门店编码
    /**
     * Coordinates are kept as strings, so they cross the Parcel unparsed and nothing here checks
     * their range or precision.
     */
    public String lat; // 纬度
    public String lng; // 经度
    public String businessType; // 业务类型
    public String customerId;  // 用户ID
    public String customerType;  // 用户类型
    public String skuID; // 商品ID
    public String serviceType; // 服务类型
    public String brandCode; // 品牌编号
    public String categoryCode; // 品类编号
    public String commerceItemID; // CommerceItemID
    public String sellerBillId;
    public String skuType; // skuType
    public String slotId;
    public String townCode; // 镇级code
    /**
     * Stored as text; nothing here parses or range-checks the number of days.
     */
    public String validDays; // validDays有效天数
    public String skuNo; // skuNo
    /**
     * readFromParcel has a parameter that is also named source and shadows this field inside that
     * method.
     */
    public String source;
    public String supplierSite;
    public String afterServiceCompanyCode;
    public String saleOrgaCode;
    public String storeAddress;
    public String storeName;
    public String selectTimeLabel;
    public String selectTimeSlot;
    public String startTime;
    public String endTime;
    public String imgURL;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null field is written as a null string and read back as null, so partly filled params
        // round-trip unchanged.
        dest.writeString(this.storeCode);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.businessType);
        dest.writeString(this.customerId);
        dest.writeString(this.customerType);
        dest.writeString(this.skuID);
        dest.writeString(this.serviceType);
        dest.writeString(this.brandCode);
        dest.writeString(this.categoryCode);
        dest.writeString(this.commerceItemID);
        dest.writeString(this.sellerBillId);
        dest.writeString(this.skuType);
        dest.writeString(this.slotId);
        dest.writeString(this.townCode);
        dest.writeString(this.validDays);
        dest.writeString(this.skuNo);
        dest.writeString(this.source);
        dest.writeString(this.supplierSite);
        dest.writeString(this.afterServiceCompanyCode);
        dest.writeString(this.saleOrgaCode);
        dest.writeString(this.storeAddress);
        dest.writeString(this.storeName);
        dest.writeString(this.selectTimeLabel);
        dest.writeString(this.selectTimeSlot);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.imgURL);
    }

    /**
     * Overwrites every field of this existing instance from the Parcel. It reads the same sequence
     * as the Parcel constructor, so the two must be edited together.
     */
    public void readFromParcel(Parcel source) {  // don't change the order
        this.storeCode = source.readString();
        this.lat = source.readString();
        this.lng = source.readString();
        this.businessType = source.readString();
        this.customerId = source.readString();
        this.customerType = source.readString();
        this.skuID = source.readString();
        this.serviceType = source.readString();
        this.brandCode = source.readString();
        this.categoryCode = source.readString();
        this.commerceItemID = source.readString();
        this.sellerBillId = source.readString();
        this.skuType = source.readString();
        this.slotId = source.readString();
        this.townCode = source.readString();
        this.validDays = source.readString();
        this.skuNo = source.readString();
        // On the right, source is the Parcel parameter, not the field; only this.source names the
        // field. Without this., the line would assign a String to the Parcel parameter and would
        // not compile.
        this.source = source.readString();
        this.supplierSite = source.readString();
        this.afterServiceCompanyCode = source.readString();
        this.saleOrgaCode = source.readString();
        this.storeAddress = source.readString();
        this.storeName = source.readString();
        this.selectTimeLabel = source.readString();
        this.selectTimeSlot = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.imgURL = source.readString();
    }

    public ServiceProductParams() {
    }

    /**
     * Reads in the writeToParcel order. If selectTimeLabel and selectTimeSlot were swapped here
     * only, each would receive the other's value.
     */
    protected ServiceProductParams(Parcel in) { // don't change the order

        this.storeCode = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.businessType = in.readString();
        this.customerId = in.readString();
        this.customerType = in.readString();
        this.skuID = in.readString();
        this.serviceType = in.readString();
        this.brandCode = in.readString();
        this.categoryCode = in.readString();
        this.commerceItemID = in.readString();
        this.sellerBillId = in.readString();
        this.skuType = in.readString();
        this.slotId = in.readString();
        this.townCode = in.readString();
        this.validDays = in.readString();
        this.skuNo = in.readString();
        this.source = in.readString();
        this.supplierSite = in.readString();
        this.afterServiceCompanyCode = in.readString();
        this.saleOrgaCode = in.readString();
        this.storeAddress = in.readString();
        this.storeName = in.readString();
        this.selectTimeLabel = in.readString();
        this.selectTimeSlot = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.imgURL = in.readString();
    }

    public static final Creator<ServiceProductParams> CREATOR = new Creator<ServiceProductParams>() {
        @Override
        public ServiceProductParams createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor rather than readFromParcel, so each unparcel
            // yields a new object.
            return new ServiceProductParams(source);
        }

        @Override
        public ServiceProductParams[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ServiceProductParams[size];
        }
    };
}
