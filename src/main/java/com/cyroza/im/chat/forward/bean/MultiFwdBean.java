/*
 * Carries one forward target between screens as a Parcelable. writeToParcel writes groupId,
 * chatType, name and icon in that order, and the Parcel constructor reads them back in the same
 * order. CREATOR rebuilds single beans and arrays from that stream. A field added to the class
 * must be written and read at the same position in both methods, or every value after it is read
 * into the wrong field.
 */
package com.cyroza.im.chat.forward.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat picked as a target of a forward (a friend or a group): its id, chat type, name and icon.
 */
public class MultiFwdBean implements Parcelable {
    private String groupId;
    private int chatType;
    private String name;
    private String icon;

    public MultiFwdBean() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. For example, swapping name and icon
     * here would put the icon string into name.
     */
    protected MultiFwdBean(Parcel in) {
        groupId = in.readString();
        chatType = in.readInt();
        name = in.readString();
        icon = in.readString();
    }

    public static final Creator<MultiFwdBean> CREATOR = new Creator<MultiFwdBean>() {
        @Override
        public MultiFwdBean createFromParcel(Parcel in) {
            return new MultiFwdBean(in);
        }

        @Override
        public MultiFwdBean[] newArray(int size) {
            return new MultiFwdBean[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor expects.
        dest.writeString(groupId);
        dest.writeInt(chatType);
        dest.writeString(name);
        dest.writeString(icon);
    }
}
