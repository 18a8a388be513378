/*
 * Describes one group of promotions of a single type, with its text and PromInfo entries, and can
 * cross Android component boundaries as a Parcelable.
 */
package cn.cyroza.staff.buss.createorder.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import java.util.List;

/**
 * @Package cn.cyroza.staff.buss.createorder.promotion.model
 * @Description: 赠品（优惠券，购物劵）促销信息
 */
public class PromItemInfo implements Parcelable {
    private String desc;//赠品的描述
    private List<PromInfo> promInfo;//具体的促销信息对象
    private String promType;//促销类型

    public PromItemInfo() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<PromInfo> getPromInfo() {
        return promInfo;
    }

    public void setPromInfo(List<PromInfo> promInfo) {
        this.promInfo = promInfo;
    }

    public String getPromType() {
        return promType;
    }

    public void setPromType(String promType) {
        this.promType = promType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly: desc, then the typed list,
        // then promType; a field added in one place but not the other misreads every later value.
        dest.writeString(desc);
        dest.writeTypedList(promInfo);
        dest.writeString(promType);
    }

    protected PromItemInfo(Parcel in) {
        desc = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        promInfo = in.createTypedArrayList(PromInfo.CREATOR);
        promType = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<PromItemInfo> CREATOR = new Creator<PromItemInfo>() {
        @Override
        public PromItemInfo createFromParcel(Parcel in) {
            return new PromItemInfo(in);
        }

        @Override
        public PromItemInfo[] newArray(int size) {
            return new PromItemInfo[size];
        }
    };
}
