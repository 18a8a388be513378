/*
 * Bundles the context for creating an order into one Parcelable: card, user, address, presale
 * flag, delivery mode and several booleans. The int constants name the allowed values for
 * createOrderType, isPreSell and deliveryType. writeToParcel and the Parcel constructor must list
 * the fields in the same order and with the same primitive kinds, since Parcel decodes by
 * position.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InquireMemberCardInfo implements Parcelable {

    //创建订单类型
    //普通创建订单
    public static final int NORMAL_CREATE_ORDER = 100;
    //加价购创建订单
    public static final int RAISE_PRICE_BUY_CREATE_ORDER = 101;

    //是否预售
    //预售
    public static final int IS_PRE_SEL = 0;
    //非预售
    public static final int NOT_PRE_SEL = 1;

    //配送方式
    //配送
    public static final int DELIVERY = 100;
    //配送安装
    public static final int DELIVERY_INSTALL = 101;
    //上门自提
    public static final int DELIVERY_SELF = 102;


    //会员卡信息key
    public static final String INQUIRE_MEMBER_INFO_KEY = "inquire_member_info_key";

    public String cardId;//会员卡id
    public String userId;//用户id
    public String addressId;//收货地址id
    /**
     * Holds IS_PRE_SEL or NOT_PRE_SEL. A freshly constructed instance defaults to 0, which is
     * IS_PRE_SEL, meaning presale.
     */
    public int isPreSell;//预售 0或者 1
    public String phone;//电话号码
    public String mobileShow;
    /**
     * Meant to hold DELIVERY, DELIVERY_INSTALL or DELIVERY_SELF; nothing here checks the value.
     */
    public int deliveryType;
    public boolean isTemporaryCard;//是否为临时会员卡
    public boolean isOperatorsProduct;//是否是运营商商品

    //是否是增值服务商品
    public boolean isServiceProduct;

    //创建订单类型
    public int createOrderType;

    //临时会员卡id
    public String tempCardId;

    /**
     * A nested Parcelable written with writeParcelable, so a null value round-trips as null.
     */
    public AddressUserInfo temporaryAddressUserInfo;//临时地址

    public String fromStoreDistribution;

    public boolean isFullHandSel;

    //积分抵现
    public boolean isMemberScore;


    //延保相关字段
    public boolean isYanbao;

    public static final Creator<InquireMemberCardInfo> CREATOR = new Creator<InquireMemberCardInfo>() {
        @Override
        public InquireMemberCardInfo createFromParcel(Parcel in) {
            return new InquireMemberCardInfo(in);
        }

        @Override
        public InquireMemberCardInfo[] newArray(int size) {
            return new InquireMemberCardInfo[size];
        }
    };

    public static final String TYPE_SUBSCRIPTION_CHARGE = "type_subscription_charge";

    public static final String TYPE_BUILD_AND_DISTRIBUTION = "type_build_and_distribution";


    public InquireMemberCardInfo() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardId);
        dest.writeString(this.userId);
        dest.writeString(this.addressId);
        dest.writeInt(this.isPreSell);
        dest.writeString(this.phone);
        dest.writeString(this.mobileShow);
        dest.writeInt(this.deliveryType);
        // Booleans travel as single bytes, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isTemporaryCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOperatorsProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isServiceProduct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.createOrderType);
        dest.writeString(this.tempCardId);
        // Passing flags on lets the nested AddressUserInfo write with the same flags as this
        // object.
        dest.writeParcelable(this.temporaryAddressUserInfo, flags);
        dest.writeString(this.fromStoreDistribution);
        dest.writeByte(this.isFullHandSel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMemberScore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isYanbao ? (byte) 1 : (byte) 0);
    }

    protected InquireMemberCardInfo(Parcel in) {
        this.cardId = in.readString();
        this.userId = in.readString();
        this.addressId = in.readString();
        this.isPreSell = in.readInt();
        this.phone = in.readString();
        this.mobileShow = in.readString();
        this.deliveryType = in.readInt();
        this.isTemporaryCard = in.readByte() != 0;
        this.isOperatorsProduct = in.readByte() != 0;
        this.isServiceProduct = in.readByte() != 0;
        this.createOrderType = in.readInt();
        this.tempCardId = in.readString();
        // The AddressUserInfo class loader lets readParcelable find that class's CREATOR when it
        // rebuilds the nested address.
        this.temporaryAddressUserInfo = in.readParcelable(AddressUserInfo.class.getClassLoader());
        this.fromStoreDistribution = in.readString();
        this.isFullHandSel = in.readByte() != 0;
        this.isMemberScore = in.readByte() != 0;
        // This must stay the last read, mirroring the last write of isYanbao.
        this.isYanbao = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
