/*
 * Carries a recorded video's local and remote paths, ids and an optional game-topic object between
 * Android components in a Parcel. writeToParcel, readFromParcel and the Parcel constructor must
 * keep one field order: seven strings, then the nested VeGameTopicInfo. If one of the three is
 * reordered without the others, every later value shifts. CREATOR builds new objects through the
 * protected constructor, while readFromParcel refills an object that already exists.
 */
package cn.cyroza.video.vinterface.veditInter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.video.vinterface.vpushinter.bean.VeGameTopicInfo;

public class RecordVideoInfo implements Parcelable {
    public String videoLocalPath;
    public String coverPath;
    public String videoURL;
    public String coverURL;
    public String mediaId;
    public String musicId;
    public String recordType;
    public VeGameTopicInfo gameTopicInfo;


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoLocalPath);
        dest.writeString(this.coverPath);
        dest.writeString(this.videoURL);
        dest.writeString(this.coverURL);
        dest.writeString(this.mediaId);
        dest.writeString(this.musicId);
        dest.writeString(this.recordType);
        // writeParcelable writes the concrete class name before the object's data. A null
        // gameTopicInfo is also written and reads back as null.
        dest.writeParcelable(this.gameTopicInfo, flags);
    }

    public void readFromParcel(Parcel source) {
        this.videoLocalPath = source.readString();
        this.coverPath = source.readString();
        this.videoURL = source.readString();
        this.coverURL = source.readString();
        this.mediaId = source.readString();
        this.musicId = source.readString();
        this.recordType = source.readString();
        // Passing VeGameTopicInfo's class loader lets the class name written by writeParcelable be
        // resolved during reading.
        this.gameTopicInfo = source.readParcelable(VeGameTopicInfo.class.getClassLoader());
    }

    public RecordVideoInfo() {
    }

    /**
     * Reads in the same order as writeToParcel, starting at the parcel's current position.
     */
    protected RecordVideoInfo(Parcel in) {
        this.videoLocalPath = in.readString();
        this.coverPath = in.readString();
        this.videoURL = in.readString();
        this.coverURL = in.readString();
        this.mediaId = in.readString();
        this.musicId = in.readString();
        this.recordType = in.readString();
        this.gameTopicInfo = in.readParcelable(VeGameTopicInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecordVideoInfo> CREATOR = new Parcelable.Creator<RecordVideoInfo>() {
        @Override
        public RecordVideoInfo createFromParcel(Parcel source) {
            return new RecordVideoInfo(source);
        }

        @Override
        public RecordVideoInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new RecordVideoInfo[size];
        }
    };
}
