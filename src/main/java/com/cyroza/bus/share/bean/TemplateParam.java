/*
 * Parcelable settings for one share template: target channels, a map from a channel to its child
 * channels, a template code, the maximum number of images to render, a self-request flag and a
 * RenderParamBean. The flag is stored as a string, and isSupportSelfRequest turns it into a
 * boolean. ShareRequest holds a list of these and parcels it as a typed list through CREATOR.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class TemplateParam implements Parcelable {
    private List<String> targetChannelList;
    private Map<String, List<String>> childChannelMap;
    private String templateCode;
    private int maxRenderImageCount;
    /**
     * Defaults to "Y", so a new instance reports self-request support until told otherwise. An
     * instance read from a Parcel takes whatever was written, null included.
     */
    private String supportSelfRequest = "Y";
    private RenderParamBean renderParam;

    public List<String> getTargetChannelList() {
        return targetChannelList;
    }

    public void setTargetChannelList(List<String> targetChannelList) {
        this.targetChannelList = targetChannelList;
    }

    public Map<String, List<String>> getChildChannelMap() {
        return childChannelMap;
    }

    public void setChildChannelMap(Map<String, List<String>> childChannelMap) {
        this.childChannelMap = childChannelMap;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public int getMaxRenderImageCount() {
        return maxRenderImageCount;
    }

    public void setMaxRenderImageCount(int maxRenderImageCount) {
        this.maxRenderImageCount = maxRenderImageCount;
    }

    public boolean isSupportSelfRequest() {
        // The check ignores case, and null or any value other than "Y" gives false. For example,
        // "y" is true and "N" is false.
        return "Y".equalsIgnoreCase(supportSelfRequest);
    }

    public String getSupportSelfRequest() {
        return supportSelfRequest;
    }

    public void setSupportSelfRequest(String supportSelfRequest) {
        this.supportSelfRequest = supportSelfRequest;
    }

    public RenderParamBean getRenderParam() {
        return renderParam;
    }

    public void setRenderParam(RenderParamBean renderParam) {
        this.renderParam = renderParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.targetChannelList);
        // The map is written with writeMap and read back with readHashMap. Its position between
        // the target list and the template code must match in both methods.
        dest.writeMap(this.childChannelMap);
        dest.writeString(this.templateCode);
        dest.writeInt(this.maxRenderImageCount);
        dest.writeString(this.supportSelfRequest);
        dest.writeParcelable(this.renderParam, flags);
    }

    public TemplateParam() {
    }

    /**
     * Reads in the order writeToParcel writes: string list, map, template code, int count, flag
     * string, then the render param.
     */
    protected TemplateParam(Parcel in) {
        this.targetChannelList = in.createStringArrayList();
        this.childChannelMap = in.readHashMap(String.class.getClassLoader());
        this.templateCode = in.readString();
        this.maxRenderImageCount = in.readInt();
        this.supportSelfRequest = in.readString();
        this.renderParam = in.readParcelable(RenderParamBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TemplateParam> CREATOR = new Parcelable.Creator<TemplateParam>() {
        @Override
        public TemplateParam createFromParcel(Parcel source) {
            return new TemplateParam(source);
        }

        @Override
        public TemplateParam[] newArray(int size) {
            return new TemplateParam[size];
        }
    };
}
