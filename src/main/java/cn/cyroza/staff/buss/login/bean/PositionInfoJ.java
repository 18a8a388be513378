/*
 * Describes one position, with its code, description, flags and level, as a Parcelable so lists of
 * it can be written with writeTypedList and rebuilt with CREATOR. The Parcel constructor and
 * writeToParcel must list the fields in the same order and with the same types.
 */
package cn.cyroza.staff.buss.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfoJ implements Parcelable {

    /**
     * The string fields start empty only for the no-argument constructor. The Parcel constructor
     * overwrites them with whatever was written, including null.
     */
    public String positionCode = "";
    public String positionDesc = "";
    public String primary = "";
    public String positionCodeAll = "";
    public String isDefault = "";
    public boolean checked = false;
    public int positionLevel = 0;

    public PositionInfoJ() {

    }

    protected PositionInfoJ(Parcel in) {
        positionCode = in.readString();
        positionDesc = in.readString();
        primary = in.readString();
        positionCodeAll = in.readString();
        isDefault = in.readString();
        checked = in.readByte() != 0;
        // Read last as an int to match the final writeInt, so adding a field means appending it at
        // the same point on both sides.
        positionLevel = in.readInt();
    }

    public static final Creator<PositionInfoJ> CREATOR = new Creator<PositionInfoJ>() {
        @Override
        public PositionInfoJ createFromParcel(Parcel in) {
            return new PositionInfoJ(in);
        }

        @Override
        public PositionInfoJ[] newArray(int size) {
            return new PositionInfoJ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(positionCode);
        dest.writeString(positionDesc);
        dest.writeString(primary);
        dest.writeString(positionCodeAll);
        dest.writeString(isDefault);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(positionLevel);
    }
}
