/*
 * Parcelable invitation to a line or PK session, holding an AnchorInfo, a room ID, an apply ID and
 * a type code. writeToParcel, the Parcel constructor that CREATOR calls, and readFromParcel all
 * handle the four fields in the same order.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;

public class LineOrPkInviteBean implements Parcelable {

    public static final Creator<LineOrPkInviteBean> CREATOR = new Creator<LineOrPkInviteBean>() {
        @Override
        public LineOrPkInviteBean createFromParcel(Parcel in) {
            return new LineOrPkInviteBean(in);
        }

        @Override
        public LineOrPkInviteBean[] newArray(int size) {
            return new LineOrPkInviteBean[size];
        }
    };

    public AnchorInfo anchorInfo;
    public String roomID;
    public String applyID;
    /**
     * Starts at -1, which matches neither LINE_TYPE (1) nor PK_TYPE (2).
     */
    public int type = -1;
    public static int LINE_TYPE = 1;
    public static int PK_TYPE = 2;

    public LineOrPkInviteBean() {
    }

    protected LineOrPkInviteBean(Parcel in) {
        anchorInfo = in.readParcelable(AnchorInfo.class.getClassLoader());
        roomID = in.readString();
        applyID = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(anchorInfo, flags);
        dest.writeString(roomID);
        dest.writeString(applyID);
        dest.writeInt(type);
    }

    public void readFromParcel(Parcel src) {
        anchorInfo = src.readParcelable(AnchorInfo.class.getClassLoader());
        roomID = src.readString();
        applyID = src.readString();
        type = src.readInt();
    }
}
