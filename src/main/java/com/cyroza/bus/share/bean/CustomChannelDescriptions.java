/*
 * A parcelable channel description made of three strings. The fields have getters but no setters,
 * so values arrive only through the Parcel constructor.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 业务方自定义的分享渠道：标题、图标（网络地址或drawable名）和点击后回传的code
 */
public class CustomChannelDescriptions implements Parcelable {

    private String title;
    private String iconName;
    private String code;

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: title, iconName, then
        // code.
        dest.writeString(title);
        dest.writeString(iconName);
        dest.writeString(code);
    }

    /**
     * Reads in the order writeToParcel wrote; changing the order on either side would mix up the
     * fields.
     */
    protected CustomChannelDescriptions(Parcel in) {
        title = in.readString();
        iconName = in.readString();
        code = in.readString();
    }

    public static final Creator<CustomChannelDescriptions> CREATOR = new Creator<CustomChannelDescriptions>() {
        @Override
        public CustomChannelDescriptions createFromParcel(Parcel in) {
            return new CustomChannelDescriptions(in);
        }

        @Override
        public CustomChannelDescriptions[] newArray(int size) {
            return new CustomChannelDescriptions[size];
        }
    };
}
