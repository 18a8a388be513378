/*
 * Share payload for a mini-program that adds a ShareMiniProgram target and a ShareImage to the
 * base title, description and image URL, and is passed between components as a Parcelable.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamMiniProgram extends BaseShareParam {

    public ShareMiniProgram miniProgram;
    protected ShareImage image;

    public ShareMiniProgram getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(ShareMiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    /**
     * The public constructor takes only the base fields; miniProgram and image stay null until
     * set, and miniProgram is also a public field.
     */
    public ShareParamMiniProgram(String title, String description, String imageUrl) {
        super(title, description, imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as base fields, then miniProgram, then image, each nested object with the caller's
     * flags; the Parcel constructor must read in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.miniProgram, flags);
        dest.writeParcelable(this.image, flags);
    }


    protected ShareParamMiniProgram(Parcel in) {
        super(in);
        this.miniProgram = in.readParcelable(ShareMiniProgram.class.getClassLoader());
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamMiniProgram> CREATOR = new Parcelable.Creator<ShareParamMiniProgram>() {
        @Override
        public ShareParamMiniProgram createFromParcel(Parcel source) {
            return new ShareParamMiniProgram(source);
        }

        @Override
        public ShareParamMiniProgram[] newArray(int size) {
            return new ShareParamMiniProgram[size];
        }
    };
}
