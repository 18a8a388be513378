package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An anchor in the room (the streamer or one who links in), with the room, the URL their stream
 * plays from and what they send.
 */
public class AnchorInfo implements Parcelable {
    public String userID;
    public String userName;
    public String userAvatar;
    public String roomId;
    public String accelerateURL;
    public boolean isVideo = true;
    public boolean isAudio = true;
    /** The anchor's gift value in a PK, as the room's PK gift message gives it. */
    public String pkValue;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL, String roomId, String pkValue) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
        this.roomId = roomId;
        this.pkValue = pkValue;
    }

    protected AnchorInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        roomId = in.readString();
        accelerateURL = in.readString();
        isVideo = in.readByte() != 0;
        isAudio = in.readByte() != 0;
        pkValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(roomId);
        dest.writeString(accelerateURL);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isAudio ? 1 : 0));
        dest.writeString(pkValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };
}
