/*
 * Mutable holder for one chat record entry (its kind, sender, time, text, child view texts and
 * icon, image links, coordinates and source XMessage) that can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 * CREATOR is what Android uses to rebuild instances from a parcel.
 */
package com.cyroza.im.chat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.im.model.entity.XMessage;

public class ChatRecordBean implements Parcelable {


    /**
     * Only the ordinal of these kinds is parcelled, so reordering or inserting constants changes
     * what an already written parcel decodes to.
     */
    public enum RecordType {
        TEXT, IMAGE, VIDEO, FILE, LOCATION, RECORD, SHARE_CARD, TIME_AXIS, CUSTOM_EXPRESSION

    }

    private RecordType type;
    private String userIcon;
    private String sendName;
    private String msgTime;
    private String textContent;
    private String childViewTitle;
    private String childViewContent;
    private String childViewIcon;
    private String thumbnail;
    private String original;
    private double latitude;
    private double longitude;
    private XMessage message;

    public ChatRecordBean() {

    }

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getChildViewTitle() {
        return childViewTitle;
    }

    public void setChildViewTitle(String childViewTitle) {
        this.childViewTitle = childViewTitle;
    }

    public String getChildViewContent() {
        return childViewContent;
    }

    public void setChildViewContent(String childViewContent) {
        this.childViewContent = childViewContent;
    }

    public String getChildViewIcon() {
        return childViewIcon;
    }

    public void setChildViewIcon(String childViewIcon) {
        this.childViewIcon = childViewIcon;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public XMessage getMessage() {
        return message;
    }

    public void setMessage(XMessage message) {
        this.message = message;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The enum goes out as its ordinal, with -1 standing for a null type; for example, VIDEO
        // writes 2.
        parcel.writeInt(this.type == null ? -1 : this.type.ordinal());
        parcel.writeString(userIcon);
        parcel.writeString(sendName);
        parcel.writeString(msgTime);
        parcel.writeString(textContent);
        parcel.writeString(childViewTitle);
        parcel.writeString(childViewContent);
        parcel.writeString(childViewIcon);
        parcel.writeString(thumbnail);
        parcel.writeString(original);
        // Doubles are written raw, so a record whose coordinates were never set carries 0.0 for
        // both.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        // XMessage goes through Java serialization, so it must be Serializable and is read back as
        // a newly deserialized object.
        parcel.writeSerializable(message);
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild a bean and newArray for
     * typed arrays.
     */
    public static final Creator<ChatRecordBean> CREATOR = new Creator<ChatRecordBean>() {
        @Override
        public ChatRecordBean createFromParcel(Parcel in) {
            return new ChatRecordBean(in);
        }

        @Override
        public ChatRecordBean[] newArray(int size) {
            return new ChatRecordBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * field.
     */
    protected ChatRecordBean(Parcel in) {
        int tmpType = in.readInt();
        // -1 maps back to null, and any other value indexes values(), so 2 yields VIDEO and an
        // out-of-range number throws.
        this.type = tmpType == -1 ? null : ChatRecordBean.RecordType.values()[tmpType];
        this.userIcon = in.readString();
        this.sendName = in.readString();
        this.msgTime = in.readString();
        this.textContent = in.readString();
        this.childViewTitle = in.readString();
        this.childViewContent = in.readString();
        this.childViewIcon = in.readString();
        this.thumbnail = in.readString();
        this.original = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // The cast fails with ClassCastException if the parcel held some other Serializable at
        // this position.
        this.message = (XMessage) in.readSerializable();
    }
}
