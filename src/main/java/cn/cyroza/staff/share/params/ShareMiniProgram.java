/*
 * Parcelable description of a mini-program target: its user name, page path, web page URL and
 * preview image URL. The fields are public and also exposed through getter and setter pairs;
 * writeToParcel and the Parcel constructor use the same order, and CREATOR rebuilds instances from
 * a Parcel.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareMiniProgram implements Parcelable {

    public String userName;//小程序原始id
    public String path;//小程序页面路径
    public String webpageUrl;//网页链接
    public String imageUrl;//小程序预览图url

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * every later string shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.path);
        dest.writeString(this.webpageUrl);
        dest.writeString(this.imageUrl);
    }

    /**
     * All four fields start null; this public constructor lets callers fill them through the
     * setters.
     */
    public ShareMiniProgram() {
    }

    protected ShareMiniProgram(Parcel in) {
        this.userName = in.readString();
        this.path = in.readString();
        this.webpageUrl = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareMiniProgram> CREATOR = new Parcelable.Creator<ShareMiniProgram>() {
        @Override
        public ShareMiniProgram createFromParcel(Parcel source) {
            return new ShareMiniProgram(source);
        }

        @Override
        public ShareMiniProgram[] newArray(int size) {
            return new ShareMiniProgram[size];
        }
    };
}
