/*
 * Carries one image string, a link or a path, through a Parcel by writing and reading that single
 * string.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享图片：an http(s) link or a local file's path, parcelled with the share params.
 */
public class ShareImage implements Parcelable {

    /**
     * May be null, because Parcel's writeString and readString carry null.
     */
    private final String image;

    public ShareImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    /**
     * Reads the one string that writeToParcel wrote.
     */
    protected ShareImage(Parcel in) {
        this.image = in.readString();
    }

    /**
     * The Creator that Parcelable requires; Android uses it to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShareImage> CREATOR = new Parcelable.Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel source) {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };
}
