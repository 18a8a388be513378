/*
 * Share payload for an image that adds one ShareImage to the base title, description and image
 * URL, and is rebuilt from a Parcel through CREATOR.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamImage extends BaseShareParam {

    private ShareImage image;

    public ShareParamImage() {
    }

    public ShareParamImage(String title, String description, String imageUrl) {
        super(title, description, imageUrl);
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    /**
     * Base fields go first, then the image; the Parcel constructor reads them in this order, and a
     * null image is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.image, 0);
    }

    protected ShareParamImage(Parcel in) {
        super(in);
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamImage> CREATOR = new Parcelable.Creator<ShareParamImage>() {
        @Override
        public ShareParamImage createFromParcel(Parcel source) {
            return new ShareParamImage(source);
        }

        @Override
        public ShareParamImage[] newArray(int size) {
            return new ShareParamImage[size];
        }
    };
}
