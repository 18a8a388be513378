/*
 * Carries a video's cover image and address between screens as a Parcelable. The two strings are
 * written and read in the same order, image first.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The poster's video: its cover image and its address.
 */
public class VideoListBean implements Parcelable {
    public String image;
    public String url;

    public VideoListBean() {
    }

    /**
     * Reads image and then url, matching writeToParcel. Swapping the order on one side would put
     * the cover's address into url.
     */
    protected VideoListBean(Parcel in) {
        image = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints both strings for logs; a null prints as "null".
        return "VideoListBean{image=" + image + ", url=" + url + "}";
    }

    public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
        @Override
        public VideoListBean createFromParcel(Parcel in) {
            return new VideoListBean(in);
        }

        @Override
        public VideoListBean[] newArray(int size) {
            return new VideoListBean[size];
        }
    };
}
