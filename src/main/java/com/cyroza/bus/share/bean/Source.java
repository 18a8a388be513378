/*
 * Holds who shared which resource, in which scene, and the share links for each channel, so the
 * share flow can pass it between Android components as a Parcelable. Callers fill it through its
 * setters. writeToParcel and the Parcel constructor copy all nine fields in one fixed order. The
 * JSON source info travels as a string and is parsed back on the reading side. getSourceInfoSkuId
 * and getSourceInfoProductId each read one key out of that JSON.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享来源：谁在什么场景分享了什么资源，以及各渠道的分享链接
 */
public class Source implements Parcelable {

    private String uid;
    /** 分享场景 */
    private String source;
    /** 资源类型：product、link、live、activity ... */
    private String type;
    private String wapShareUrl;
    private String miniShareUrl;
    private String miniUserName;
    /** 店铺id */
    private String stid;
    /**
     * Free-form JSON whose skuId and productId keys are read by the two helpers below; it may be
     * null.
     */
    private JSONObject sourceInfo;

    public Source() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWapShareUrl() {
        return wapShareUrl;
    }

    public void setWapShareUrl(String wapShareUrl) {
        this.wapShareUrl = wapShareUrl;
    }

    public String getMiniShareUrl() {
        return miniShareUrl;
    }

    public void setMiniShareUrl(String miniShareUrl) {
        this.miniShareUrl = miniShareUrl;
    }

    public String getMiniUserName() {
        return miniUserName;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getStid() {
        return stid;
    }

    /** @return the source's skuId, null without source info */
    public String getSourceInfoSkuId() {
        return sourceInfo == null ? null : sourceInfo.getString("skuId");
    }

    /** @return the source's productId, null without source info */
    public String getSourceInfoProductId() {
        return sourceInfo == null ? null : sourceInfo.getString("productId");
    }

    public JSONObject getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(JSONObject sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    /** The shared page's main id (the live room's number). */
    private String mainID;

    public void setMainID(String mainID) {
        this.mainID = mainID;
    }

    public String getMainID() {
        return mainID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Source(Parcel) exactly, because Parcel
        // fields carry no names and a new field must be added at the same position in both.
        dest.writeString(uid);
        dest.writeString(source);
        dest.writeString(type);
        dest.writeString(wapShareUrl);
        dest.writeString(miniShareUrl);
        dest.writeString(miniUserName);
        dest.writeString(stid);
        // JSONObject is not written to the Parcel directly: it is flattened to its JSON text, and
        // a null object stays a null string.
        dest.writeString(sourceInfo == null ? null : sourceInfo.toJSONString());
        dest.writeString(mainID);
    }

    protected Source(Parcel in) {
        uid = in.readString();
        source = in.readString();
        type = in.readString();
        wapShareUrl = in.readString();
        miniShareUrl = in.readString();
        miniUserName = in.readString();
        stid = in.readString();
        String info = in.readString();
        // A null string means there was no source info, so it is restored as null rather than as
        // an empty object.
        sourceInfo = info == null ? null : JSONObject.parseObject(info);
        mainID = in.readString();
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };
}
