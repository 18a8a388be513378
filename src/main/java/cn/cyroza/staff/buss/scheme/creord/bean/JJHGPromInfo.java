/*
 * Holds a promotion's seller bill ids, promotion id, group number and quantity as a Parcelable, so
 * it can be nested inside CreordParamsBean. writeToParcel and the Parcel constructor must keep the
 * same four-field order.
 */
package cn.cyroza.staff.buss.scheme.creord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JJHGPromInfo implements Parcelable {
    public List<String> sellerBillIds;
    public String promId;
    public String groupNo;
    public String quantity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.sellerBillIds);
        dest.writeString(this.promId);
        dest.writeString(this.groupNo);
        dest.writeString(this.quantity);
    }

    public JJHGPromInfo() {
    }

    protected JJHGPromInfo(Parcel in) {
        // createStringArrayList is the reading counterpart of writeStringList. It returns null
        // when a null list was written, so sellerBillIds may be null after unparcelling.
        this.sellerBillIds = in.createStringArrayList();
        this.promId = in.readString();
        this.groupNo = in.readString();
        this.quantity = in.readString();
    }

    public static final Creator<JJHGPromInfo> CREATOR = new Creator<JJHGPromInfo>() {
        @Override
        public JJHGPromInfo createFromParcel(Parcel source) {
            return new JJHGPromInfo(source);
        }

        @Override
        public JJHGPromInfo[] newArray(int size) {
            return new JJHGPromInfo[size];
        }
    };
}
