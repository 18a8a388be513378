/*
 * Carries the order-creation inputs between screens as a Parcelable. writeToParcel writes the
 * thirteen string fields and then the promotion list. The Parcel constructor reads them back in
 * exactly that order. CREATOR lets Android rebuild the object, or an array of them, from a Parcel.
 */
package cn.cyroza.staff.buss.scheme.creord;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo;

import java.util.List;

/**
 * What the order creation screen gets for a home-furnishing group-price (JJHG) order: the buyer,
 * the item and its promotions.
 */
public class JJHGParams implements Parcelable {
    public String businessType;
    public String customerId;
    public String customerType;
    public String customerCode;
    public String type;
    public String skuNo;
    public String promId;
    public String userId;
    public String itemCount;
    public String operateType;
    public String sourceType;
    public String cardId;
    public String tempCardId;
    public List<JJHGPromInfo> promInfos;

    public JJHGParams() {
    }

    /**
     * Reads must match writeToParcel field for field. A field added to one side and not the other
     * shifts every later read and scrambles the values.
     */
    protected JJHGParams(Parcel in) {
        businessType = in.readString();
        customerId = in.readString();
        customerType = in.readString();
        customerCode = in.readString();
        type = in.readString();
        skuNo = in.readString();
        promId = in.readString();
        userId = in.readString();
        itemCount = in.readString();
        operateType = in.readString();
        sourceType = in.readString();
        cardId = in.readString();
        tempCardId = in.readString();
        // createTypedArrayList rebuilds each JJHGPromInfo through its CREATOR; a null list written
        // by writeTypedList comes back as null, not empty.
        promInfos = in.createTypedArrayList(JJHGPromInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessType);
        dest.writeString(customerId);
        dest.writeString(customerType);
        dest.writeString(customerCode);
        dest.writeString(type);
        dest.writeString(skuNo);
        dest.writeString(promId);
        dest.writeString(userId);
        dest.writeString(itemCount);
        dest.writeString(operateType);
        dest.writeString(sourceType);
        dest.writeString(cardId);
        dest.writeString(tempCardId);
        dest.writeTypedList(promInfos);
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<JJHGParams> CREATOR = new Creator<JJHGParams>() {
        @Override
        public JJHGParams createFromParcel(Parcel source) {
            return new JJHGParams(source);
        }

        @Override
        public JJHGParams[] newArray(int size) {
            return new JJHGParams[size];
        }
    };
}
