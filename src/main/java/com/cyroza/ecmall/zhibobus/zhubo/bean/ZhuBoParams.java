/*
 * Parameters carried across screens as a Parcelable. Task and game values are not kept in fields
 * but in qParamsMap under fixed keys, so they survive parcelling with the map. The setters create
 * the map on first use, and the getters return null when the map or the key is absent.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 *
 * 参数 保存for跳转
 */

public class ZhuBoParams implements Parcelable {

    public String liveAccountId;
    public String liveRoomId;
    public String liveRange;
    public String storeId;
    /**
     * Boxed Boolean, so null is a distinct third state; writeValue preserves that null through the
     * parcel.
     */
    public Boolean isNeedCreateLiveRoom;

    /**
     * Example: on a fresh instance this returns null; after setTaskNo("T1") the map is {taskNo=T1}
     * and this returns T1.
     */
    public String getTaskNo() {
        if (this.qParamsMap != null) {
            return this.qParamsMap.get("taskNo");
        } else {
            return null;
        }
    }

    public HashMap<String, String> qParamsMap;

    private String taskNo;
    private String taskName;

    public String getTaskName() {
        if (this.qParamsMap != null) {
            return this.qParamsMap.get("taskName");
        } else {
            return null;
        }
    }


    public void setTaskNo(String taskNo) {
        if (this.qParamsMap == null) {
            this.qParamsMap = new HashMap<>();
        }
        this.qParamsMap.put("taskNo", taskNo);
    }

    public void setTaskName(String taskName) {
        if (this.qParamsMap == null) {
            this.qParamsMap = new HashMap<>();
        }
        this.qParamsMap.put("taskName", taskName);
    }


    /**
     * Stored under the key gameId, the same key that getGameID reads.
     */
    public void setGameID(String gameID) {
        if (this.qParamsMap == null) {
            this.qParamsMap = new HashMap<>();
        }
        this.qParamsMap.put("gameId", gameID);
    }

    public String getGameID() {
        if (this.qParamsMap != null) {
            return this.qParamsMap.get("gameId");
        } else {
            return null;
        }
    }

    /**
     * No matching setter; gameName is present only if it is put into qParamsMap directly.
     */
    public String getGameName() {
        if (this.qParamsMap != null) {
            return this.qParamsMap.get("gameName");
        } else {
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveAccountId);
        dest.writeString(this.liveRoomId);
        dest.writeString(this.liveRange);
        dest.writeString(this.storeId);
        dest.writeValue(this.isNeedCreateLiveRoom);
        // Serializes the whole map, and a null map reads back as null.
        dest.writeSerializable(this.qParamsMap);
    }

    /**
     * Refills an existing instance from a parcel; it must read in writeToParcel's order, the same
     * order as the protected constructor.
     */
    public void readFromParcel(Parcel source) {
        this.liveAccountId = source.readString();
        this.liveRoomId = source.readString();
        this.liveRange = source.readString();
        this.storeId = source.readString();
        this.isNeedCreateLiveRoom = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.qParamsMap = (HashMap<String, String>) source.readSerializable();
    }

    public ZhuBoParams() {
    }

    protected ZhuBoParams(Parcel in) {
        this.liveAccountId = in.readString();
        this.liveRoomId = in.readString();
        this.liveRange = in.readString();
        this.storeId = in.readString();
        this.isNeedCreateLiveRoom = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.qParamsMap = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ZhuBoParams> CREATOR = new Parcelable.Creator<ZhuBoParams>() {
        @Override
        public ZhuBoParams createFromParcel(Parcel source) {
            return new ZhuBoParams(source);
        }

        @Override
        public ZhuBoParams[] newArray(int size) {
            return new ZhuBoParams[size];
        }
    };
}
