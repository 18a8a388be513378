/*
 * Parameter object for the IMEI query, built from the cart-submission step and passed on as a
 * Parcelable. Its seven strings are written and read in one fixed order. It also holds a public
 * request code and string key for other classes to share.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从提交购物车到获取IMEI接口的所需要的参数对象
 */
public class IMEIDataParamBean implements Parcelable {
    public String customerType;
    public String customerId;
    public String businessType;
    public String skuNo;
    public String dealerId;
    public String storageId;
    public String selectImeiCode;

    /**
     * Public constant values, so every class that refers to them uses the same request code and
     * key.
     */
    public static final int IMEI_REQUEST_CODE = 1001;

    //IMEI
    public static final String IMEI_PARAM_KEY = "imei_param_key";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerType);
        dest.writeString(this.customerId);
        dest.writeString(this.businessType);
        dest.writeString(this.skuNo);
        dest.writeString(this.dealerId);
        dest.writeString(this.storageId);
        dest.writeString(this.selectImeiCode);
    }

    public IMEIDataParamBean() {
    }

    /**
     * Mirrors writeToParcel field by field; swapping two reads, such as dealerId and storageId,
     * would put each value into the other's field.
     */
    protected IMEIDataParamBean(Parcel in) {
        this.customerType = in.readString();
        this.customerId = in.readString();
        this.businessType = in.readString();
        this.skuNo = in.readString();
        this.dealerId = in.readString();
        this.storageId = in.readString();
        this.selectImeiCode = in.readString();
    }

    public static final Parcelable.Creator<IMEIDataParamBean> CREATOR = new Parcelable.Creator<IMEIDataParamBean>() {
        @Override
        public IMEIDataParamBean createFromParcel(Parcel source) {
            return new IMEIDataParamBean(source);
        }

        @Override
        public IMEIDataParamBean[] newArray(int size) {
            return new IMEIDataParamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
