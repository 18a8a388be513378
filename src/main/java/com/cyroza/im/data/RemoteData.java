/*
 * Parcelable envelope passed between Android components. It carries status, type and sub-type
 * codes, text content, a time, a tag, extra info, a sequence number and a fixed-size byte payload.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is how
 * Android rebuilds an instance on the receiving side. setContent turns any non-string object into
 * JSON with fastjson. setPayload copies into the preallocated 30720-byte buffer instead of
 * replacing it.
 */
package com.cyroza.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

/**
 * 传输类型
 */
public class RemoteData implements Parcelable{
    /**
     * 状态
     */
    private int status;
    /**
     * 类型
     */
    private int type ;

    /**
     * 订阅模块子类型
     */
    private int subType;
    /**
     * 内容
     */
    private String content ;

    /**
     * 使用的时间
     */
    private long time = 0;

    /**
     * tag and extraInfo start as empty strings, but content starts as null, so a
     * default-constructed instance writes a null string for content.
     */
    private String tag = "";

    /**
     * 接受的 data
     */
    private String extraInfo = "";

    /**
     * Allocated with each instance and never reassigned. getPayload therefore always returns a
     * 30720-byte array, whatever length was last passed to setPayload.
     */
    private byte[] payload = new byte[1024*30];

    private long sequenceNo =0L;

    /**
     * Android calls CREATOR to rebuild instances from a Parcel; createFromParcel hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<RemoteData> CREATOR = new Creator<RemoteData>() {
        @Override
        public RemoteData createFromParcel(Parcel in) {
            return new RemoteData(in);
        }

        @Override
        public RemoteData[] newArray(int size) {
            return new RemoteData[size];
        }
    };

    public RemoteData(){

    }

    public RemoteData(int type) {
        this.type = type;
    }

    /**
     * Stores object through setContent, so any value that is not a String becomes its fastjson
     * JSON text.
     */
    public RemoteData(int type, Object object) {
        this.type = type;
        setContent(object);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value. readByteArray fills the existing payload array and needs
     * the written array to have the same length. That holds because both sides use the fixed
     * 30720-byte buffer.
     */
    protected RemoteData(Parcel in) {
        status = in.readInt();
        type = in.readInt();
        subType = in.readInt();
        content = in.readString();
        time = in.readLong();
        tag = in.readString();
        extraInfo = in.readString();
        sequenceNo = in.readLong();
        in.readByteArray(payload);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole 30720-byte payload is written every time, even when setPayload was given fewer
        // bytes, so each parcel carries that many bytes.
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeString(tag);
        dest.writeString(extraInfo);
        dest.writeLong(sequenceNo);
        dest.writeByteArray(payload);
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getContent() {
        return content;
    }


    /**
     * A String is kept unchanged so it is not wrapped in JSON quotes. Any other value, such as a
     * map or a bean, is serialized to JSON text with fastjson.
     */
    public <T> void setContent(T data) {
        if(data instanceof String){
            this.content = (String)data;
        }else{
            this.content = JSON.toJSONString(data);
        }

    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        // A source longer than 30720 bytes throws IndexOutOfBoundsException. A shorter one has
        // the bytes after its length cleared to zero.
        System.arraycopy(payload,0,this.payload,0,payload.length);
        Arrays.fill(this.payload, payload.length, this.payload.length, (byte) 0);
    }

    public long getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(long sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
