/*
 * Parcelable bundle of the basic cart-submission data: SKU, store, customer, business and
 * operation types, an optional nested address object, a list of JJHGPromInfo entries and a flag.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, so the two must
 * change together.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo;

import java.util.List;

/**
 * @Description: 提交购物车基本信息
 */
public class CreordBaseInfo implements Parcelable {

    /**
     * String fields start as empty strings, but unparceling restores whatever was written,
     * including null.
     */
    public String skuNo = "";
    public String storeCode = "";
    public String customerId = "";
    public String source = "";
    public String businessType = "";
    public String customerType = "";
    public String sellerBillId = "";
    public CreordAddressUserInfo addressUserInfo;
    public String videoOrderId = "";
    public String operationType = "";
    public List<JJHGPromInfo> jjhgPromInfo;//集团价格数据（序列化传递）
    public boolean isJJHGOpenCreord;//集团价格标识
    public String tempCardId;//补差 临时卡
    public CreordBaseInfo() {
    }

    protected CreordBaseInfo(Parcel in) {
        skuNo = in.readString();
        storeCode = in.readString();
        customerId = in.readString();
        source = in.readString();
        businessType = in.readString();
        customerType = in.readString();
        sellerBillId = in.readString();
        // Reading with this class's own class loader lets Android find the nested CREATOR; a null
        // written by writeParcelable reads back as null.
        addressUserInfo = in.readParcelable(CreordAddressUserInfo.class.getClassLoader());
        videoOrderId = in.readString();
        operationType = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // jjhgPromInfo may be null after unparceling.
        jjhgPromInfo = in.createTypedArrayList(JJHGPromInfo.CREATOR);//序列化
        // The boolean travels as one byte: any nonzero value reads as true, and writeToParcel
        // writes only 1 or 0.
        isJJHGOpenCreord = in.readByte() != 0;

        tempCardId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuNo);
        dest.writeString(storeCode);
        dest.writeString(customerId);
        dest.writeString(source);
        dest.writeString(businessType);
        dest.writeString(customerType);
        dest.writeString(sellerBillId);
        dest.writeParcelable(addressUserInfo, flags);
        dest.writeString(videoOrderId);
        dest.writeString(operationType);
        dest.writeTypedList(jjhgPromInfo);
        dest.writeByte((byte) (isJJHGOpenCreord ? 1 : 0));
        dest.writeString(tempCardId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreordBaseInfo> CREATOR = new Creator<CreordBaseInfo>() {
        @Override
        public CreordBaseInfo createFromParcel(Parcel in) {
            return new CreordBaseInfo(in);
        }

        @Override
        public CreordBaseInfo[] newArray(int size) {
            return new CreordBaseInfo[size];
        }
    };
}
