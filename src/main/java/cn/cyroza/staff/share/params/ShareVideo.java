/*
 * Carries a video link and its ShareImage through a Parcel, with the image nested as its own
 * Parcelable. The write order and the read order must stay the same.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享视频数据：the video's link and its picture.
 */
public class ShareVideo implements Parcelable {

    /**
     * Written with writeParcelable, so a null image is carried as null.
     */
    private final ShareImage image;
    private final String videoUrl;

    public ShareVideo(ShareImage image, String videoUrl) {
        this.image = image;
        this.videoUrl = videoUrl;
    }

    public ShareImage getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The image, then the link: the Parcel constructor reads them in this order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.videoUrl);
    }

    protected ShareVideo(Parcel in) {
        // ShareImage's class loader lets readParcelable find ShareImage's CREATOR when rebuilding
        // the nested image.
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
        this.videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareVideo> CREATOR = new Parcelable.Creator<ShareVideo>() {
        @Override
        public ShareVideo createFromParcel(Parcel source) {
            // Goes through the Parcel constructor, which reads the image first and then the link.
            return new ShareVideo(source);
        }

        @Override
        public ShareVideo[] newArray(int size) {
            return new ShareVideo[size];
        }
    };
}
