/*
 * Game-topic settings: two account ids, a maximum recording length in milliseconds and a string
 * map. They can travel in a Parcel or through Java serialization. The Parcel form writes accountId
 * before liveAccountId, then the int, then the map.
 */
package cn.cyroza.video.vinterface.vpushinter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class VeGameTopicInfo implements Parcelable, Serializable {
    public String liveAccountId;
    public String accountId;
    public int maxRecordVideoDuration;//最大录制时长毫秒
    public HashMap<String, String> qParamsMap;//map 参数


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the reverse of the declarations, accountId first. Both readers follow this
        // write order, so all three must change together.
        dest.writeString(this.accountId);
        dest.writeString(this.liveAccountId);
        dest.writeInt(this.maxRecordVideoDuration);
        // The map travels by Java serialization inside the parcel. A null map is written and reads
        // back as null.
        dest.writeSerializable(this.qParamsMap);
    }

    public void readFromParcel(Parcel source) {
        this.accountId = source.readString();
        this.liveAccountId = source.readString();
        this.maxRecordVideoDuration = source.readInt();
        // Unchecked cast, because readSerializable returns Object. In this class, only the
        // writeSerializable call in writeToParcel puts a HashMap in this position.
        this.qParamsMap = (HashMap<String, String>) source.readSerializable();
    }

    public VeGameTopicInfo() {
    }

    protected VeGameTopicInfo(Parcel in) {
        this.accountId = in.readString();
        this.liveAccountId = in.readString();
        this.maxRecordVideoDuration = in.readInt();
        this.qParamsMap = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<VeGameTopicInfo> CREATOR = new Parcelable.Creator<VeGameTopicInfo>() {
        @Override
        public VeGameTopicInfo createFromParcel(Parcel source) {
            return new VeGameTopicInfo(source);
        }

        @Override
        public VeGameTopicInfo[] newArray(int size) {
            return new VeGameTopicInfo[size];
        }
    };
}
