/*
 * Carries the order and payment state from the cashier to the success page as a Parcelable of nine
 * strings, written and read in one fixed order.
 */
package com.cyroza.ecmall.business.bridge.shopcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the cashier hands the payment success page (PaymentSuccessActivity.PAYMENT_SUCCESS_PARAMS).
 */
public class JumpCheckStandPaymentSuccessParams implements Parcelable {
    public String orderId;
    public String orderType;
    public String orderSource;
    public String o2oFlag;//online, offline
    public String payStatus;
    public String payWay;
    public String payAmount;
    public String cashierVersion;
    public String pageName;

    /**
     * The cashier fills the public fields after this; any it skips stay null.
     */
    public JumpCheckStandPaymentSuccessParams() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field must
     * change both, or values land in the wrong fields.
     */
    protected JumpCheckStandPaymentSuccessParams(Parcel in) {
        orderId = in.readString();
        orderType = in.readString();
        orderSource = in.readString();
        o2oFlag = in.readString();
        payStatus = in.readString();
        payWay = in.readString();
        payAmount = in.readString();
        cashierVersion = in.readString();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeString(orderSource);
        dest.writeString(o2oFlag);
        dest.writeString(payStatus);
        dest.writeString(payWay);
        dest.writeString(payAmount);
        dest.writeString(cashierVersion);
        // A null field is written as null and read back as null.
        dest.writeString(pageName);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this creator by the name CREATOR to rebuild the object; newArray only makes an
     * array of nulls.
     */
    public static final Creator<JumpCheckStandPaymentSuccessParams> CREATOR = new Creator<JumpCheckStandPaymentSuccessParams>() {
        @Override
        public JumpCheckStandPaymentSuccessParams createFromParcel(Parcel in) {
            return new JumpCheckStandPaymentSuccessParams(in);
        }

        @Override
        public JumpCheckStandPaymentSuccessParams[] newArray(int size) {
            return new JumpCheckStandPaymentSuccessParams[size];
        }
    };
}
