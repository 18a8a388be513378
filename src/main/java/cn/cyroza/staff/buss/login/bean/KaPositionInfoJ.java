/*
 * Holds one user's identity, token, type and list of positions so the object can be passed between
 * Android components as a Parcel. The protected constructor reads fields in exactly the order
 * writeToParcel writes them. Each nested position is written and rebuilt through PositionInfoJ's
 * own CREATOR.
 */
package cn.cyroza.staff.buss.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KaPositionInfoJ implements Parcelable {

    public String userId;
    public String userName;
    public String md5Token;
    public ArrayList<PositionInfoJ> positionInfo;
    public String userType;
    public String userTypeDesc;
    public boolean checked;

    public KaPositionInfoJ() {
    }

    protected KaPositionInfoJ(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        md5Token = in.readString();
        // Must keep the same place as writeTypedList in writeToParcel, because moving either one
        // shifts every later field and misreads it.
        positionInfo = in.createTypedArrayList(PositionInfoJ.CREATOR);
        userType = in.readString();
        userTypeDesc = in.readString();
        // A boolean travels as one byte: true is written as 1, false as 0, and any nonzero byte
        // reads back as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<KaPositionInfoJ> CREATOR = new Creator<KaPositionInfoJ>() {
        @Override
        public KaPositionInfoJ createFromParcel(Parcel in) {
            return new KaPositionInfoJ(in);
        }

        @Override
        public KaPositionInfoJ[] newArray(int size) {
            return new KaPositionInfoJ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(md5Token);
        dest.writeTypedList(positionInfo);
        dest.writeString(userType);
        dest.writeString(userTypeDesc);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
