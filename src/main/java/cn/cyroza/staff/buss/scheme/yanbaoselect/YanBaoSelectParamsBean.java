/*
 * Carries the parameters for a service-selection screen as a Parcelable, so they can be passed
 * through an Intent or Bundle. The Parcel holds values only, by position. The Parcel constructor
 * and writeToParcel therefore share one order, which differs from the field declaration order
 * (customerType comes before customerId), and that shared order is the one that matters. Adding a
 * field means inserting it at the same position on both sides.
 */
package cn.cyroza.staff.buss.scheme.yanbaoselect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class YanBaoSelectParamsBean implements Parcelable {
    /**
     * 业务类型 sm说明  -1时表示4imall（比如服务详情不需要做分类判断） 1：普通 2：悦诚会  8：4iMapp 11:乐家
     * 4iMapp和乐家商品需要请求
     */
    public String businessType;
    /**
     * 必传 创建订单用户ID(customerType=1，customerId=sellerId)
     */
    public String customerId;
    /**
     * 必传 1:大c，0:小c
     */
    public String customerType;
    /**
     * (保后、赠品、套装必传)
     * -1：无推广 -2  商品不属于小c
     */
    public String sellerBillId;
    /**
     * 必传
     */
    public String source;
    /**
     * （套装/单商品必传）
     */
    public String itemid;
    /**
     * (保后、赠品必传)
     */
    public String orderId;
    /**
     * (保后、赠品、套装必传)
     */
    public String shippingGroupId;
    /**
     * 操作类型：int(不必传 ) 1：普通、2：4iMapp管易佣、3：4iMapp本体佣）
     */
    public String operationType;


    /**
     * Reads nine strings in writeToParcel's exact order. Moving any read shifts every value after
     * it into the wrong field.
     */
    protected YanBaoSelectParamsBean(Parcel in) {
        businessType = in.readString();
        customerType = in.readString();
        customerId = in.readString();
        sellerBillId = in.readString();
        source = in.readString();
        itemid = in.readString();
        orderId = in.readString();
        shippingGroupId = in.readString();
        operationType = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild the bean, or an array of it, from a Parcel.
     */
    public static final Creator<YanBaoSelectParamsBean> CREATOR = new Creator<YanBaoSelectParamsBean>() {
        @Override
        public YanBaoSelectParamsBean createFromParcel(Parcel in) {
            return new YanBaoSelectParamsBean(in);
        }

        @Override
        public YanBaoSelectParamsBean[] newArray(int size) {
            return new YanBaoSelectParamsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is businessType, customerType, customerId, sellerBillId, source, itemid,
        // orderId, shippingGroupId, operationType. The Parcel constructor reads them back in this
        // same sequence.
        dest.writeString(businessType);
        dest.writeString(customerType);
        dest.writeString(customerId);
        dest.writeString(sellerBillId);
        dest.writeString(source);
        dest.writeString(itemid);
        dest.writeString(orderId);
        dest.writeString(shippingGroupId);
        dest.writeString(operationType);
    }

    /**
     * No-arg constructor for building the bean in code; every field starts as null.
     */
    public YanBaoSelectParamsBean() {

    }
}
