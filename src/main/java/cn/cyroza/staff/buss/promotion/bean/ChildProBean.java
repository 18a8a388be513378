/*
 * Parcelable holder of a description, a promotion type and a list of PromInfo, with plain getters
 * and setters.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChildProBean implements Parcelable {
    private String desc;
    private List<PromInfo> promInfo;
    private String promType;
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setPromInfo(List<PromInfo> promInfo) {
        this.promInfo = promInfo;
    }

    public List<PromInfo> getPromInfo() {
        return promInfo;
    }

    public void setPromType(String promType) {
        this.promType = promType;
    }
    public String getPromType() {
        return promType;
    }
    public int describeContents() { return 0; }

    /**
     * The order desc, promType, promInfo must match the reads in the Parcel constructor. writeList
     * requires each PromInfo to be a type that Parcel can write.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(promType);
        dest.writeList(promInfo);
    }

    public static final Creator<ChildProBean> CREATOR = new Creator<ChildProBean>() {
        @Override
        public ChildProBean createFromParcel(Parcel in) {
            return new ChildProBean(in);
        }

        @Override
        public ChildProBean[] newArray(int size) {
            return new ChildProBean[size];
        }
    };

    /**
     * Starts from a new ArrayList that readList fills, using PromInfo's class loader to rebuild
     * the elements.
     */
    protected ChildProBean(Parcel in) {
        desc = in.readString();
        promType = in.readString();
        promInfo = new ArrayList<>();
        in.readList(promInfo, PromInfo.class.getClassLoader());
    }


}
