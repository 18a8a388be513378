/*
 * Request body for querying or clearing promotions: the base request's fields plus the list of sub
 * sales bill ids. Parcelling writes the base fields, then the ids, and the constructor reads them
 * back in that order.
 */
package cn.cyroza.staff.buss.createorder.promotion.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionRequest  extends PromotionBaseRequest implements Parcelable {

    // 所有待配送的子销售单号
    private List<String> sellBillIds;

    public PromotionRequest() {

    }

    protected PromotionRequest(Parcel in) {
        super(in);
        // Unlike CommitPromotionRequest, the ids come straight after the base fields, so one
        // class's parcel cannot be read as the other.
        sellBillIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(sellBillIds);
    }

    public List<String> getSellBillIds() {
        return sellBillIds;
    }

    public void setSellBillIds(List<String> sellBillIds) {
        this.sellBillIds = sellBillIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionRequest> CREATOR = new Creator<PromotionRequest>() {
        @Override
        public PromotionRequest createFromParcel(Parcel in) {
            return new PromotionRequest(in);
        }

        @Override
        public PromotionRequest[] newArray(int size) {
            return new PromotionRequest[size];
        }
    };
}
