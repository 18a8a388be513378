/*
 * Holds one customer's address, contact, card, balance and coordinate fields, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, and CREATOR rebuilds instances from that stream. A
 * field added to only one side shifts every later value. Booleans travel as single bytes, 1 for
 * true and 0 for false.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressUserInfo implements Parcelable {

    /**
     * Extra key for passing a selected instance back, used together with the result code below.
     */
    public static final String SELECT_MEMBER_INFO_KEY = "select_member_info_key";  // 返回
    public static final int SELECT_MEMBER_RESULT_CODE = 100; // 客户选择页结果Code

    public boolean isChecked;
    public String id; //地址Id
    public String address;  // 详细地址
    public String mobile; // 手机号码
    public String mobileShow;
    public String provinceId; //省级id
    public String provinceName; //省级名称
    public String cityId; //市级id
    public String cityName; // 市级名称
    public String districtId; //区级id
    public String districtName; //区级名称
    public String townId; //镇级id
    public String townName; //镇级名称
    public String name; //客户姓名


    public String cardId;
    public String cardName; //客户姓名
    public String cardPhone;


    public boolean isTemporaryCard; //是否临时卡
    public boolean isHaveAddress;//用于判断是否有地址
    public String userId; // 用户ID
    public String tempCardId; //临时卡号

    public String deskSurplusAmount;
    public String scanSurplusAmount; // 剩余保存
    public String surplusAmount; //剩余保存

    public String meiBean; //美豆信息
    public String longitude; // 经度
    public String latitude; //纬度

    @Override
    public String toString() {
        // Prints each field except the three card fields, with string values in quotes.
        return "AddressUserInfo{" +
                "isChecked=" + isChecked +
                ", id='" + id + '\'' +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileShow='" + mobileShow + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtId='" + districtId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", townId='" + townId + '\'' +
                ", townName='" + townName + '\'' +
                ", name='" + name + '\'' +
                ", isTemporaryCard=" + isTemporaryCard +
                ", isHaveAddress=" + isHaveAddress +
                ", userId='" + userId + '\'' +
                ", tempCardId='" + tempCardId + '\'' +
                ", deskSurplusAmount='" + deskSurplusAmount + '\'' +
                ", scanSurplusAmount='" + scanSurplusAmount + '\'' +
                ", surplusAmount='" + surplusAmount + '\'' +
                ", meiBean='" + meiBean + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the stream layout. The three card fields are written after
        // tempCardId rather than where they are declared, and the constructor below reads them at
        // that same point.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeString(this.mobileShow);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.townId);
        dest.writeString(this.townName);
        dest.writeString(this.name);
        dest.writeByte(this.isTemporaryCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHaveAddress ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.tempCardId);
        dest.writeString(this.cardId);
        dest.writeString(this.cardName);
        dest.writeString(this.cardPhone);
        dest.writeString(this.deskSurplusAmount);
        dest.writeString(this.scanSurplusAmount);
        dest.writeString(this.surplusAmount);
        dest.writeString(this.meiBean);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }

    /**
     * Leaves every field null or false, for the caller to fill in.
     */
    public AddressUserInfo() {
    }

    protected AddressUserInfo(Parcel in) {
        // Any non-zero byte reads as true. Each read must match writeToParcel type for type and
        // position for position, or every field after the mismatch gets the wrong value.
        this.isChecked = in.readByte() != 0;
        this.id = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.mobileShow = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.districtId = in.readString();
        this.districtName = in.readString();
        this.townId = in.readString();
        this.townName = in.readString();
        this.name = in.readString();
        this.isTemporaryCard = in.readByte() != 0;
        this.isHaveAddress = in.readByte() != 0;
        this.userId = in.readString();
        this.tempCardId = in.readString();
        this.cardId = in.readString();
        this.cardName = in.readString();
        this.cardPhone = in.readString();
        this.deskSurplusAmount = in.readString();
        this.scanSurplusAmount = in.readString();
        this.surplusAmount = in.readString();
        this.meiBean = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AddressUserInfo> CREATOR = new Parcelable.Creator<AddressUserInfo>() {
        @Override
        public AddressUserInfo createFromParcel(Parcel source) {
            return new AddressUserInfo(source);
        }

        @Override
        public AddressUserInfo[] newArray(int size) {
            return new AddressUserInfo[size];
        }
    };
}
