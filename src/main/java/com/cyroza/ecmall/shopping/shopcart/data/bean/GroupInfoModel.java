/*
 * Holds one entry of the shopping cart list. This covers shop data (shop info, selection and
 * coupon state, promotion lists, shipping), the layout flags set on the entry, and the group and
 * user fields used when showing a reduced recipient view. It is Parcelable: writeToParcel lays out
 * a flat sequence of values, and both the protected constructor and readFromParcel read that same
 * sequence back in the same order. The three methods must therefore change together. CREATOR
 * builds new instances through the constructor, while readFromParcel refills an existing instance.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoModel implements Parcelable {

    /**
     * gccTicket is not part of the parcel layout, so it is null on any copy rebuilt from a Parcel.
     */
    @Deprecated
    public ShopCartModel.GccTicket gccTicket;
    public boolean   haiWaiGouFlag = false;
    /**
     * Starts at -1 and is carried as an int, so a default instance comes back from a parcel still
     * holding -1.
     */
    public int       item_type     = -1;
    public String isHaiwaiShop;//商家是否是海外店铺
    public String isGome;//是否是自营

    public ShopCartModel.Store3InfoModel shopInfo;
    public int    mainItemCount;
    public int    itemPosition ;     //当前店铺商品在服务器返回列表的位置
    public String shippingId;        //店铺配送方式
    /**
     * A string flag rather than a boolean, so checks must compare the text ("Y" or "N"); null is
     * possible when the server omits it.
     */
    public String shopIsAllSelected; //店铺当前商品选择状态   "Y" 选中 "N" 未选中,
    public String canFetchCoupon;    //是否能获取优惠券,("Y"能，"N"不能)
    /**
     *@deprecated
     *@see  shopTicket
     */
    @Deprecated
    public String canFetchGCCCoupon;//是否能获取GCC优惠券,("Y"能，"N"不能)

    public List<ShopCartModel.PromotionModel> generalPromotions;
    public List<ShopCartModel.GoodsItemInfoModel> goodsItemInfoModels;

    /**
     * A single item, kept apart from the goodsItemInfoModels list; each is parceled on its own.
     */
    public ShopCartModel.GoodsItemInfoModel goodsItemInfoModel;
    /*为了方便做已选判断，加的个字段*/
    public boolean isSelect = false;
    /*是否是大配商品的标签*/
    public boolean isDaPeiGouGoods = false;
    /*此组是否含有大配商品*/
    public boolean hasDapeiGouGoods = false;
    /**
     * 此单品是否是此分类的最后一个
     */
    public boolean isDapeiGouGoodsLast = false;

    public List<ShopCartModel.PromotionModel> shopPromSelectList;

    public boolean isAttendPromotionGoods = false;    //是否有坑位商品参加了促销
    public boolean isAttendPromotionEndGoods = false; //是否是坑位商品参加促销部分的最后一个
    public List<ShopCartModel.PromotionModel> shopPromList;

    public List<ShopCartModel.PromotionModel> shopPromUnappliedList;  //可领取活动
    public List<ShopCartModel.Prom3ManzengModel> shopOrderPromList;

    /**************店铺券信息**********************************/
    /*
    * 新版的店铺券
    * */
    public ShopCartModel.ShopTicket shopTicket;
    public List<ShopCartModel.CouponApplicableGood> itemInfos;

    /**
     * Unlike the other lists, this one is parceled with untyped writeList and readList rather than
     * the typed-list calls.
     */
    public List<RecItemResponse> goodsList;

    public String freeMailTip;
    public boolean isTaoZhuang = false;           //判断显示为套装
    public boolean isLast = false;                //判断是否是最后一个
    public boolean isTop = false;                 //判断显示
    /**
     * Count of items in the group; it is parceled as an int right after isTop.
     */
    public int     tCount                  = 0;             //套装中商品数量
    public String promotionEditLable;

    public String shopIsCanSelect;//店铺中的商品是都有可选项

    public List<ShopCartModel.GoodsItemInfoModel> goodsTaoZhuang;  //套装数组
    public String biJia;//比价神器跳转商品详情的话会存这个字段，

    public String openMemberH5Url;//开通会员的地址
    public String openMemberTip;//开通会员标题

    public boolean topShow;
    public String showFeight;

    //购物栏 共购群权益逻辑
    public String groupId;
    public String userId;//精简对象展示用
    public String userName;
    public String userCount;
    public String addressName;
    //精简对象展示用
    public GetRecObjInfo getRecObjInfo;

    /**
     * Declared here but written last, after gomeKDPProm. Parcel order follows writeToParcel, not
     * the order of declaration.
     */
    public String moduleId;

    //购物车售卖属性
    public ShopCartModel.GomeKDPProm gomeKDPProm;

    /**
     * Leaves every field at its declared default; lists and models stay null until they are set.
     */
    public GroupInfoModel() {

    }

    /**
     * Used by CREATOR. Each read must match the type and position of the matching write in
     * writeToParcel, because a Parcel holds no field names and a single skipped read shifts every
     * value after it.
     */
    protected GroupInfoModel(Parcel in) {
        // Booleans travel as one byte; any nonzero byte reads as true.
        this.haiWaiGouFlag = in.readByte() != 0;
        this.item_type = in.readInt();
        this.isHaiwaiShop = in.readString();
        this.isGome = in.readString();
        // Reads with the loader of the expected class so the nested type can be found. A null
        // shopInfo that was written comes back null.
        this.shopInfo = in.readParcelable(ShopCartModel.Store3InfoModel.class.getClassLoader());
        this.mainItemCount = in.readInt();
        this.itemPosition = in.readInt();
        this.shippingId = in.readString();
        this.shopIsAllSelected = in.readString();
        this.canFetchCoupon = in.readString();
        this.canFetchGCCCoupon = in.readString();
        // Builds a fresh list through the element CREATOR; a list that was written as null comes
        // back as null, not as an empty list.
        this.generalPromotions = in.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.goodsItemInfoModels = in.createTypedArrayList(ShopCartModel.GoodsItemInfoModel.CREATOR);
        this.goodsItemInfoModel = in.readParcelable(ShopCartModel.GoodsItemInfoModel.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
        this.isDaPeiGouGoods = in.readByte() != 0;
        this.hasDapeiGouGoods = in.readByte() != 0;
        this.isDapeiGouGoodsLast = in.readByte() != 0;
        this.shopPromSelectList = in.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.isAttendPromotionGoods = in.readByte() != 0;
        this.isAttendPromotionEndGoods = in.readByte() != 0;
        this.shopPromList = in.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.shopPromUnappliedList = in.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.shopOrderPromList = in.createTypedArrayList(ShopCartModel.Prom3ManzengModel.CREATOR);
        this.shopTicket = in.readParcelable(ShopCartModel.ShopTicket.class.getClassLoader());
        this.itemInfos = in.createTypedArrayList(ShopCartModel.CouponApplicableGood.CREATOR);
        // goodsList gets a new ArrayList that readList then fills, so after reading it is never
        // null, even where null was written.
        this.goodsList = new ArrayList<RecItemResponse>();
        in.readList(this.goodsList, RecItemResponse.class.getClassLoader());
        this.freeMailTip = in.readString();
        this.isTaoZhuang = in.readByte() != 0;
        this.isLast = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.tCount = in.readInt();
        this.promotionEditLable = in.readString();
        this.shopIsCanSelect = in.readString();
        this.goodsTaoZhuang = in.createTypedArrayList(ShopCartModel.GoodsItemInfoModel.CREATOR);
        this.biJia = in.readString();
        this.openMemberH5Url = in.readString();
        this.openMemberTip = in.readString();
        this.topShow = in.readByte() != 0;
        this.showFeight = in.readString();
        this.groupId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userCount = in.readString();
        this.addressName = in.readString();
        // Must stay at this position, between addressName and gomeKDPProm, to match the
        // writeSerializable call.
        this.getRecObjInfo = (GetRecObjInfo) in.readSerializable();
        this.gomeKDPProm = in.readParcelable(ShopCartModel.GomeKDPProm.class.getClassLoader());
        this.moduleId = in.readString();
    }

    /**
     * Fixes the parcel layout that both the constructor and readFromParcel rely on. A new field is
     * appended in all three places at the same position; inserting it in only one place corrupts
     * every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes true as 1 and false as 0, which the readers turn back with != 0.
        dest.writeByte(this.haiWaiGouFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.item_type);
        dest.writeString(this.isHaiwaiShop);
        dest.writeString(this.isGome);
        // writeParcelable records the value's class along with its data, which is why the readers
        // pass a class loader; flags are passed through to the nested objects.
        dest.writeParcelable(this.shopInfo, flags);
        dest.writeInt(this.mainItemCount);
        dest.writeInt(this.itemPosition);
        dest.writeString(this.shippingId);
        dest.writeString(this.shopIsAllSelected);
        dest.writeString(this.canFetchCoupon);
        dest.writeString(this.canFetchGCCCoupon);
        // Writes the element count and then each element through its own writeToParcel; a null
        // list is written so that it reads back as null.
        dest.writeTypedList(this.generalPromotions);
        dest.writeTypedList(this.goodsItemInfoModels);
        dest.writeParcelable(this.goodsItemInfoModel, flags);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDaPeiGouGoods ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDapeiGouGoods ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDapeiGouGoodsLast ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.shopPromSelectList);
        dest.writeByte(this.isAttendPromotionGoods ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAttendPromotionEndGoods ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.shopPromList);
        dest.writeTypedList(this.shopPromUnappliedList);
        dest.writeTypedList(this.shopOrderPromList);
        dest.writeParcelable(this.shopTicket, flags);
        dest.writeTypedList(this.itemInfos);
        // Untyped write that records each element's type; it pairs with readList in both readers.
        dest.writeList(this.goodsList);
        dest.writeString(this.freeMailTip);
        dest.writeByte(this.isTaoZhuang ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tCount);
        dest.writeString(this.promotionEditLable);
        dest.writeString(this.shopIsCanSelect);
        dest.writeTypedList(this.goodsTaoZhuang);
        dest.writeString(this.biJia);
        dest.writeString(this.openMemberH5Url);
        dest.writeString(this.openMemberTip);
        dest.writeByte(this.topShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.showFeight);
        dest.writeString(this.groupId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userCount);
        dest.writeString(this.addressName);
        // Pairs with readSerializable in both readers; this value's serialized form is carried
        // inside the parcel.
        dest.writeSerializable(this.getRecObjInfo);
        dest.writeParcelable(this.gomeKDPProm, flags);
        dest.writeString(this.moduleId);
    }

    /**
     * Same sequence as the protected constructor but applied to this instance, so it overwrites
     * every parcel field, including lists, with what the Parcel holds. gccTicket, which the parcel
     * never carries, keeps its current value.
     */
    public void readFromParcel(Parcel source) {
        this.haiWaiGouFlag = source.readByte() != 0;
        this.item_type = source.readInt();
        this.isHaiwaiShop = source.readString();
        this.isGome = source.readString();
        this.shopInfo = source.readParcelable(ShopCartModel.Store3InfoModel.class.getClassLoader());
        this.mainItemCount = source.readInt();
        this.itemPosition = source.readInt();
        this.shippingId = source.readString();
        this.shopIsAllSelected = source.readString();
        this.canFetchCoupon = source.readString();
        this.canFetchGCCCoupon = source.readString();
        this.generalPromotions = source.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        // Same element type as at 293, only written with its full package name.
        this.goodsItemInfoModels = source.createTypedArrayList(com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel.GoodsItemInfoModel.CREATOR);
        this.goodsItemInfoModel = source.readParcelable(ShopCartModel.GoodsItemInfoModel.class.getClassLoader());
        this.isSelect = source.readByte() != 0;
        this.isDaPeiGouGoods = source.readByte() != 0;
        this.hasDapeiGouGoods = source.readByte() != 0;
        this.isDapeiGouGoodsLast = source.readByte() != 0;
        this.shopPromSelectList = source.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.isAttendPromotionGoods = source.readByte() != 0;
        this.isAttendPromotionEndGoods = source.readByte() != 0;
        this.shopPromList = source.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.shopPromUnappliedList = source.createTypedArrayList(ShopCartModel.PromotionModel.CREATOR);
        this.shopOrderPromList = source.createTypedArrayList(ShopCartModel.Prom3ManzengModel.CREATOR);
        this.shopTicket = source.readParcelable(ShopCartModel.ShopTicket.class.getClassLoader());
        this.itemInfos = source.createTypedArrayList(ShopCartModel.CouponApplicableGood.CREATOR);
        // Like the constructor, it replaces goodsList with a new list rather than adding to the
        // old one.
        this.goodsList = new ArrayList<RecItemResponse>();
        source.readList(this.goodsList, RecItemResponse.class.getClassLoader());
        this.freeMailTip = source.readString();
        this.isTaoZhuang = source.readByte() != 0;
        this.isLast = source.readByte() != 0;
        this.isTop = source.readByte() != 0;
        this.tCount = source.readInt();
        this.promotionEditLable = source.readString();
        this.shopIsCanSelect = source.readString();
        this.goodsTaoZhuang = source.createTypedArrayList(ShopCartModel.GoodsItemInfoModel.CREATOR);
        this.biJia = source.readString();
        this.openMemberH5Url = source.readString();
        this.openMemberTip = source.readString();
        this.topShow = source.readByte() != 0;
        this.showFeight = source.readString();
        this.groupId = source.readString();
        this.userId = source.readString();
        this.userName = source.readString();
        this.userCount = source.readString();
        this.addressName = source.readString();
        this.getRecObjInfo = (GetRecObjInfo) source.readSerializable();
        this.gomeKDPProm = source.readParcelable(ShopCartModel.GomeKDPProm.class.getClassLoader());
        this.moduleId = source.readString();
    }

    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<GroupInfoModel> CREATOR = new Parcelable.Creator<GroupInfoModel>() {
        @Override
        public GroupInfoModel createFromParcel(Parcel source) {
            return new GroupInfoModel(source);
        }

        @Override
        public GroupInfoModel[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new GroupInfoModel[size];
        }
    };
}
