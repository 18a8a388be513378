/*
 * Carries a payment outcome between Android components through a Parcel. writeToParcel and the
 * Parcel constructor handle the same seven fields in the same order, because a Parcel gives values
 * back by position, not by name. CREATOR is the entry point the framework uses to rebuild single
 * objects and arrays.
 */
package com.cyroza.ecmall.business.cashierdesk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResult implements Parcelable {
    public boolean isSuccessed;//是否支付成功
    public String failReason; //支付失败原因
    public int payState; //支付状态
    public String payWayName;//支付方式
    public String activityURL;//活动url
    public String activityName;//活动名称
    public String orderType;//订单类型

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.isSuccessed ? (byte) 1 : (byte) 0);
        dest.writeString(this.failReason);
        dest.writeInt(this.payState);
        dest.writeString(this.payWayName);
        dest.writeString(this.activityURL);
        dest.writeString(this.activityName);
        dest.writeString(this.orderType);
    }

    public PaymentResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so any new field must go in
     * at the same position in both methods.
     */
    protected PaymentResult(Parcel in) {
        this.isSuccessed = in.readByte() != 0;
        this.failReason = in.readString();
        this.payState = in.readInt();
        this.payWayName = in.readString();
        this.activityURL = in.readString();
        this.activityName = in.readString();
        this.orderType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel source) {
            return new PaymentResult(source);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
