/*
 * Share payload for audio that adds a ShareAudio to the base title, description and image URL.
 * getImage and getAudioUrl read through to the audio and return null when it is absent.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享音频数据
 */
public class ShareParamAudio extends BaseShareParam implements Parcelable {

    protected ShareAudio audio;

    public ShareAudio getAudio() {
        return audio;
    }

    public ShareImage getImage() {
        return audio == null ? null : audio.getThumbnail();
    }

    public String getAudioUrl() {
        return audio == null ? null : audio.getAudioUrl();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.audio, 0);
    }

    /**
     * The only constructor reads from a Parcel, so instances come from CREATOR or a subclass; base
     * fields are read first, matching writeToParcel.
     */
    protected ShareParamAudio(Parcel in) {
        super(in);
        this.audio = in.readParcelable(ShareAudio.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamAudio> CREATOR = new Parcelable.Creator<ShareParamAudio>() {
        @Override
        public ShareParamAudio createFromParcel(Parcel source) {
            return new ShareParamAudio(source);
        }

        @Override
        public ShareParamAudio[] newArray(int size) {
            return new ShareParamAudio[size];
        }
    };
}
