/*
 * Carries a bundle of forwarded chat messages between Android components as a Parcelable: title,
 * content, source group id, message ids and a user-id-to-display-name map. writeToParcel and the
 * Parcel constructor must walk the fields in the same order: three strings, a string list, then a
 * count followed by that many key/value string pairs. CREATOR is the entry point Android uses to
 * rebuild the object from that layout.
 */
package com.cyroza.ecmall.business.bridge.im.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组合消息消息体
 */

public class MultiFwdMsgExtra implements Parcelable {

    //    -  title  :  String types  消息记录名
    private String title;
    //    -  content    :     String types    消息记录内容
    private String content;
    //    -  fromGroupId    :     String types    消息来源群组id
    private String fromGroupId;
    //    -  msgIds :    StringArray types   消息id列表
    private List<String> msgIds;
    //    -  showNameList    :     String types    点击转发消息人员群显示名称 key为UserId，value为群显示名称
    private Map<String, String> showNameList;

    /**
     * Leaves every field null, and writeToParcel accepts that state.
     */
    public MultiFwdMsgExtra() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromGroupId() {
        return fromGroupId;
    }

    public void setFromGroupId(String fromGroupId) {
        this.fromGroupId = fromGroupId;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }

    public Map<String, String> getShowNameList() {
        return showNameList;
    }

    public void setShowNameList(Map<String, String> showNameList) {
        this.showNameList = showNameList;
    }

    protected MultiFwdMsgExtra(Parcel in) {
        title = in.readString();
        content = in.readString();
        fromGroupId = in.readString();
        msgIds = in.createStringArrayList();

        // The count written before the pairs decides how many pairs are read. For a map of two
        // entries the parcel holds 2, key1, value1, key2, value2.
        int size = in.readInt();
        // A null map was written as a count of 0, so it comes back as an empty HashMap rather than
        // null.
        showNameList = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            showNameList.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(fromGroupId);
        if (msgIds != null) {
            dest.writeStringList(msgIds);
        } else {
            // keeps the parcel aligned with createStringArrayList(), which reads -1 as null
            dest.writeInt(-1);
        }
        // Entries are written in the HashMap's iteration order, which does not matter because the
        // reader puts each pair back into a map.
        if (showNameList != null) {
            int size = showNameList.size();
            dest.writeInt(size);
            for (Map.Entry<String, String> item : showNameList.entrySet()) {
                dest.writeString(item.getKey());
                dest.writeString(item.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class, so the
     * field must keep that name.
     */
    public static final Creator<MultiFwdMsgExtra> CREATOR = new Creator<MultiFwdMsgExtra>() {
        @Override
        public MultiFwdMsgExtra createFromParcel(Parcel in) {
            return new MultiFwdMsgExtra(in);
        }

        @Override
        public MultiFwdMsgExtra[] newArray(int size) {
            return new MultiFwdMsgExtra[size];
        }
    };
}
