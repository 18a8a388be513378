/*
 * Holds one friend-circle user entry (id, nick, remark, icon, index letter, selection and display
 * flags, status, extra data, expert flag) and moves it between Android components as a Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * calls that constructor, so the two lists must change together. Identity is the user id alone:
 * equals and hashCode ignore every other field, so list lookups and removals treat two beans with
 * the same id as the same user.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendCircleInfoBean implements Parcelable{

    private static final String TAG = "FriendCircleInfoBean";

    /**
     * 用户ID
     */
    private long userId;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 用户备注
     */
    private String remark;
    /**
     * 用户头像
     */
    private String icon;
    /**
     * 用户名字第一个字母
     */
    private String firstLetter;
    /**
     *  是否选中
     */
    private boolean checked;
    /**
     * 是否显示用户名首个字母
     */
    private boolean isShowLetter;

    /**
     * 是否可选中
     */
    private boolean canSelect;

    /**
     * 个人状态
     */
    private int status;

    /**
     * 个人额外数据
     */
    private String extraData;

    /**
     * 是否是达人标识
     */
    private boolean isExpert;

    /**
     * 额外数据
     */
    private Object tag;

    public FriendCircleInfoBean() {
    }

    /**
     * Reads the eleven parcelled fields in writeToParcel's order; booleans come back from one byte
     * each, any non-zero byte meaning true. tag is not in the parcel, so it stays null here.
     */
    public FriendCircleInfoBean(Parcel in) {
        userId = in.readLong();
        nick = in.readString();
        remark = in.readString();
        icon = in.readString();
        firstLetter = in.readString();
        checked = in.readByte() != 0;
        isShowLetter = in.readByte() != 0;
        canSelect = in.readByte() != 0;
        status = in.readInt();
        extraData = in.readString();
        isExpert = in.readByte() != 0;
    }

    /**
     * CREATOR lets a Parcel rebuild single beans, and typed lists of them such as
     * FriendCircleLabelBean's friends, through the Parcel constructor.
     */
    public static final Creator<FriendCircleInfoBean> CREATOR = new Creator<FriendCircleInfoBean>() {
        @Override
        public FriendCircleInfoBean createFromParcel(Parcel in) {
            return new FriendCircleInfoBean(in);
        }

        @Override
        public FriendCircleInfoBean[] newArray(int size) {
            return new FriendCircleInfoBean[size];
        }
    };

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * tag lives only in memory: writeToParcel skips it, so it is lost when the bean crosses a
     * Parcel.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    /**
     * Two beans are equal when their user ids match; nick, flags and the rest are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            return ((FriendCircleInfoBean) obj).getUserId() == this.userId;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, matching equals, which also
        // looks only at userId; e.g. userId 4294967301 (2^32 + 5) gives 1 ^ 5 = 4.
        return (int) (userId ^ (userId >>> 32));
    }

    @Override
    public String toString() {
        return "FriendCircleInfoBean{" +
            "userId=" + userId +
            ", nick='" + nick + '\'' +
            ", remark='" + remark + '\'' +
            ", icon='" + icon + '\'' +
            ", firstLetter='" + firstLetter + '\'' +
            ", checked=" + checked +
            ", isShowLetter=" + isShowLetter +
            ", canSelect=" + canSelect +
            ", status=" + status +
            ", extraData='" + extraData + '\'' +
            ", isExpert=" + isExpert +
            ", tag=" + tag +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor; the four booleans go
        // out as bytes 1 or 0, and tag is left out.
        dest.writeLong(userId);
        dest.writeString(nick);
        dest.writeString(remark);
        dest.writeString(icon);
        dest.writeString(firstLetter);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isShowLetter ? 1 : 0));
        dest.writeByte((byte) (canSelect ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(extraData);
        dest.writeByte((byte) (isExpert ? 1 : 0));
    }

}
