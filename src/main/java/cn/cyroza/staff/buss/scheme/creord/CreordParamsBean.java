/*
 * Carries the parameters for creating an order as a Parcelable, so they can travel inside an
 * Intent or Bundle between Android components. Parcel data has no field names, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. If one side changes
 * without the other, every later field is shifted or misread.
 */
package cn.cyroza.staff.buss.scheme.creord;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo;

@Keep
public class CreordParamsBean implements Parcelable {
    /**
     * 必传  4：pc端 5：pad端
     */
    public String source;
    /**
     * 必传  商品id
     */
    public String skuNo;
    /**
     * 不必传
     * 门店code
     */
    public String storeCode;
    /**
     * 不必传  1：普通商品 2：悦诚会商品 3：微分销商品 4iMapp商品（9：免息专区；10、折期特卖；11、好物新默认网购，-1为电器城）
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
     * 推广商品 sellerBillId 不传则默认为0
     */
    public String sellerBillId;
    /**
     * 操作类型：int(不必传 ) 1：普通、2：4iMapp管易佣、3：4iMapp本体佣
     */
    public String operationType;
    /**
     * 家居惠购特惠拼团的赋值
     */
    public JJHGPromInfo jjhgPromInfo;
    /**
     * 是否是严选精品
     */
    public Boolean isFullHandSelProduct;
    /**
     * 严选精品价格
     */
    public String fullHandSelProductPrice;
    /**
     * 经销商ID
     */
    public String dealerId;
    /**
     * 赋值查询供应链 吊牌价 参数，
     */
    public String priceDate;
    /**
     * 赋值查询供应链 吊牌价 参数，
     * 已知价格
     */
    public String labelPrice;
    /**
     * 行业卡
     */
    public String tempCardID;
    /**
     * 合约机
     */
    public String selleBillType;
    /**
     * 合约机
     */
    public String itemType;

    /**
     * Rebuilds the bean from a Parcel, reading strictly in writeToParcel order: eight strings,
     * then the nested promotion, then the Boolean, then seven more strings.
     */
    protected CreordParamsBean(Parcel in) {
        source = in.readString();
        skuNo = in.readString();
        storeCode = in.readString();
        businessType = in.readString();
        customerId = in.readString();
        customerType = in.readString();
        sellerBillId = in.readString();
        operationType = in.readString();
        // Uses JJHGPromInfo's class loader so the nested Parcelable can be found. A null written
        // by writeParcelable comes back as null.
        jjhgPromInfo = in.readParcelable(JJHGPromInfo.class.getClassLoader());
        // readValue pairs with writeValue, which stores a type tag, so a null Boolean survives the
        // round trip. A primitive read could not do that.
        isFullHandSelProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fullHandSelProductPrice = in.readString();
        dealerId = in.readString();
        priceDate = in.readString();
        labelPrice = in.readString();
        tempCardID = in.readString();
        selleBillType = in.readString();
        itemType = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances and typed arrays when the bean is
     * read from a Parcel or Bundle.
     */
    public static final Creator<CreordParamsBean> CREATOR = new Creator<CreordParamsBean>() {
        @Override
        public CreordParamsBean createFromParcel(Parcel in) {
            return new CreordParamsBean(in);
        }

        @Override
        public CreordParamsBean[] newArray(int size) {
            return new CreordParamsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(skuNo);
        dest.writeString(storeCode);
        dest.writeString(businessType);
        dest.writeString(customerId);
        dest.writeString(customerType);
        dest.writeString(sellerBillId);
        dest.writeString(operationType);
        // Passes the caller's flags on to the nested promotion, so it is written under the same
        // rules as its parent.
        dest.writeParcelable(jjhgPromInfo, flags);
        dest.writeValue(isFullHandSelProduct);
        dest.writeString(fullHandSelProductPrice);
        dest.writeString(dealerId);
        dest.writeString(priceDate);
        dest.writeString(labelPrice);
        dest.writeString(tempCardID);
        dest.writeString(selleBillType);
        dest.writeString(itemType);
    }

    /**
     * No-arg constructor for building the bean in code. Every field starts as null until the
     * caller sets it.
     */
    public CreordParamsBean() {

    }
}
