/*
 * Holds one promotion's settings (ids, type, description, coupon label, quality, selected flag,
 * delivery type, a DeliveryAddress and a list of GroupBean) and lets Android carry it through a
 * Parcel. writeToParcel and the Parcel constructor move the nine fields in one fixed sequence that
 * differs from declaration order. CREATOR rebuilds instances through that constructor, and clone
 * copies through Object.clone.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromInfo implements Parcelable,Cloneable{

    private String promId;

    private List<GroupBean> group;

    private String selected;

    private String deliveryType;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    private String quality;

    public void setPromDesc(String promDesc) {
        this.promDesc = promDesc;
    }

    public String getPromDesc() {
        return promDesc;
    }

    private String promDesc;


    public void setPromId(String promId) {
        this.promId = promId;
    }

    public String getPromId() {
        return promId;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPromType() {
        return promType;
    }

    public void setPromType(String promType) {
        this.promType = promType;
    }


    private String promType;

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    private DeliveryAddress deliveryAddress;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.promId);
        // writeTypedList stores a length followed by each GroupBean's own parcel data, and
        // createTypedArrayList turns a written null back into null.
        dest.writeTypedList(this.group);
        dest.writeString(this.selected);
        dest.writeString(this.promType);
        dest.writeString(this.deliveryType);
        // writeParcelable records the concrete class name, so the read side supplies
        // DeliveryAddress's class loader to resolve it.
        dest.writeParcelable(this.deliveryAddress, flags);
        dest.writeString(this.promDesc);
        dest.writeString(this.couponLabel);
        dest.writeString(this.quality);
    }

    public PromInfo() {
    }

    /**
     * Reads fields strictly in the sequence writeToParcel wrote them. The Parcel holds no field
     * names, so a mismatch shifts values without any error.
     */
    protected PromInfo(Parcel in) {
        this.promId = in.readString();
        this.group = in.createTypedArrayList(GroupBean.CREATOR);
        this.selected = in.readString();
        this.promType = in.readString();
        this.deliveryType = in.readString();
        this.deliveryAddress = in.readParcelable(DeliveryAddress.class.getClassLoader());
        this.promDesc = in.readString();
        this.couponLabel = in.readString();
        this.quality = in.readString();
    }

    public static final Parcelable.Creator<PromInfo> CREATOR = new Parcelable.Creator<PromInfo>() {
        @Override
        public PromInfo createFromParcel(Parcel source) {
            return new PromInfo(source);
        }

        @Override
        public PromInfo[] newArray(int size) {
            return new PromInfo[size];
        }
    };

    @Override
    public PromInfo clone() throws CloneNotSupportedException {
        PromInfo prom = null;
        try {
            // Object.clone copies field references, so the copy shares the same group list and
            // DeliveryAddress with the original, and changes to those objects show in both.
            prom = (PromInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return prom;
    }

    public String getCouponLabel() {
        return couponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        this.couponLabel = couponLabel;
    }

    private String couponLabel;
}
