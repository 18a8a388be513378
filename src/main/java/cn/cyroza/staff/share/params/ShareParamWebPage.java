/*
 * Web page share payload that adds a ShareImage and a nested ShareParamMiniProgram to the base
 * fields. The nested value is a full share payload with its own title, description and image, not
 * a bare ShareMiniProgram, so parceling it writes those base fields as well.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamWebPage extends BaseShareParam {

    protected ShareImage image;
    protected ShareParamMiniProgram miniProgram;

    public ShareParamWebPage() {
    }

    public ShareParamWebPage(String title, String description, String imageUrl) {
        super(title, description, imageUrl);
    }

    public ShareParamMiniProgram getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(ShareParamMiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is base fields, image, miniProgram; the Parcel constructor reads the same sequence and
     * uses each nested type's class loader to find its CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.miniProgram, flags);
    }

    protected ShareParamWebPage(Parcel in) {
        super(in);
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
        this.miniProgram = in.readParcelable(ShareParamMiniProgram.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamWebPage> CREATOR = new Parcelable.Creator<ShareParamWebPage>() {
        @Override
        public ShareParamWebPage createFromParcel(Parcel source) {
            return new ShareParamWebPage(source);
        }

        @Override
        public ShareParamWebPage[] newArray(int size) {
            return new ShareParamWebPage[size];
        }
    };
}
