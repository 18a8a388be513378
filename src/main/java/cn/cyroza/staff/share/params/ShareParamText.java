/*
 * Text-only share payload with no fields beyond title, description and image URL; its parcel
 * layout is the base layout unchanged, and CREATOR rebuilds it through the Parcel constructor.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享文本数据
 */
public class ShareParamText extends BaseShareParam {

    public ShareParamText(String title, String description, String imageUrl) {
        super(title, description, imageUrl);
    }

    /**
     * Overrides only to delegate; any field added here must be written after the super call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ShareParamText(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareParamText> CREATOR = new Parcelable.Creator<ShareParamText>() {
        @Override
        public ShareParamText createFromParcel(Parcel source) {
            return new ShareParamText(source);
        }

        @Override
        public ShareParamText[] newArray(int size) {
            return new ShareParamText[size];
        }
    };
}
