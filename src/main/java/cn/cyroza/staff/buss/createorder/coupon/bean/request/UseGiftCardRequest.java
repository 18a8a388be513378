/*
 * Request body for applying a gift card to the order, sent through CouponApi.useGiftCard. All ten
 * fields are public strings, and the class is a Parcelable so it can be passed between Android
 * components.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import retrofit2.BaseRequest;

/**
 * 使用礼品卡Request
 */
public class UseGiftCardRequest extends BaseRequest implements Parcelable {


    public String protocolId; //	卡号或券号/礼品卡卡密
    public String source; //	来源 0:BU端，2:互联网
    public String customerType; //	客户调起方式
    public String businessType; //	8:条码支付券
    public String customerId; //	客户ID
    public String mobile; //	手机号
    public String amount; // 扣款金额 -1为全额
    public String cardType; //	礼品卡/消费金 0:消费金，1:礼品卡
    public String cardTypeDesc; //	巴枪字典
    public String invokeFrom; //发起者客户端标识

    /**
     * Writes the ten strings in declaration order. The Parcel constructor must read in this exact
     * sequence, since a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.protocolId);
        dest.writeString(this.source);
        dest.writeString(this.customerType);
        dest.writeString(this.businessType);
        dest.writeString(this.customerId);
        dest.writeString(this.mobile);
        dest.writeString(this.amount);
        dest.writeString(this.cardType);
        dest.writeString(this.cardTypeDesc);
        dest.writeString(this.invokeFrom);
    }

    /**
     * Kept explicitly because the Parcel constructor removes the implicit no-arg one.
     */
    public UseGiftCardRequest() {
    }

    /**
     * Each readString returns the value written at the same position, nulls included, so a field
     * left unset stays null after a round trip.
     */
    protected UseGiftCardRequest(Parcel in) {
        this.protocolId = in.readString();
        this.source = in.readString();
        this.customerType = in.readString();
        this.businessType = in.readString();
        this.customerId = in.readString();
        this.mobile = in.readString();
        this.amount = in.readString();
        this.cardType = in.readString();
        this.cardTypeDesc = in.readString();
        this.invokeFrom = in.readString();
    }

    /**
     * Required public static field that Android uses to rebuild the request from a parcel.
     */
    public static final Parcelable.Creator<UseGiftCardRequest> CREATOR = new Parcelable.Creator<UseGiftCardRequest>() {
        @Override
        public UseGiftCardRequest createFromParcel(Parcel source) {
            return new UseGiftCardRequest(source);
        }

        @Override
        public UseGiftCardRequest[] newArray(int size) {
            return new UseGiftCardRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
