/*
 * Share payload for a video that adds a ShareVideo to the base fields; getImage reads the image
 * from that video and returns null when none is set.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享视频数据
 */
public class ShareParamVideo extends BaseShareParam {

    protected ShareVideo video;

    /**
     * Leaves the base fields and the video null.
     */
    public ShareParamVideo() {
    }

    public ShareParamVideo(String title, String description, String imageUrl) {
        super(title, description, imageUrl);
    }

    public ShareVideo getVideo() {
        return video;
    }

    public void setVideo(ShareVideo video) {
        this.video = video;
    }

    public ShareImage getImage() {
        return video == null ? null : video.getImage();
    }

    /**
     * Base fields first, then the video with the caller's flags, matching the read order in the
     * Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.video, flags);
    }

    protected ShareParamVideo(Parcel in) {
        super(in);
        this.video = in.readParcelable(ShareVideo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamVideo> CREATOR = new Parcelable.Creator<ShareParamVideo>() {
        @Override
        public ShareParamVideo createFromParcel(Parcel source) {
            return new ShareParamVideo(source);
        }

        @Override
        public ShareParamVideo[] newArray(int size) {
            return new ShareParamVideo[size];
        }
    };
}
