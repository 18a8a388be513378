/*
 * Parcelable model for one selectable time slot. It holds a display label, a code, and selected
 * and available flags stored as strings, plus a fee type, a fee, a start time and an end time. The
 * two public constructors fill the main fields. The Parcel constructor rebuilds all eight fields
 * in the order writeToParcel writes them, and Android reaches it through CREATOR.
 */
package cn.cyroza.staff.buss.base.select.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectSlotsBean implements Parcelable {


    /**
     * Leaves timeType, timeFee, startTime and endTime null. They are still parceled, because
     * writeString and readString carry null through.
     */
    public SelectSlotsBean(String label, String code, String selected, String available){
        this.label = label;
        this.code = code;
        this.selected = selected;
        this.available = available;
    }
    /**
     * Also sets the fee type and fee. Start and end time stay null until their setters are called.
     */
    public SelectSlotsBean(String label, String code, String selected, String available,String timeType,String timeFee){
        this.label = label;
        this.code = code;
        this.selected = selected;
        this.available = available;
        this.timeType = timeType;
        this.timeFee = timeFee;
    }
    public static final Creator<SelectSlotsBean> CREATOR = new Creator<SelectSlotsBean>() {
        @Override
        public SelectSlotsBean createFromParcel(Parcel in) {
            return new SelectSlotsBean(in);
        }

        @Override
        public SelectSlotsBean[] newArray(int size) {
            return new SelectSlotsBean[size];
        }
    };

    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 运费类型
     */
    private String timeType;
    private String timeFee;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(String timeFee) {
        this.timeFee = timeFee;
    }

    private String label;     // 时段显示
    private String code;      // 时段code
    private String selected;  // 是否被选中
    private String available; // 是否可选

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: label, code, selected, available, timeType, timeFee,
        // startTime, endTime. Changing it without changing the Parcel constructor to match would
        // put values into the wrong fields.
        dest.writeString(this.label);
        dest.writeString(this.code);
        dest.writeString(this.selected);
        dest.writeString(this.available);
        dest.writeString(this.timeType);
        dest.writeString(this.timeFee);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A new field must be added at the
     * same position in both methods.
     */
    protected SelectSlotsBean(Parcel in) {
        this.label = in.readString();
        this.code = in.readString();
        this.selected = in.readString();
        this.available = in.readString();
        this.timeType = in.readString();
        this.timeFee = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }
}
