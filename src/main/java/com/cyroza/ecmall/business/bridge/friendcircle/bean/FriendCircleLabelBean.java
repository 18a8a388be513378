/*
 * Holds one friend label: its id, name, the friends filed under it, a friend count and a selected
 * flag, and parcels them with the friends nested as typed FriendCircleInfoBean entries. Equality
 * and hashCode depend on the id only.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FriendCircleLabelBean implements Parcelable{

    /**
     * 标签ID
     */
    private long id;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 标签下的好友
     */
    private List<FriendCircleInfoBean> friends;

    /**
     * 好友数量
     */
    private long quantity;

    /**
     * 是否被选中
     */
    private boolean isSelected;

    public FriendCircleLabelBean() {
    }

    /**
     * quantity is stored as given; nothing here ties it to friends.size().
     */
    public FriendCircleLabelBean(long id, String name, List<FriendCircleInfoBean> friends, long quantity, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.friends = friends;
        this.quantity = quantity;
        this.isSelected = isSelected;
    }

    /**
     * Reads in writeToParcel's order; createTypedArrayList rebuilds each friend through
     * FriendCircleInfoBean.CREATOR and returns null when a null list was written.
     */
    protected FriendCircleLabelBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        friends = in.createTypedArrayList(FriendCircleInfoBean.CREATOR);
        quantity = in.readLong();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // writeTypedList writes a null list as a -1 length, which the reading side turns back into
        // null rather than an empty list.
        dest.writeTypedList(friends);
        dest.writeLong(quantity);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendCircleLabelBean> CREATOR = new Creator<FriendCircleLabelBean>() {
        @Override
        public FriendCircleLabelBean createFromParcel(Parcel in) {
            return new FriendCircleLabelBean(in);
        }

        @Override
        public FriendCircleLabelBean[] newArray(int size) {
            return new FriendCircleLabelBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FriendCircleInfoBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendCircleInfoBean> friends) {
        this.friends = friends;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Labels match by id alone, so a renamed or re-counted label still equals its earlier
            // copy.
            return ((FriendCircleLabelBean) obj).id == this.id;
        }
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode, consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "FriendCircleLabelBean{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", friends=" + friends +
            ", quantity=" + quantity +
            ", isSelected=" + isSelected +
            '}';
    }

}
