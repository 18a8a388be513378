/*
 * Parcelable, cloneable group made of a group id, a selection flag, a delivery address and the
 * list of gift PromEntity objects that belong to the group.
 */
package cn.cyroza.staff.buss.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupBean implements Parcelable ,Cloneable{
    /**
     * 地址
     */
    private DeliveryAddress deliveryAddress;
    /**
     * 物流方式选中
     */
    private String selected;
    /**
     * 赠品
     */
    private List<PromEntity> promEntity;
    private String groupId;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setPromEntity(List<PromEntity> promEntity) {
        this.promEntity = promEntity;
    }
    public List<PromEntity> getPromEntity() {
        return promEntity;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as groupId, gifts, selected, address, and the Parcel constructor reads them in
        // the same order. The gifts go through writeTypedList, so they come back as a new list
        // built by PromEntity.CREATOR.
        dest.writeString(this.groupId);
        dest.writeTypedList(this.promEntity);
        dest.writeString(this.selected);
        // Written as a nested Parcelable and restored by readParcelable with DeliveryAddress's
        // class loader; a null address comes back null.
        dest.writeParcelable(this.deliveryAddress, flags);
    }

    public GroupBean() {
    }

    protected GroupBean(Parcel in) {
        this.groupId = in.readString();
        this.promEntity = in.createTypedArrayList(PromEntity.CREATOR);
        this.selected = in.readString();
        this.deliveryAddress = in.readParcelable(DeliveryAddress.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    /**
     * super.clone makes a shallow copy, so the clone shares the original's PromEntity list and
     * DeliveryAddress object, and a change made through one is seen by the other. Because the
     * class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public GroupBean clone() throws CloneNotSupportedException {
        GroupBean groupBean = null;
        try {
            groupBean = (GroupBean) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return groupBean;
    }
}
