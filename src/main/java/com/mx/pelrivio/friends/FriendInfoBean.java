/*
 * Friend list-item model that carries identity and display fields (id, nick, remark, icon, first
 * letter) plus UI flags for selection and letter-group headers. It crosses process or component
 * boundaries as a Parcelable: writeToParcel and the Parcel constructor must handle fields in the
 * same order. The tag field is never parcelled, so it comes back null after a round trip. Equality
 * and hashing depend on userId alone.
 */
package com.mx.pelrivio.friends;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <备注、name、头像、Id、状态、是否专家>
 *
 */
public class FriendInfoBean implements Parcelable {
    private static final String TAG = "FriendInfoBean";

    /**
     * Rebuilds instances through the protected Parcel constructor, and newArray supplies typed
     * arrays for parcelled lists.
     */
    public static final Creator<FriendInfoBean> CREATOR = new Creator<FriendInfoBean>() {
        @Override
        public FriendInfoBean createFromParcel(Parcel in) {
            return new FriendInfoBean(in);
        }

        @Override
        public FriendInfoBean[] newArray(int size) {
            return new FriendInfoBean[size];
        }
    };

    /**
     * The sole identity key used by equals and hashCode.
     */
    private long   userId;
    private String nick;
    private String remark;

    /**
     * 头像
     */
    private String icon;
    private String firstLetter;

    /**
     * 是否被选中
     */
    private boolean checked;
    /**
     * 是否显示字母分组栏
     */
    private boolean isShowLetter;
    /**
     * 当前状态是否可以选择
     */
    private boolean canSelect;
    /**
     * 关系状态
     */
    private int status;

    /**
     * 额外数据
     */
    private String extraData;
    /**
     * 是否是专家
     */
    private boolean isExpert;

    /**
     * 用来存储一些额外数据，该标签没有序列化
     */
    private Object tag;

    public FriendInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or reordering a field on one side
     * only shifts every later read.
     */
    protected FriendInfoBean(Parcel in) {
        userId = in.readLong();
        nick = in.readString();
        remark = in.readString();
        icon = in.readString();
        firstLetter = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        checked = in.readByte() != 0;
        isShowLetter = in.readByte() != 0;
        canSelect = in.readByte() != 0;
        status = in.readInt();
        extraData = in.readString();
        isExpert = in.readByte() != 0;
    }

    /**
     * Field order here is the wire format that the Parcel constructor depends on; tag is
     * deliberately skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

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

    public void setShowLetter(boolean isShowLetter) {
        this.isShowLetter = isShowLetter;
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

     @Override
    public boolean equals(Object obj) {
        // Two beans with the same userId are equal even when nick, remark or the flags differ, so
        // sets and list lookups treat them as one friend.
        return (obj == null) ? false : ((FriendInfoBean) obj).getUserId() == userId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, consistent with
        // equals. For example, userId = (1L << 32) | 5 gives 1 ^ 5 = 4.
        return (int) (userId ^ (userId >>> 32));
    }

    @Override
    public String toString() {
        // Includes tag through its own toString, even though tag is not parcelled.
        return "FriendInfoBean{" +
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
}
