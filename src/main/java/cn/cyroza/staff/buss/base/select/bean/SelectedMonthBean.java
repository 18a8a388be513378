/*
 * Parcelable model for a month choice: a selected flag, a month code with its description, and an
 * end code, all strings. Its only constructor reads from a Parcel and is protected. Outside its
 * package and subclasses, instances therefore come only through CREATOR, and setters change them
 * afterwards.
 */
package cn.cyroza.staff.buss.base.select.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedMonthBean implements Parcelable {

    public static final Creator<SelectedMonthBean> CREATOR = new Creator<SelectedMonthBean>() {
        @Override
        public SelectedMonthBean createFromParcel(Parcel in) {
            return new SelectedMonthBean(in);
        }

        @Override
        public SelectedMonthBean[] newArray(int size) {
            return new SelectedMonthBean[size];
        }
    };
    private String selected;
    private String monthCode;
    private String monthCodeDesc;
    private String endCode;


    /**
     * Reads fields in the same order writeToParcel writes them: selected, monthCode,
     * monthCodeDesc, endCode.
     */
    protected SelectedMonthBean(Parcel in) {
        selected = in.readString();
        monthCode = in.readString();
        monthCodeDesc = in.readString();
        endCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without also changing the constructor would swap values between
        // fields when the bean is unparceled.
        dest.writeString(selected);
        dest.writeString(monthCode);
        dest.writeString(monthCodeDesc);
        dest.writeString(endCode);
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
    public String getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    public String getMonthCodeDesc() {
        return monthCodeDesc;
    }

    public void setMonthCodeDesc(String monthCodeDesc) {
        this.monthCodeDesc = monthCodeDesc;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }
}
