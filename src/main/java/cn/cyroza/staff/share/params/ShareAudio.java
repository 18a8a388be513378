/*
 * Parcelable audio payload: a ShareImage thumbnail, the audio URL, and a title and description.
 * Fields are written as thumbnail, audioUrl, title, description and read back in that order by the
 * Parcel constructor, which CREATOR calls.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享音频数据
 */
public class ShareAudio implements Parcelable {

    private ShareImage thumbnail;//缩略图
    private String audioUrl;//音频媒体地址
    private String title;
    private String description;

    /**
     * There are no setters here, so an instance from this constructor keeps all four fields null;
     * a null thumbnail is written and read back as null.
     */
    public ShareAudio() {
    }

    public ShareImage getThumbnail() {
        return thumbnail;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeString(this.audioUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    protected ShareAudio(Parcel in) {
        this.thumbnail = in.readParcelable(ShareImage.class.getClassLoader());
        this.audioUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<ShareAudio> CREATOR = new Parcelable.Creator<ShareAudio>() {
        @Override
        public ShareAudio createFromParcel(Parcel source) {
            return new ShareAudio(source);
        }

        @Override
        public ShareAudio[] newArray(int size) {
            return new ShareAudio[size];
        }
    };
}
