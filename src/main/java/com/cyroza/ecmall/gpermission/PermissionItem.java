/*
 * Parcelable and Serializable value holding one permission name plus a group name and flags.
 * Equality and hashing use only the group name, so a hash-based collection keeps at most one item
 * per group.
 */
package com.cyroza.ecmall.gpermission;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 权限对象
 */
public class PermissionItem implements Parcelable, Serializable {

    public final String permission;

    public int flags;
    public String groupName;

    public PermissionItem(String permission) {
        this.permission = permission;
    }

    /**
     * An item with a null or empty group equals only itself. Example: items for two permissions
     * both in group G are equal; two separate items with no group are not, even for the same
     * permission.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o instanceof PermissionItem) {
            PermissionItem vPermissionItem = (PermissionItem) o;
            if(TextUtils.isEmpty(vPermissionItem.groupName) || TextUtils.isEmpty(this.groupName)){
                return false;
            }
            if (vPermissionItem.groupName.equals(this.groupName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal items share a group name and so a hash, and ungrouped items all
        // hash to 0.
        return groupName == null ? 0 : groupName.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: permission, flags, group
        // name.
        dest.writeString(this.permission);
        dest.writeInt(this.flags);
        dest.writeString(this.groupName);
    }

    protected PermissionItem(Parcel in) {
        this.permission = in.readString();
        this.flags = in.readInt();
        this.groupName = in.readString();
    }

    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel source) {
            return new PermissionItem(source);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };
}
