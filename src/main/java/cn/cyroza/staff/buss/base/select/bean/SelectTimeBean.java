/*
 * Parcelable model for one date in a picker: the date, its display string, a selected flag held as
 * a string, and the list of time slots for that day. writeToParcel writes the slot list first,
 * using each slot's own writeToParcel, and then the three strings. The Parcel constructor reads
 * them back in that order, using SelectSlotsBean.CREATOR for the slots.
 */
package cn.cyroza.staff.buss.base.select.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SelectTimeBean implements Parcelable {
    public static final Creator<SelectTimeBean> CREATOR = new Creator<SelectTimeBean>() {
        @Override
        public SelectTimeBean createFromParcel(Parcel in) {
            return new SelectTimeBean(in);
        }

        @Override
        public SelectTimeBean[] newArray(int size) {
            return new SelectTimeBean[size];
        }
    };

    /**
     * Stores the caller's list reference as is, so later changes to that list show through here.
     */
    public SelectTimeBean(ArrayList<SelectSlotsBean> slots, String date, String selected, String dateStr){
        this.slots = slots;
        this.date = date;
        this.selected = selected;
        this.dateStr = dateStr;
    }
    private ArrayList<SelectSlotsBean> slots;

    public ArrayList<SelectSlotsBean> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<SelectSlotsBean> slots) {
        this.slots = slots;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    private String date;
    private String selected;
    private String dateStr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length before the items, or -1 for a null list, so a null slots
        // list is read back as null, not as an empty list.
        dest.writeTypedList(this.slots);
        dest.writeString(this.date);
        dest.writeString(this.selected);
        dest.writeString(this.dateStr);
    }

    protected SelectTimeBean(Parcel in) {
        this.slots = in.createTypedArrayList(SelectSlotsBean.CREATOR);
        this.date = in.readString();
        this.selected = in.readString();
        this.dateStr = in.readString();
    }
}
