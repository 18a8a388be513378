/*
 * Parcelable description of which share channels to offer. It holds several lists of channel names
 * (plain, extended, base and internal), a pass-through scene code, a show flag string, and
 * CustomChannelDescriptions for channels that have no configuration of their own.
 * ShareRVCommonAdapter reads those descriptions to give such channels a title and an icon by name.
 * The getters return the stored lists themselves, so a caller's changes show up here.
 * Serialization writes seven fields in a fixed order, and the Parcel constructor repeats that
 * order.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelSelect implements Parcelable {
    private List<String> channelList; // 支持的分享渠道
    private List<String> channelListExtend; // 支持的扩展分享渠道
    private String scenceCode ; //渠道筛选透传
    private String showGomeFrend;
    private List<String> baseChannels;
    private List<String> internalChannels;
    private List<CustomChannelDescriptions> customChannelDescriptions;

    public String getShowGomeFrend() {
        return showGomeFrend;
    }

    public void setShowGomeFrend(String showGomeFrend) {
        this.showGomeFrend = showGomeFrend;
    }

    public List<String> getBaseChannels() {
        return baseChannels;
    }

    public void setBaseChannels(List<String> baseChannels) {
        this.baseChannels = baseChannels;
    }

    public List<String> getInternalChannels() {
        return internalChannels;
    }

    public void setInternalChannels(List<String> internalChannels) {
        this.internalChannels = internalChannels;
    }

    public List<CustomChannelDescriptions> getCustomChannelDescriptions() {
        return customChannelDescriptions;
    }

    public void setCustomChannelDescriptions(List<CustomChannelDescriptions> customChannelDescriptions) {
        this.customChannelDescriptions = customChannelDescriptions;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }
    public List<String> getChannelList() {
        return channelList;
    }
    public List<String> getChannelListExtend() {
        return channelListExtend;
    }
    public void setChannelListExtend(List<String> channelListExtend) {
        this.channelListExtend = channelListExtend;
    }
    public void setScenceCode(String scenceCode) {
        this.scenceCode = scenceCode;
    }
    public String getScenceCode() {
        return scenceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list written with writeStringList comes back from createStringArrayList as null,
        // and an empty list comes back as an empty ArrayList.
        dest.writeStringList(this.channelList);
        dest.writeStringList(this.channelListExtend);
        dest.writeString(this.scenceCode);
        dest.writeString(this.showGomeFrend);
        dest.writeStringList(this.baseChannels);
        dest.writeStringList(this.internalChannels);
        // writeTypedList writes each element through that element's own writeToParcel. Reading
        // uses CustomChannelDescriptions.CREATOR, so that class's write and read must agree as
        // well.
        dest.writeTypedList(this.customChannelDescriptions);
    }

    public ChannelSelect() {
    }

    /**
     * The reads must follow writeToParcel exactly. Adding a field in only one of the two places
     * would shift every read after it.
     */
    protected ChannelSelect(Parcel in) {
        this.channelList = in.createStringArrayList();
        this.channelListExtend = in.createStringArrayList();
        this.scenceCode = in.readString();
        this.showGomeFrend = in.readString();
        this.baseChannels = in.createStringArrayList();
        this.internalChannels = in.createStringArrayList();
        this.customChannelDescriptions = in.createTypedArrayList(CustomChannelDescriptions.CREATOR);
    }

    public static final Parcelable.Creator<ChannelSelect> CREATOR = new Parcelable.Creator<ChannelSelect>() {
        @Override
        public ChannelSelect createFromParcel(Parcel source) {
            return new ChannelSelect(source);
        }

        @Override
        public ChannelSelect[] newArray(int size) {
            return new ChannelSelect[size];
        }
    };
}
