/*
 * Request body for submitting chosen promotions: the base request's fields plus the sub sales bill
 * ids, the selected promotions and a delivery address. It travels through a Parcel with the base
 * fields first, then promList, deliveryAddress and sellBillIds. The Parcel constructor reads them
 * in that same order, so the two must stay aligned.
 */
package cn.cyroza.staff.buss.createorder.promotion.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import java.util.List;

public class CommitPromotionRequest extends PromotionBaseRequest implements Parcelable {

    // 所有待配送的子销售单号
    private List<String> sellBillIds;

    private List<PromInfo> promList;

    private DeliveryAddress deliveryAddress;

    public CommitPromotionRequest() {

    }

    protected CommitPromotionRequest(Parcel in) {
        super(in);
        // Reads in write order, not declaration order: sellBillIds is declared first but comes
        // last in the parcel.
        promList = in.createTypedArrayList(PromInfo.CREATOR);
        // Passing DeliveryAddress's class loader lets readParcelable find that class when
        // unparcelling.
        deliveryAddress = in.readParcelable(DeliveryAddress.class.getClassLoader());
        sellBillIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as null and comes back null from createTypedArrayList, not as an
        // empty list.
        dest.writeTypedList(promList);
        dest.writeParcelable(deliveryAddress, flags);
        dest.writeStringList(sellBillIds);
    }

    public List<String> getSellBillIds() {
        return sellBillIds;
    }

    public void setSellBillIds(List<String> sellBillIds) {
        this.sellBillIds = sellBillIds;
    }

    public List<PromInfo> getPromList() {
        return promList;
    }

    public void setPromList(List<PromInfo> promList) {
        this.promList = promList;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommitPromotionRequest> CREATOR = new Creator<CommitPromotionRequest>() {
        @Override
        public CommitPromotionRequest createFromParcel(Parcel in) {
            return new CommitPromotionRequest(in);
        }

        @Override
        public CommitPromotionRequest[] newArray(int size) {
            return new CommitPromotionRequest[size];
        }
    };
}
