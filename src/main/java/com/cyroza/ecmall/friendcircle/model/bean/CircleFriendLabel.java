/*
 * A friend label that can be passed between Android components as a Parcelable, with its id, name,
 * count, friends and selection. Its identity in equals and hashCode rests on the id alone, so its
 * name, friends or selection never change which label it is in a set or map.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mx.pelrivio.friends.FriendInfoBean;

import java.util.ArrayList;

import java.util.List;

/**
 * A label of the user's friends (who may see a dynamic), with its friends.
 */
public class CircleFriendLabel implements Parcelable {
    private long id;
    private String name;
    private long quantity;
    private List<FriendInfoBean> friends;
    private boolean selected;

    public CircleFriendLabel() {
    }

    /**
     * Reads id, name, quantity, friends and the selected flag in the order writeToParcel writes
     * them; changing either order without the other mixes up the values.
     */
    protected CircleFriendLabel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        quantity = in.readLong();
        // Gives null when the writer wrote a null list, so friends can come back null.
        friends = in.createTypedArrayList(FriendInfoBean.CREATOR);
        // The flag travels as one byte: 0 reads as false and any other value as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<CircleFriendLabel> CREATOR = new Creator<CircleFriendLabel>() {
        @Override
        public CircleFriendLabel createFromParcel(Parcel in) {
            return new CircleFriendLabel(in);
        }

        @Override
        public CircleFriendLabel[] newArray(int size) {
            return new CircleFriendLabel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(quantity);
        // A null list is written as null; otherwise a new ArrayList of the same friends is
        // written.
        dest.writeTypedList(friends == null ? null : new ArrayList<>(friends));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** One label is another with the same id (the friends picked one by one: Long.MAX_VALUE). */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleFriendLabel && ((CircleFriendLabel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the id only, which matches equals: two labels with id 5 but different names share
        // a hash and count as one key.
        return Long.valueOf(id).hashCode();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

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

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public List<FriendInfoBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendInfoBean> friends) {
        this.friends = friends;
    }
}
