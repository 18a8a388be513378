/*
 * Models the shopping cart response and every nested record it is built from, and lets each of
 * them move between Android components as a Parcel. ShopCartModel sits at the top: its
 * shopCartInfoList holds per-store ShopStoreInfoModel entries, whose normalCartGroups hold
 * GoodsTypePromotion groups of GoodsItemInfoModel goods, and each level carries its own promotion,
 * coupon and service records. Every Parcelable class writes its fields in a fixed sequence in
 * writeToParcel and reads them back in that same sequence in a Parcel constructor, which its
 * static CREATOR calls. ShopCartModel also has readFromParcel, which repeats its read sequence on
 * an existing object. The plain Serializable records travel inside their parents through writeList
 * and readList, and ServicesInfos.clone copies its selectable service list entry by entry.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.mobile.frame.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Root of the cart tree, parceled as a whole. Most amounts, counts and flags are kept as strings
 * exactly as received, such as "0" or "1", so callers must compare them as text or parse them
 * before doing arithmetic. Nothing inherited from BaseResponse is written or read by this class's
 * parcel code, so inherited fields come back as the BaseResponse no-arg constructor leaves them.
 */
public class ShopCartModel extends BaseResponse implements Parcelable {
    /**
     * A compile-time constant: a static final boolean is inlined into the code that reads it and
     * is never part of the parcel, so changing its value needs every class that reads it to be
     * rebuilt.
     */
    public static final boolean isOpenPanGu = true; //庞古开关

    /**
     * A string flag, so "0" and "1" must be compared as text; it is null when the response left it
     * out.
     */
    public String isPanguInterface;// 是否使用大接口，0 小接口，1 大接口

    /**
     * Money values are strings, so formatting such as decimal places stays as received and must be
     * parsed before doing arithmetic.
     */
    public String totalAmount;// 购物车所有商品金额
    /**
     * The cart item count, an int. It is a different field from totalcount among the paging fields
     * below; the two names differ only in letter case, so check which one is meant before using
     * it.
     */
    public int totalCount;// 购物车商品总数
    public String cartDiscountAmount;// 购物车共优惠
    public String normalCartAmount;// 普通购物车金额
    public String haiwaiCartAmount;// 跨境购物车金额
    public String orderAmount;// 购物车选中商品总金额
    public String totalTariff;// 可参与运算的跨境商品税费总计
    public String goodsGroupType;// 参与运算的跨境商品组的类型, 0:表示可以参与运算的跨境商品组 ,1表示无法参与运算的跨境商品组
    public String pagingid;// 用于支付成功页分页

    /**
     * The selected counts for the normal and cross-border carts are strings, while
     * selectTotalCount just below is an int.
     */
    public String normalCartSelectedCount;
    public String haiwaiCartSelectedCount;
    public String cartIsAllSelected;//购物车是否全选,0：不全选,1：全选
    public int selectTotalCount;
    public List<PromotionModel> orderPromList; //优惠信息
    public List<ShopStoreInfoModel> shopCartInfoList; //购物车普通商品列表
    /**
     * GlobalInfos is only Serializable, not Parcelable, so this list is sent with writeList and
     * readList instead of the typed list calls used for the lists around it.
     */
    public List<GlobalInfos> globalInfos; //海淘购物车提示框运算
    public List<GoodsTypePromotion> invalidGoodsGroups; //失效商品组
    /**
     * Declared as ArrayList rather than List and written with writeList, so each RecItemResponse
     * goes through Parcel's generic value encoding and is read back using RecItemResponse's class
     * loader.
     */
    public ArrayList<RecItemResponse> goodsList;
    public ShopCartBagInfo bagInfo; //红包信息
    public String isShowBagInfo; //是否显示红包信息，0不显示,1显示
    public String showFeight; //是否显示海淘运费
    public String freightUrl; //海淘运费地址
    public String version; //移动购物车版本
    public String moduleId;
    public String mobile; //游客显示支持货到付款手机号
    public String email; //游客显示支持货到付款邮箱
    /**
     * The two booleans here each go into the parcel as a single byte.
     */
    public boolean isFinishedFlashBuyConfig;
    public boolean isShowCaptcha;
    public String isVirtualGroupon;
    public String successMessage;
    public String hasPrometion;
    public String markedWords;
    public String prometionURL;
    public String prometionTitle;

    //推荐分页信息
    public int size;
    public int pageSize;
    public int totalPage; //总页数
    /**
     * The recommendation record count, not the cart's totalCount above; both ints are in the
     * parcel, each at its own position.
     */
    public int totalcount; //总记录数
    public int currentPage;
    //透出信息
    public String bn;
    public String abv;
    public String bid;
    public String abid;
    public String maima_param;//买啊算法参数
    /**
     * A typed list of GoodsRecommand. It is the last item in the cart parcel, and a null list is
     * read back as null.
     */
    public List<GoodsRecommand> promProductions;//推荐列表
    public DictionaryBean commonDataVo;//礼品卡系统化参数
    public String crossBorderJumpUrl;//跨境跳转地址
    public String checkoutDesc;//跨境结算描述

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds a ShopCartModel from a
     * parcel. createFromParcel hands the parcel to the protected constructor, and newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ShopCartModel> CREATOR = new Parcelable.Creator<ShopCartModel>() {
        @Override
        public ShopCartModel createFromParcel(Parcel source) {return new ShopCartModel(source);}

        @Override
        public ShopCartModel[] newArray(int size) {return new ShopCartModel[size];}
    };

    /**
     * Leaves every field at its Java default (null, 0 or false), for building a model in code
     * rather than from a parcel.
     */
    public ShopCartModel() {
    }

    /**
     * A parcel holds no field names, only values in sequence, so this order is the whole format.
     * readFromParcel and the Parcel constructor must read the same types in the same order. For
     * example, swapping the two writeInt calls would quietly exchange totalCount and
     * selectTotalCount on the reading side, and putting a writeString where a writeInt stood would
     * shift every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isPanguInterface);
        // The two int counts come straight after the first string, before the other amounts, which
        // is not the order the fields are declared in; the readers follow this write order, not
        // the declarations.
        dest.writeInt(this.totalCount);
        dest.writeInt(this.selectTotalCount);
        dest.writeString(this.pagingid);
        dest.writeString(this.totalAmount);
        dest.writeString(this.cartDiscountAmount);
        dest.writeString(this.orderAmount);
        dest.writeString(this.cartIsAllSelected);
        dest.writeString(this.totalTariff);
        dest.writeString(this.goodsGroupType);
        dest.writeString(this.haiwaiCartSelectedCount);
        dest.writeString(this.haiwaiCartAmount);
        dest.writeString(this.normalCartSelectedCount);
        dest.writeString(this.normalCartAmount);
        // writeTypedList writes the element count and then each element's own writeToParcel, with
        // no class name. A null list is written as a count of -1, and createTypedArrayList turns
        // that back into null.
        dest.writeTypedList(this.orderPromList);
        dest.writeTypedList(this.shopCartInfoList);
        // writeList tags each element with its type. GlobalInfos entries are Serializable, so each
        // one is written with Java serialization. A null list is written as -1; the readers first
        // create an empty ArrayList and read nothing into it, so null comes back as an empty list.
        dest.writeList(this.globalInfos);
        dest.writeTypedList(this.invalidGoodsGroups);
        dest.writeList(this.goodsList);
        // writeParcelable writes the class name before the contents, so the reader can rebuild a
        // ShopCartBagInfo, or get null back when bagInfo was null. The flags value is passed on
        // unchanged.
        dest.writeParcelable(this.bagInfo, flags);
        dest.writeString(this.isShowBagInfo);
        dest.writeString(this.showFeight);
        dest.writeString(this.freightUrl);
        dest.writeString(this.version);
        dest.writeString(this.moduleId);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        // true is written as the byte 1 and false as 0; the readers treat any non-zero byte as
        // true.
        dest.writeByte(this.isFinishedFlashBuyConfig ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCaptcha ? (byte) 1 : (byte) 0);
        dest.writeString(this.isVirtualGroupon);
        dest.writeString(this.hasPrometion);
        dest.writeString(this.markedWords);
        dest.writeString(this.prometionURL);
        dest.writeString(this.prometionTitle);
        // The five paging ints are written in the order size, pageSize, totalPage, totalcount,
        // currentPage, and the readers must use the same order.
        dest.writeInt(this.size);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.totalcount);
        dest.writeInt(this.currentPage);
        // The four short-named strings are written between the paging ints and maima_param; only
        // their position in this sequence matters to the readers.
        dest.writeString(this.bn);
        dest.writeString(this.abv);
        dest.writeString(this.bid);
        dest.writeString(this.abid);
        dest.writeString(this.maima_param);
        dest.writeTypedList(this.promProductions);
    }

    /**
     * Refills an existing object from a parcel using the same read sequence as the protected
     * constructor. The two bodies are separate copies, so a change to writeToParcel has to be made
     * in both. Every field it reads is overwritten and each list is replaced with a new instance;
     * fields it does not read keep whatever values they had before the call.
     */
    public void readFromParcel(Parcel in) {
        this.isPanguInterface = in.readString();
        this.totalCount = in.readInt();
        this.selectTotalCount = in.readInt();
        this.pagingid = in.readString();
        this.totalAmount = in.readString();
        this.cartDiscountAmount = in.readString();
        this.orderAmount = in.readString();
        this.cartIsAllSelected = in.readString();
        this.totalTariff = in.readString();
        this.goodsGroupType = in.readString();
        this.haiwaiCartSelectedCount = in.readString();
        this.haiwaiCartAmount = in.readString();
        this.normalCartSelectedCount = in.readString();
        this.normalCartAmount = in.readString();
        // createTypedArrayList builds each element through the given CREATOR, which matches
        // writeTypedList on the writing side; a count of -1 gives null.
        this.orderPromList = in.createTypedArrayList(PromotionModel.CREATOR);
        this.shopCartInfoList = in.createTypedArrayList(ShopStoreInfoModel.CREATOR);
        // readList appends to the list it is given and does not create one, so a new empty
        // ArrayList is assigned first. If the writer stored a null list, nothing is read and the
        // field stays an empty list.
        this.globalInfos = new ArrayList<GlobalInfos>();
        // The class loader lets Parcel's generic value reader find the app's own classes for the
        // tagged entries written by writeList.
        in.readList(this.globalInfos, GlobalInfos.class.getClassLoader());
        this.invalidGoodsGroups = in.createTypedArrayList(GoodsTypePromotion.CREATOR);
        this.goodsList = new ArrayList<RecItemResponse>();
        in.readList(this.goodsList, RecItemResponse.class.getClassLoader());
        // Returns null when the writer stored a null bagInfo, because writeParcelable then wrote
        // no class name.
        this.bagInfo = in.readParcelable(ShopCartBagInfo.class.getClassLoader());
        this.isShowBagInfo = in.readString();
        this.showFeight = in.readString();
        this.freightUrl = in.readString();
        this.version = in.readString();
        this.moduleId = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        // The byte written as 1 reads back as true and 0 as false; any other non-zero byte would
        // also read as true.
        this.isFinishedFlashBuyConfig = in.readByte() != 0;
        this.isShowCaptcha = in.readByte() != 0;
        this.isVirtualGroupon = in.readString();
        this.hasPrometion = in.readString();
        this.markedWords = in.readString();
        this.prometionURL = in.readString();
        this.prometionTitle = in.readString();
        this.size = in.readInt();
        this.pageSize = in.readInt();
        this.totalPage = in.readInt();
        this.totalcount = in.readInt();
        // currentPage is the last of the five paging ints, read in the order they were written.
        this.currentPage = in.readInt();
        this.bn = in.readString();
        this.abv = in.readString();
        this.bid = in.readString();
        this.abid = in.readString();
        this.maima_param = in.readString();
        this.promProductions = in.createTypedArrayList(GoodsRecommand.CREATOR);
    }

    /**
     * Called from CREATOR.createFromParcel to build a new instance. It reads the same sequence as
     * readFromParcel, on an object whose other fields start at their defaults, and the implicit
     * super() call sets up the inherited part first.
     */
    protected ShopCartModel(Parcel in) {
        this.isPanguInterface = in.readString();
        this.totalCount = in.readInt();
        this.selectTotalCount = in.readInt();
        this.pagingid = in.readString();
        this.totalAmount = in.readString();
        this.cartDiscountAmount = in.readString();
        this.orderAmount = in.readString();
        this.cartIsAllSelected = in.readString();
        this.totalTariff = in.readString();
        this.goodsGroupType = in.readString();
        this.haiwaiCartSelectedCount = in.readString();
        this.haiwaiCartAmount = in.readString();
        this.normalCartSelectedCount = in.readString();
        this.normalCartAmount = in.readString();
        this.orderPromList = in.createTypedArrayList(PromotionModel.CREATOR);
        this.shopCartInfoList = in.createTypedArrayList(ShopStoreInfoModel.CREATOR);
        // As in readFromParcel, the list is created before readList fills it, so a null written
        // list ends up as an empty one.
        this.globalInfos = new ArrayList<GlobalInfos>();
        in.readList(this.globalInfos, GlobalInfos.class.getClassLoader());
        this.invalidGoodsGroups = in.createTypedArrayList(GoodsTypePromotion.CREATOR);
        this.goodsList = new ArrayList<RecItemResponse>();
        in.readList(this.goodsList, RecItemResponse.class.getClassLoader());
        // This and every later read must stay in step with writeToParcel; reading one item too few
        // here would shift isShowBagInfo and everything after it.
        this.bagInfo = in.readParcelable(ShopCartBagInfo.class.getClassLoader());
        this.isShowBagInfo = in.readString();
        this.showFeight = in.readString();
        this.freightUrl = in.readString();
        this.version = in.readString();
        this.moduleId = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.isFinishedFlashBuyConfig = in.readByte() != 0;
        this.isShowCaptcha = in.readByte() != 0;
        this.isVirtualGroupon = in.readString();
        this.hasPrometion = in.readString();
        this.markedWords = in.readString();
        this.prometionURL = in.readString();
        this.prometionTitle = in.readString();
        this.size = in.readInt();
        this.pageSize = in.readInt();
        this.totalPage = in.readInt();
        this.totalcount = in.readInt();
        this.currentPage = in.readInt();
        this.bn = in.readString();
        this.abv = in.readString();
        this.bid = in.readString();
        this.abid = in.readString();
        this.maima_param = in.readString();
        this.promProductions = in.createTypedArrayList(GoodsRecommand.CREATOR);
    }

    /**
     * Returning 0 declares that the written contents include no file descriptors; every nested
     * class in this file returns 0 as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One goods entry that a store coupon may apply to, kept in ShopStoreInfoModel.itemInfos.
     * count is an int, while totalPrice and selected are strings.
     */
    public static class CouponApplicableGood implements Parcelable {
        /**
         * 商品id
         */
        public String itemId;
        /**
         * sku
         */
        public String skuId;
        /**
         * 商品总价
         */
        public String totalPrice;
        /**
         * 商品数量
         */
        public int count;
        public String selected;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five fields in declaration order; the Parcel constructor reads them back in
         * the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemId);
            dest.writeString(this.skuId);
            dest.writeString(this.totalPrice);
            dest.writeInt(this.count);
            dest.writeString(this.selected);
        }

        public CouponApplicableGood() {
        }

        /**
         * Mirrors writeToParcel read for read; a string written as null comes back as null.
         */
        protected CouponApplicableGood(Parcel in) {
            this.itemId = in.readString();
            this.skuId = in.readString();
            this.totalPrice = in.readString();
            this.count = in.readInt();
            this.selected = in.readString();
        }

        /**
         * Used by createTypedArrayList when ShopStoreInfoModel rebuilds itemInfos.
         */
        public static final Creator<CouponApplicableGood> CREATOR = new Creator<CouponApplicableGood>() {
            @Override
            public CouponApplicableGood createFromParcel(Parcel source) {return new CouponApplicableGood(source);}

            @Override
            public CouponApplicableGood[] newArray(int size) {return new CouponApplicableGood[size];}
        };
    }

    /**
     * A promotion entry kept in ShopStoreInfoModel.shopOrderPromList. shopGiftList holds more
     * instances of this same class, so the data can form a tree, and the parcel code follows it as
     * deep as the data goes.
     */
    public static class Prom3ManzengModel implements Parcelable {
        /**
         * 满赠promType 1满金额 2满数量 3红包满赠
         */
        public String promType;
        /**
         * 优惠券对应标签
         */
        public String promLabel;
        /**
         * 优惠券对应详情
         */
        public String promDesc;
        /**
         * 赠品列表
         */
        public List<Prom3ManzengModel> shopGiftList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three strings come first and the child list last; the private constructor reads
            // in the same order.
            dest.writeString(this.promType);
            dest.writeString(this.promLabel);
            dest.writeString(this.promDesc);
            // writeList writes each child with its class name and then calls that child's own
            // writeToParcel, which in turn writes the child's shopGiftList, so nesting is handled
            // by recursion. A null list comes back as an empty list.
            dest.writeList(this.shopGiftList);
        }

        public Prom3ManzengModel() {
        }

        /**
         * Private, so outside this class instances come from a parcel only through CREATOR.
         * readList uses this class's loader to find the class name stored for each child and
         * rebuilds it through CREATOR, which calls back into this constructor for every nested
         * level.
         */
        private Prom3ManzengModel(Parcel in) {
            this.promType = in.readString();
            this.promLabel = in.readString();
            this.promDesc = in.readString();
            this.shopGiftList = new ArrayList<Prom3ManzengModel>();
            in.readList(this.shopGiftList, Prom3ManzengModel.class.getClassLoader());
        }

        public static final Creator<Prom3ManzengModel> CREATOR = new Creator<Prom3ManzengModel>() {
            public Prom3ManzengModel createFromParcel(Parcel source) {return new Prom3ManzengModel(source);}

            public Prom3ManzengModel[] newArray(int size) {return new Prom3ManzengModel[size];}
        };
    }

    /**
     * 店铺总包
     */
    public static class Store3InfoModel implements Parcelable {
        /**
         * 是否是购物车的店铺，0不是，1是
         */
        public String isMoveTOCheckoutShop;
        /**
         * 商家地址
         */
        public String fnShopUrl;
        /**
         * 商家类型标识
         */
        public String shopType;
        /**
         * bbc商家id
         */
        public String bbcShopId;
        /**
         * bbc商户名称
         */
        public String bbcShopName;
        /**
         * bbc头像
         */
        public String shopIcon;
        /**
         * bbc店铺图片
         */
        public String bbcShopImgURL;
        /**
         * bbc店铺收藏id
         */
        public String shopFavoriteId;
        /**
         * KDP促销店铺类型
         */
        public String kdpPromShopType;

        /**
         * itemIds is a single string here, not a list, unlike the List<String> itemIds in
         * GccTicket.TicketInfo.
         */
        public String itemIds;
        public String bbcShopUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eleven strings in declaration order; the Parcel constructor reads them in the
            // same order, and a null string is written as a null marker and read back as null.
            dest.writeString(this.isMoveTOCheckoutShop);
            dest.writeString(this.fnShopUrl);
            dest.writeString(this.shopType);
            dest.writeString(this.bbcShopId);
            dest.writeString(this.bbcShopName);
            dest.writeString(this.shopIcon);
            dest.writeString(this.bbcShopImgURL);
            dest.writeString(this.shopFavoriteId);
            dest.writeString(this.kdpPromShopType);
            dest.writeString(this.itemIds);
            dest.writeString(this.bbcShopUrl);
        }

        public Store3InfoModel() {
        }

        /**
         * Called by CREATOR, which is used by the readParcelable calls in ShopStoreInfoModel and
         * GoodsItemInfoModel.
         */
        protected Store3InfoModel(Parcel in) {
            this.isMoveTOCheckoutShop = in.readString();
            this.fnShopUrl = in.readString();
            this.shopType = in.readString();
            this.bbcShopId = in.readString();
            this.bbcShopName = in.readString();
            this.shopIcon = in.readString();
            this.bbcShopImgURL = in.readString();
            this.shopFavoriteId = in.readString();
            this.kdpPromShopType = in.readString();
            this.itemIds = in.readString();
            this.bbcShopUrl = in.readString();
        }

        public static final Parcelable.Creator<Store3InfoModel> CREATOR = new Parcelable.Creator<Store3InfoModel>() {
            @Override
            public Store3InfoModel createFromParcel(Parcel source) {return new Store3InfoModel(source);}

            @Override
            public Store3InfoModel[] newArray(int size) {return new Store3InfoModel[size];}
        };
    }

    /**
     * 商家优惠明细
     */
    public static class PromotionModel implements Parcelable {
        /**
         * 优惠Id
         */
        public String promId;
        /**
         * 优惠（折扣/最高减免/满减）
         */
        public String discount;

        /***
         * promType
         * 优惠类型：
         * LIMIT_QUANTITY(安排件数折扣),LIMIT_QUANTITY_REDUCE(按件立减)
         * ORDER_REDUCE(满减)，ORDER_GIFT(满赠)，ORDER_DISCOUNT(满折)，
         * BUY_ONE_FREE(买一赠一)，BUY_ONE_PLUS(挑选组合)，SUIT(优惠套装)
         * LIGHTNING 秒杀
         * POWER_BUY_AA 抢兑
         * (LIMITED_TIME_OFFER秒杀|POWER_BUY_AA抢兑|PRE_SALE预售),List_Price(列表价)
         * PRO_ORDER_DISCOUNT 移动端满折
         */
        public String promType;
        /**
         * 优惠注册码
         */
        public String promFlagCode;
        /**
         * 是否能使用优惠券（0不能，1能）
         */
        public String couponUseStatus;
        /**
         * 促销类型名字（最高减免，满减)
         */
        public String promTypeName;
        /**
         * 优惠互斥信息
         */
        public CouponMutex couponMutex;
        /**
         * 优惠说明
         */
        public String promDesc;
        /**
         * 优惠描述title
         */
        public String promTitle;
        /**
         * 优惠图片
         */
        public String skuThumbImgUrl;
        /**
         * 优惠省了多少钱的描述
         */
        public String promPrice;
        /**
         * 优惠标识
         */
        public String promLabel;
        /**
         * 数量描述
         */
        public String quantityDesc;
        /**
         * 是否灰色 0是灰色，1是正常
         */
        public String isGrayed;
        /**
         * 商品促销标记
         */
        public String promFlag;
        /**
         * “多买多折”、“特价立减”
         */
        public String promSpecialTip;
        /**
         * 选中标记：0没有选中，1选中
         */
        public String selected;
        /**
         * 组合品描述样式列表
         */
        public List<PromDescStyle> promDescStyle;
        /**
         * 选中总划线价
         */
        public String coordinatesAmount;
        /**
         * 套装数量
         */
        public int selectNum;
        /**
         * 最大可选数量
         */
        public int maxNum;
        /**
         * 是否灰显：0灰显不可勾选，1正常可勾选
         */
        public String canSelect;
        /**
         * 活动状态：1：未开始 2：进行中 3：已结束
         */
        public String promState;
        /**
         * 活动状态描述
         */
        public String promStateDesc;
        /**
         * 换购商品列表
         */
        public List<HuaGouModel> huangouLists;
        /**
         * 是否是换购,0不是换购,1是换购
         */
        public String huangouFlag;
        /**
         * 是否显示凑单
         */
        public String isShowCouDan;
        /**
         * KDP促销标记
         */
        public String isKdpPromotion;
        /**
         * 组合品id
         */
        public String activetyId;
        /**
         * 组合品对应的最大套数
         */
        public String coordinatesMaxCount;
        /**
         * 凑单品组合减价
         */
        public String coordinatesReducePrice;
        /**
         * 套装购买件数
         */
        public String coordinatesCount;
        /**
         * 套装购买的错误提示
         */
        public String checkedErrorTip;
        /**
         * 凑单品总库存
         */
        public String coordinateInventoryNum;
        /**
         * 会员标记
         */
        public String memberLabel;
        /**
         * 会员价
         */
        public String vipPrice;
        /**
         * VIP用户试算价
         */
        public String userMemberPrice;
        /**
         * 关联商品快照ID
         */
        public List<String> relCommIds;

        /**
         * The write order does not follow the declarations: promFlagCode is declared right after
         * discount but written after promFlag, and maxNum is written before selectNum. The Parcel
         * constructor follows this write order exactly, so both must be changed together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promId);
            dest.writeString(this.discount);
            dest.writeString(this.promType);
            dest.writeString(this.couponUseStatus);
            dest.writeString(this.promTypeName);
            // couponMutex is written with its class name, so the reader gets a CouponMutex or
            // null.
            dest.writeParcelable(this.couponMutex, flags);
            dest.writeString(this.promDesc);
            dest.writeString(this.skuThumbImgUrl);
            dest.writeString(this.promPrice);
            dest.writeString(this.promTitle);
            dest.writeString(this.promLabel);
            dest.writeString(this.quantityDesc);
            dest.writeString(this.isGrayed);
            dest.writeString(this.promFlag);
            dest.writeString(this.promFlagCode);
            dest.writeString(this.huangouFlag);
            // maxNum and selectNum are the only ints in this sequence; if either is changed to a
            // string, the matching read has to change with it.
            dest.writeInt(this.maxNum);
            dest.writeInt(this.selectNum);
            // huangouLists and promDescStyle hold Serializable classes, so writeList
            // Java-serializes each element. The reader creates empty lists first, so a null list
            // here comes back as an empty list.
            dest.writeList(this.huangouLists);
            dest.writeList(this.promDescStyle);
            dest.writeString(this.coordinatesAmount);
            dest.writeString(this.promSpecialTip);
            dest.writeString(this.selected);
            dest.writeString(this.canSelect);
            dest.writeString(this.promState);
            dest.writeString(this.promStateDesc);
            dest.writeString(this.isShowCouDan);
            dest.writeString(this.isKdpPromotion);
            dest.writeString(this.activetyId);
            dest.writeString(this.coordinatesCount);
            dest.writeString(this.coordinatesMaxCount);
            dest.writeString(this.coordinatesReducePrice);
            dest.writeString(this.checkedErrorTip);
            dest.writeString(this.coordinateInventoryNum);
            dest.writeString(this.memberLabel);
            dest.writeString(this.vipPrice);
            dest.writeString(this.userMemberPrice);
            // writeStringList writes -1 for a null list, and createStringArrayList turns that back
            // into null; an empty list stays empty.
            dest.writeStringList(this.relCommIds);
        }

        public PromotionModel() {
        }

        /**
         * Reads in the write order above, not the declaration order; for example, promFlagCode is
         * read after promFlag.
         */
        protected PromotionModel(Parcel in) {
            this.promId = in.readString();
            this.discount = in.readString();
            this.promType = in.readString();
            this.couponUseStatus = in.readString();
            this.promTypeName = in.readString();
            this.couponMutex = in.readParcelable(CouponMutex.class.getClassLoader());
            this.promDesc = in.readString();
            this.skuThumbImgUrl = in.readString();
            this.promPrice = in.readString();
            this.promTitle = in.readString();
            this.promLabel = in.readString();
            this.quantityDesc = in.readString();
            this.isGrayed = in.readString();
            this.promFlag = in.readString();
            this.promFlagCode = in.readString();
            this.huangouFlag = in.readString();
            this.maxNum = in.readInt();
            this.selectNum = in.readInt();
            // The list is created first because readList only appends; the HuaGouModel loader lets
            // the generic reader resolve the serialized entries.
            this.huangouLists = new ArrayList<HuaGouModel>();
            in.readList(this.huangouLists, HuaGouModel.class.getClassLoader());
            this.promDescStyle = new ArrayList<PromDescStyle>();
            in.readList(this.promDescStyle, PromDescStyle.class.getClassLoader());
            this.coordinatesAmount = in.readString();
            this.promSpecialTip = in.readString();
            this.selected = in.readString();
            this.canSelect = in.readString();
            this.promState = in.readString();
            this.promStateDesc = in.readString();
            this.isShowCouDan = in.readString();
            this.isKdpPromotion = in.readString();
            this.activetyId = in.readString();
            this.coordinatesCount = in.readString();
            this.coordinatesMaxCount = in.readString();
            this.coordinatesReducePrice = in.readString();
            this.checkedErrorTip = in.readString();
            this.coordinateInventoryNum = in.readString();
            this.memberLabel = in.readString();
            this.vipPrice = in.readString();
            this.userMemberPrice = in.readString();
            this.relCommIds = in.createStringArrayList();
        }

        /**
         * Used by the typed list reads in ShopCartModel, GoodsTypePromotion, ShopStoreInfoModel
         * and GoodsItemInfoModel.
         */
        public static final Parcelable.Creator<PromotionModel> CREATOR = new Parcelable.Creator<PromotionModel>() {
            @Override
            public PromotionModel createFromParcel(Parcel source) {return new PromotionModel(source);}

            @Override
            public PromotionModel[] newArray(int size) {return new PromotionModel[size];}
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A key/value pair with no parcel code of its own; when its parent is parceled it goes
         * through Java serialization, with all of its fields included.
         */
        public static class PromDescStyle implements Serializable {
            public String key;
            public String value;
        }

        /**
         * An entry of huangouLists, carried by Java serialization. Every field, the selection
         * flags included, is a string.
         */
        public static class HuaGouModel implements Serializable {
            public String skuName;
            public String skuId;
            public String imgUrl;
            public String productId;
            public String price;
            public String isSelected;
            public String canSelect;
            /**
             * The reason text a non-selectable entry carries alongside canSelect.
             */
            public String unSelectReason;//不可选原因
        }
    }

    /**
     * 优惠互斥
     */
    public static class CouponMutex implements Parcelable {
        /**
         * 互斥文案
         */
        public String title;
        /**
         * 类型
         */
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes title, then type; the Parcel constructor reads them in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.type);
        }

        public CouponMutex() {
        }

        protected CouponMutex(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
        }

        /**
         * Used by readParcelable in PromotionModel, which looks up this field by name.
         */
        public static final Parcelable.Creator<CouponMutex> CREATOR = new Parcelable.Creator<CouponMutex>() {
            @Override
            public CouponMutex createFromParcel(Parcel source) {return new CouponMutex(source);}

            @Override
            public CouponMutex[] newArray(int size) {return new CouponMutex[size];}
        };
    }

    /**
     * 跨境购物车运算价税时使用的品
     */
    public static class GlobalInfos implements Serializable {
        /**
         * A key/value pair. It is only Serializable, so ShopCartModel sends its list with
         * writeList.
         */
        public String key;
        public String value;
    }

    //赠品
    public static class GiftList implements Serializable {
        /**
         * 商品名称
         */
        public String skuName;
        /**
         * 商品图片
         */
        public String imgUrl;
        /**
         * 商品是否可选中
         */
        public String canSelect;
        /**
         * 商品是否选中
         */
        public String isSelected;
        /**
         * 赠品类型
         */
        public String goodsType;
        /**
         * Starts as false in every new instance. It is not transient, so it is included when a
         * GiftList is Java-serialized inside GoodsItemInfoModel.giftPromSelectList.
         */
        public boolean isfirst = false;
    }

    /**
     * 赠品促销选择列表
     */
    public static class GiftPromSelectList implements Serializable {
        /**
         * 是否可用
         */
        public String canSelect;
        /**
         * 是否选中 0不选中，1选中
         */
        public String isSelected;
        /**
         * 赠品列表
         */
        public List<GiftList> giftList;
        //赠品促销ID
        public String promId;
    }

    /**
     * KDP促销信息
     */
    public static class GomeKDPProm implements Parcelable {
        /**
         * 促销id
         */
        public String promId;
        /**
         * 促销描述
         */
        public String promDesc;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes promId, then promDesc; the Parcel constructor reads them back in the same order,
         * and ShopStoreInfoModel writes this object with its class name so it can come back as
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promId);
            dest.writeString(this.promDesc);
        }

        public GomeKDPProm() {
        }

        protected GomeKDPProm(Parcel in) {
            this.promId = in.readString();
            this.promDesc = in.readString();
        }

        public static final Parcelable.Creator<GomeKDPProm> CREATOR = new Parcelable.Creator<GomeKDPProm>() {
            @Override
            public GomeKDPProm createFromParcel(Parcel source) {return new GomeKDPProm(source);}

            @Override
            public GomeKDPProm[] newArray(int size) {return new GomeKDPProm[size];}
        };
    }

    /**
     * 套装中的商品
     */
    public static class SuitItem implements Parcelable {
        //套装商品名称
        public String itemName;
        //套装商品数量
        public String itemQuantity;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * itemQuantity is a string, written after itemName in declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemName);
            dest.writeString(this.itemQuantity);
        }

        public SuitItem() {
        }

        protected SuitItem(Parcel in) {
            this.itemName = in.readString();
            this.itemQuantity = in.readString();
        }

        public static final Parcelable.Creator<SuitItem> CREATOR = new Parcelable.Creator<SuitItem>() {
            @Override
            public SuitItem createFromParcel(Parcel source) {return new SuitItem(source);}

            @Override
            public SuitItem[] newArray(int size) {return new SuitItem[size];}
        };
    }

    /**
     * 套装分类信息
     */
    public static class SuitInfo implements Parcelable {
        /**
         * 套装选择分类名称
         */
        public String suitCategoryName;
        /**
         * 套装商品列表
         */
        public List<SuitItem> suitItemList;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The category name comes first, then the typed SuitItem list; a null suitItemList is
         * written as -1 and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.suitCategoryName);
            dest.writeTypedList(this.suitItemList);
        }

        public SuitInfo() {
        }

        protected SuitInfo(Parcel in) {
            this.suitCategoryName = in.readString();
            this.suitItemList = in.createTypedArrayList(SuitItem.CREATOR);
        }

        public static final Parcelable.Creator<SuitInfo> CREATOR = new Parcelable.Creator<SuitInfo>() {
            @Override
            public SuitInfo createFromParcel(Parcel source) {return new SuitInfo(source);}

            @Override
            public SuitInfo[] newArray(int size) {return new SuitInfo[size];}
        };
    }

    /**
     * 购物车服务列表中的可选中列表
     */
    public static class Add_Value_Service_Select implements Parcelable, Cloneable {
        /**
         * 服务子状态
         */
        public String skuFlag;
        /**
         * 服务子类型名称
         */
        public String serviceDesc;
        /**
         * 服务子类型价格
         */
        public String servicePrice;
        /**
         * 服务子类型选中状态
         */
        public String selected;
        /**
         * 服务子类型商品ID
         */
        public String serviceProductId;
        /**
         * 服务子类型skuId
         */
        public String serviceSkuId;
        /**
         * 服务项目编号
         */
        public String serviceSkuNo;
        /**
         * 服务项目的商品项id
         */
        public String commerceItemId;
        /**
         * 服务类型
         */
        public String serviceType;

        /**
         * Sent as a typed list of SuitInfo in this class's parcel code; clone does not copy this
         * list, so a clone shares it with its source.
         */
        public List<ShopCartModel.SuitInfo> suitInfoList;
        //会员标记
        public String memberLabel;
        //会员试算价
        public String vipServicePrice;

        /**
         * Object.clone copies each field: strings are shared, which does no harm since they cannot
         * change, but suitInfoList points to the same list in both objects, so changing that list
         * through either one shows in both. The class implements Cloneable, so super.clone does
         * not throw here and the null-returning catch branch is not taken.
         */
        @Override
        protected Object clone() {
            Add_Value_Service_Select add_value_service_select = null;
            try {
                add_value_service_select = (Add_Value_Service_Select) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return add_value_service_select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is serviceProductId, serviceSkuId, serviceDesc, servicePrice, selected,
         * commerceItemId, serviceType, skuFlag, serviceSkuNo, vipServicePrice, memberLabel, and
         * then the list. This is not the declaration order, and the Parcel constructor must follow
         * it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serviceProductId);
            dest.writeString(this.serviceSkuId);
            dest.writeString(this.serviceDesc);
            dest.writeString(this.servicePrice);
            dest.writeString(this.selected);
            dest.writeString(this.commerceItemId);
            dest.writeString(this.serviceType);
            dest.writeString(this.skuFlag);
            dest.writeString(this.serviceSkuNo);
            dest.writeString(this.vipServicePrice);
            dest.writeString(this.memberLabel);
            dest.writeTypedList(this.suitInfoList);
        }

        public Add_Value_Service_Select() {
        }

        /**
         * Reads in the write order; suitInfoList comes last and is rebuilt through
         * SuitInfo.CREATOR.
         */
        protected Add_Value_Service_Select(Parcel in) {
            this.serviceProductId = in.readString();
            this.serviceSkuId = in.readString();
            this.serviceDesc = in.readString();
            this.servicePrice = in.readString();
            this.selected = in.readString();
            this.commerceItemId = in.readString();
            this.serviceType = in.readString();
            this.skuFlag = in.readString();
            this.serviceSkuNo = in.readString();
            this.vipServicePrice = in.readString();
            this.memberLabel = in.readString();
            this.suitInfoList = in.createTypedArrayList(ShopCartModel.SuitInfo.CREATOR);
        }

        public static final Parcelable.Creator<Add_Value_Service_Select> CREATOR = new Parcelable.Creator<Add_Value_Service_Select>() {
            @Override
            public Add_Value_Service_Select createFromParcel(Parcel source) {return new Add_Value_Service_Select(source);}

            @Override
            public Add_Value_Service_Select[] newArray(int size) {return new Add_Value_Service_Select[size];}
        };
    }

    /**
     * 服务大类
     */
    public static class ServicesInfos implements Parcelable, Cloneable {
        /**
         * 服务类型名称 服务项目
         */
        public String serviceType;
        /**
         * 服务项目选中的position
         */
        public int itemSelectId = -1;
        /**
         * 服务描述
         */
        public String serviceDesc;
        /**
         * 服务icon
         */
        public String serviceIcon;
        /**
         * 服务跳转的url
         */
        public String serviceInfoUrl;
        /**
         * 服务分类id
         */
        public String serviceCategoryId;
        /**
         * 服务大类类型
         */
        public String bigType;
        /**
         * 套装标记
         */
        public String suitFlag;
        /**
         * 可选型小类
         */
        public List<Add_Value_Service_Select> canSelectServices;

        /**
         * Returns a copy whose canSelectServices is a new list of cloned entries, so changing
         * selected on one of the copy's entries leaves the source alone. For example, a source
         * with three entries gives a copy with a new list of three new objects, but each pair
         * still shares its suitInfoList, because the entry clone is shallow. When
         * ListUtils.isEmpty reports the list empty, the copy keeps the source's list reference.
         */
        @Override
        public Object clone() {
            ServicesInfos servicesInfos = null;
            try {
                // After super.clone, the copy's canSelectServices still points to the source's
                // list until it is replaced below.
                servicesInfos = (ServicesInfos) super.clone();
                // 深拷贝可选服务列表
                if (!ListUtils.isEmpty(servicesInfos.canSelectServices)) {
                    List<ShopCartModel.Add_Value_Service_Select> add_value_service_selectList = new ArrayList<ShopCartModel.Add_Value_Service_Select>();
                    // Loops over this object's own list; at this point it is the same list the
                    // check above looked at, so the size checked and the size looped over agree.
                    for (int i = 0; i < canSelectServices.size(); i++) {
                        // The cast is needed because clone returns Object. The protected clone can
                        // be called here because both classes are in the same package.
                        ShopCartModel.Add_Value_Service_Select add_value_service_select = (ShopCartModel.Add_Value_Service_Select) canSelectServices.get(i).clone();
                        add_value_service_selectList.add(add_value_service_select);
                    }
                    // Only the copy's reference is replaced; the source keeps its original list.
                    servicesInfos.canSelectServices = add_value_service_selectList;
                }
            } catch (CloneNotSupportedException e) {
                // Not reached in practice, since the class implements Cloneable; if it were, the
                // method would return null.
                e.printStackTrace();
            }
            return servicesInfos;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings, then the itemSelectId int, then the typed service list; the Parcel
            // constructor reads them in the same order.
            dest.writeString(this.serviceType);
            dest.writeString(this.serviceDesc);
            dest.writeString(this.serviceInfoUrl);
            dest.writeString(this.serviceCategoryId);
            dest.writeString(this.bigType);
            dest.writeString(this.suitFlag);
            // itemSelectId starts at -1, which no list position can be, and it is part of the
            // parcel, so a selection made before parceling is still there after rebuilding.
            dest.writeInt(this.itemSelectId);
            dest.writeTypedList(this.canSelectServices);
        }

        public ServicesInfos() {
        }

        protected ServicesInfos(Parcel in) {
            this.serviceType = in.readString();
            this.serviceDesc = in.readString();
            this.serviceInfoUrl = in.readString();
            this.serviceCategoryId = in.readString();
            this.bigType = in.readString();
            this.suitFlag = in.readString();
            this.itemSelectId = in.readInt();
            // Each entry is rebuilt through Add_Value_Service_Select.CREATOR; a null list written
            // as -1 comes back as null.
            this.canSelectServices = in.createTypedArrayList(ShopCartModel.Add_Value_Service_Select.CREATOR);
        }

        public static final Parcelable.Creator<ServicesInfos> CREATOR = new Parcelable.Creator<ServicesInfos>() {
            @Override
            public ServicesInfos createFromParcel(Parcel source) {return new ServicesInfos(source);}

            @Override
            public ServicesInfos[] newArray(int size) {return new ServicesInfos[size];}
        };
    }

    /**
     * 购物车添加显示服务
     */
    public static class Value_Added_ServiceShow implements Parcelable {
        /**
         * 服务标签
         */
        public String promLabel;
        /**
         * 服务描述
         */
        public String promDesc;
        /**
         * 服务类型
         */
        public String warrantyType;
        /**
         * 服务价格
         */
        public String promPrice;
        //会员标记
        public String memberLabel;
        //会员试算价
        public String vipServicePrice;
        /**
         * type is a string like the other fields and is written last.
         */
        public String type;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven strings in declaration order; the Parcel constructor reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promLabel);
            dest.writeString(this.promDesc);
            dest.writeString(this.warrantyType);
            dest.writeString(this.promPrice);
            dest.writeString(this.memberLabel);
            dest.writeString(this.vipServicePrice);
            dest.writeString(this.type);
        }

        public Value_Added_ServiceShow() {
        }

        protected Value_Added_ServiceShow(Parcel in) {
            this.promLabel = in.readString();
            this.promDesc = in.readString();
            this.warrantyType = in.readString();
            this.promPrice = in.readString();
            this.memberLabel = in.readString();
            this.vipServicePrice = in.readString();
            this.type = in.readString();
        }

        public static final Parcelable.Creator<Value_Added_ServiceShow> CREATOR = new Parcelable.Creator<Value_Added_ServiceShow>() {
            @Override
            public Value_Added_ServiceShow createFromParcel(Parcel source) {return new Value_Added_ServiceShow(source);}

            @Override
            public Value_Added_ServiceShow[] newArray(int size) {return new Value_Added_ServiceShow[size];}
        };
    }

    /**
     * 购物车支持服务
     */
    public static class SupportService implements Serializable {
        /**
         * 服务子类型
         */
        public String serviceType;
        /**
         * 服务子类型名称,全名
         */
        public String serviceDesc;
    }

    /**
     * 购物车保服务
     */
    public static class WarrantyServiceShopCart implements Parcelable {
        /**
         * 服务类型
         */
        public String warrantyType;
        /**
         * 服务对应商品ID
         */
        public String commerceItemId;
        /**
         * 主商品的ID
         */
        public String mainCommerceItemId;
        /**
         * 服务费用
         */
        public String price;
        /**
         * 服务对应商品的skuId
         */
        public String warrantySkuId;
        /**
         * 服务对应商品的proId
         */
        public String warrantyProId;
        /**
         * 服务年限
         */
        public int warrantyYears;
        /**
         * 服务标签
         */
        public String promLabel;
        /**
         * 服务描述
         */
        public String promDesc;
        /**
         * 保服务状态
         */
        public String selected;
        /**
         * 服务数量
         */
        public String warrantyQuantity;
        /**
         * 服务商品的名称
         */
        public String displayName;
        //会员标记
        public String memberLabel;
        //会员试算价
        public String vipServicePrice;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order differs from the declarations: displayName is written fourth, warrantyYears
         * goes out as an int after warrantyQuantity, and the member fields come at the end with
         * vipServicePrice first. warrantyQuantity is a string even though warrantyYears is an int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.warrantyType);
            dest.writeString(this.commerceItemId);
            dest.writeString(this.mainCommerceItemId);
            dest.writeString(this.displayName);
            dest.writeString(this.warrantyProId);
            dest.writeString(this.warrantySkuId);
            dest.writeString(this.warrantyQuantity);
            dest.writeInt(this.warrantyYears);
            dest.writeString(this.selected);
            dest.writeString(this.price);
            dest.writeString(this.promLabel);
            dest.writeString(this.promDesc);
            dest.writeString(this.vipServicePrice);
            dest.writeString(this.memberLabel);
        }

        public WarrantyServiceShopCart() {
        }

        /**
         * Mirrors the write order above; moving readInt for warrantyYears would misplace every
         * string read after it.
         */
        protected WarrantyServiceShopCart(Parcel in) {
            this.warrantyType = in.readString();
            this.commerceItemId = in.readString();
            this.mainCommerceItemId = in.readString();
            this.displayName = in.readString();
            this.warrantyProId = in.readString();
            this.warrantySkuId = in.readString();
            this.warrantyQuantity = in.readString();
            this.warrantyYears = in.readInt();
            this.selected = in.readString();
            this.price = in.readString();
            this.promLabel = in.readString();
            this.promDesc = in.readString();
            this.vipServicePrice = in.readString();
            this.memberLabel = in.readString();
        }

        public static final Parcelable.Creator<WarrantyServiceShopCart> CREATOR = new Parcelable.Creator<WarrantyServiceShopCart>() {
            @Override
            public WarrantyServiceShopCart createFromParcel(Parcel source) {return new WarrantyServiceShopCart(source);}

            @Override
            public WarrantyServiceShopCart[] newArray(int size) {return new WarrantyServiceShopCart[size];}
        };
    }

    /**
     * 购物车商品属性
     */
    public static class GoodsAttrModel implements Parcelable {
        /**
         * 商品属性Name
         */
        public String name;
        /**
         * 商品属性Value
         */
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // name, then value; both are read back by the private constructor below.
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        public GoodsAttrModel() {
        }

        /**
         * Private, so instances come from a parcel only through CREATOR, which the typed
         * attributes list in GoodsItemInfoModel uses.
         */
        private GoodsAttrModel(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<GoodsAttrModel> CREATOR = new Parcelable.Creator<GoodsAttrModel>() {
            @Override
            public GoodsAttrModel createFromParcel(Parcel source) {return new GoodsAttrModel(source);}

            @Override
            public GoodsAttrModel[] newArray(int size) {return new GoodsAttrModel[size];}
        };
    }

    public static class VipProm implements Parcelable {
        /**
         * 是否选中
         */
        public String selected;
        /**
         * 促销ID
         */
        public String promId;
        /**
         * 促销种类
         */
        public String promType;
        /**
         * 描述
         */
        public String promLabel;
        /**
         * The price and label fields are strings and are written after promLabel in declaration
         * order.
         */
        public String totalPrice;//促销总价
        public String vipPrice;//单品促销价
        public String priceLabel;//价格标签
        public String priceLabelType;//价格标签类型
        public String memberLabel;//会员标记
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nine strings in declaration order; the Parcel constructor reads them back in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.selected);
            dest.writeString(this.promId);
            dest.writeString(this.promType);
            dest.writeString(this.promLabel);
            dest.writeString(this.totalPrice);
            dest.writeString(this.vipPrice);
            dest.writeString(this.priceLabel);
            dest.writeString(this.priceLabelType);
            dest.writeString(this.memberLabel);
        }

        public VipProm() {
        }

        protected VipProm(Parcel in) {
            this.selected = in.readString();
            this.promId = in.readString();
            this.promType = in.readString();
            this.promLabel = in.readString();
            this.totalPrice = in.readString();
            this.vipPrice = in.readString();
            this.priceLabel = in.readString();
            this.priceLabelType = in.readString();
            this.memberLabel = in.readString();
        }

        public static final Creator<VipProm> CREATOR = new Creator<VipProm>() {
            @Override
            public VipProm createFromParcel(Parcel source) {return new VipProm(source);}

            @Override
            public VipProm[] newArray(int size) {return new VipProm[size];}
        };
    }

    /**
     * A group of goods together with the promotions that apply to them. It is used both for
     * ShopStoreInfoModel.normalCartGroups and for ShopCartModel.invalidGoodsGroups.
     */
    public static class GoodsTypePromotion implements Parcelable {
        /**
         * 优惠活动列表
         */
        public List<PromotionModel> generalPromotions;
        /**
         * 商品列表
         */
        public List<GoodsItemInfoModel> itemList;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The promotions list is written before the goods list; swapping the two would make the
         * reader decode promotion data as goods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.generalPromotions);
            dest.writeTypedList(this.itemList);

        }

        public GoodsTypePromotion() {
        }

        /**
         * Private, so it is reached only through CREATOR; each list is rebuilt through its
         * element's CREATOR, and null lists stay null.
         */
        private GoodsTypePromotion(Parcel in) {
            this.generalPromotions = in.createTypedArrayList(PromotionModel.CREATOR);
            this.itemList = in.createTypedArrayList(GoodsItemInfoModel.CREATOR);
        }

        public static final Creator<GoodsTypePromotion> CREATOR = new Creator<GoodsTypePromotion>() {
            @Override
            public GoodsTypePromotion createFromParcel(Parcel source) {return new GoodsTypePromotion(source);}

            @Override
            public GoodsTypePromotion[] newArray(int size) {return new GoodsTypePromotion[size];}
        };
    }

    /**
     * One store's section of the cart: store details in shopInfo, goods groups in
     * normalCartGroups, several promotion lists, coupon data in shopTicket and gccTicket,
     * coupon-eligible goods in itemInfos, and a KDP promotion object.
     */
    public static class ShopStoreInfoModel implements Parcelable {
        /**
         * 商铺信息
         */
        public Store3InfoModel shopInfo;
        /**
         * 跨境购物车运费描述
         */
        public String shopTariff;
        /**
         * 是否自营店铺 0不是，1是
         */
        public String isGome;
        /**
         * 商户头像
         */
        public String shopIcon;
        /**
         * mainItemCount is an int and is written as one right after shopInfo.
         */
        public int mainItemCount;
        /**
         * 运费提示
         */
        public String freeMailTip;
        /**
         * 运费id
         */
        public String shippingId;
        /**
         * 商铺商品数
         */
        public int totalCount;
        /**
         * 商家共优惠
         */
        public String shopDiscount;
        /**
         * 商铺总价
         */
        public String totalAmount;
        /**
         * 商铺是否全选 0：不全选,1：全选
         */
        public String shopIsAllSelected;
        /**
         * 商铺是否可选中商品 0：不能选中,1：能
         */
        public String shopIsCanSelect;
        /**
         * 正常商品的商铺领取优惠券
         */
        public String canFetchCoupon;
        /**
         * 正常商品的领取通用优惠券, 0：没有券,1:有券
         */
        @Deprecated
        public String canFetchGCCCoupon;
        /**
         * 商品分组
         */
        public List<GoodsTypePromotion> normalCartGroups;
        /**
         * 商户赠品数据
         */
        public List<PromotionModel> shopPromSelectList;
        /**
         * 商户优惠数据
         */
        public List<PromotionModel> shopPromList;
        /**
         * 商户未应用的优惠数据
         */
        public List<PromotionModel> shopPromUnappliedList;
        /**
         * 商户满赠数据
         */
        public List<Prom3ManzengModel> shopOrderPromList;

        public String promotionEditLable;
        /**
         * 商户红包数据
         */
        public ShopTicket shopTicket;
        public GccTicket gccTicket;

        public List<CouponApplicableGood> itemInfos;

        /**
         * KDP促销信息
         */
        public GomeKDPProm gomeKDPProm;

        public ShopStoreInfoModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order starts with shopTariff, shopIcon and the self-run store flag before
         * shopInfo, which is not the declaration order, and shopIsCanSelect is written near the
         * end, after promotionEditLable. The Parcel constructor mirrors this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shopTariff);
            dest.writeString(this.shopIcon);
            dest.writeString(this.isGome);
            dest.writeParcelable(this.shopInfo, flags);
            dest.writeInt(this.mainItemCount);
            dest.writeString(this.freeMailTip);
            dest.writeString(this.shippingId);
            dest.writeInt(this.totalCount);
            dest.writeString(this.totalAmount);
            dest.writeString(this.shopDiscount);
            dest.writeString(this.shopIsAllSelected);
            dest.writeString(this.canFetchCoupon);
            dest.writeString(this.canFetchGCCCoupon);
            // normalCartGroups are written as a typed list, so each group in turn writes its
            // promotions and goods; the whole goods tree goes into this one parcel.
            dest.writeTypedList(this.normalCartGroups);
            dest.writeTypedList(this.shopPromSelectList);
            dest.writeTypedList(this.shopPromList);
            dest.writeTypedList(this.shopPromUnappliedList);

            // shopOrderPromList holds Prom3ManzengModel, which is Parcelable, so writeTypedList
            // can be used. The reader passes Prom3ManzengModel.CREATOR, which also reads each
            // entry's nested shopGiftList.
            dest.writeTypedList(this.shopOrderPromList);
            // Both ticket objects are written with their class names, so the reader gets each one
            // back, or null if it was null.
            dest.writeParcelable(this.shopTicket, flags);
            dest.writeParcelable(this.gccTicket, flags);
            dest.writeTypedList(this.itemInfos);
            dest.writeString(this.promotionEditLable);

            dest.writeString(this.shopIsCanSelect);
            // The KDP promotion object is written last, with its class name, and is read last.
            dest.writeParcelable(this.gomeKDPProm, flags);

        }

        /**
         * Reads in the write order; the blank spacing in the body has no effect on the parcel.
         */
        protected ShopStoreInfoModel(Parcel in) {
            this.shopTariff = in.readString();
            this.shopIcon = in.readString();
            this.isGome = in.readString();
            this.shopInfo = in.readParcelable(Store3InfoModel.class.getClassLoader());
            this.mainItemCount = in.readInt();
            this.freeMailTip = in.readString();
            this.shippingId = in.readString();
            this.totalCount = in.readInt();
            this.totalAmount = in.readString();
            this.shopDiscount = in.readString();
            this.shopIsAllSelected = in.readString();
            this.canFetchCoupon = in.readString();
            this.canFetchGCCCoupon = in.readString();
            this.normalCartGroups = in.createTypedArrayList(GoodsTypePromotion.CREATOR);
            this.shopPromSelectList = in.createTypedArrayList(PromotionModel.CREATOR);
            this.shopPromList = in.createTypedArrayList(PromotionModel.CREATOR);
            this.shopPromUnappliedList = in.createTypedArrayList(PromotionModel.CREATOR);
            // Uses Prom3ManzengModel.CREATOR to match writeTypedList on the writing side.
            this.shopOrderPromList = in.createTypedArrayList(Prom3ManzengModel.CREATOR);
            this.shopTicket = in.readParcelable(ShopTicket.class.getClassLoader());
            this.gccTicket = in.readParcelable(GccTicket.class.getClassLoader());
            this.itemInfos = in.createTypedArrayList(CouponApplicableGood.CREATOR);
            this.promotionEditLable = in.readString();

            this.shopIsCanSelect = in.readString();
            this.gomeKDPProm = in.readParcelable(GomeKDPProm.class.getClassLoader());
        }

        public static final Creator<ShopStoreInfoModel> CREATOR = new Creator<ShopStoreInfoModel>() {
            @Override
            public ShopStoreInfoModel createFromParcel(Parcel source) {return new ShopStoreInfoModel(source);}

            @Override
            public ShopStoreInfoModel[] newArray(int size) {return new ShopStoreInfoModel[size];}
        };
    }

    public static class TitleTips implements Parcelable {
        /**
         * 提示说明
         */
        public String tips;
        /**
         * 标题
         */
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // tips, then title; the Parcel constructor reads them back in that order.
            dest.writeString(this.tips);
            dest.writeString(this.title);
        }

        public TitleTips() {
        }

        protected TitleTips(Parcel in) {
            this.tips = in.readString();
            this.title = in.readString();
        }

        public static final Creator<TitleTips> CREATOR = new Creator<TitleTips>() {
            @Override
            public TitleTips createFromParcel(Parcel source) {return new TitleTips(source);}

            @Override
            public TitleTips[] newArray(int size) {return new TitleTips[size];}
        };
    }

    /**
     * A store's coupon data: header strings, a list of ShopTicket.TicketInfo entries, and
     * itemInfos, a list of string maps whose field is declared below the Parcel constructor.
     */
    public static class ShopTicket implements Parcelable {
        /**
         * 0红包券，1优惠券
         */
        public String ticketType;
        public String merchantId;
        public String merchantName;
        public String voucherTitle;
        @Deprecated
        public List<TicketInfo> ticketInfos;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ticketType);
            dest.writeString(this.merchantId);
            dest.writeString(this.merchantName);
            dest.writeString(this.voucherTitle);
            // Both lists are sent with writeList. ticketInfos elements are Parcelable and are
            // written with their class names, and each Map in itemInfos is written with Parcel's
            // generic map encoding. A null list in either field comes back as an empty list.
            dest.writeList(this.ticketInfos);
            dest.writeList(itemInfos);

        }

        public ShopTicket() {
        }

        /**
         * The reads follow the write order; each list is created before readList appends to it.
         */
        protected ShopTicket(Parcel in) {
            this.ticketType = in.readString();
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.voucherTitle = in.readString();
            this.ticketInfos = new ArrayList<TicketInfo>();
            in.readList(this.ticketInfos, TicketInfo.class.getClassLoader());
            this.itemInfos = new ArrayList<Map<String, String>>();
            // Parcel's generic reader rebuilds each map as a HashMap before adding it to the list.
            in.readList(itemInfos, Map.class.getClassLoader());
        }

        /**
         * A normal instance field even though it is declared after the constructor; where a field
         * is declared has no effect on the parcel, whose order is set only by the write and read
         * calls.
         */
        public List<Map<String, String>> itemInfos;

        public static final Creator<ShopTicket> CREATOR = new Creator<ShopTicket>() {
            @Override
            public ShopTicket createFromParcel(Parcel source) {return new ShopTicket(source);}

            @Override
            public ShopTicket[] newArray(int size) {return new ShopTicket[size];}
        };

        /**
         * A coupon entry nested in ShopTicket. It is a different class from GccTicket.TicketInfo
         * despite the same simple name; inside each ticket class the unqualified name TicketInfo
         * means its own nested class.
         */
        public static class TicketInfo implements Parcelable {

            /**
             * 可抵扣金额
             */
            public String denomination;
            /**
             * 红包名称标签
             */
            public String ticketName;
            /**
             * 券码
             */
            public String code;
            /**
             * 红包券类型(2 单品券,1 品类券,0 通用券)
             */
            public String ticketType;
            /**
             * 券码状态 1可用 2不可用
             */
            public String ticketState;
            /**
             * 最小可用金额
             */
            public String limitprice;
            /**
             * 过期时间
             */
            public String effectiveDate;
            /**
             * 活动id
             */
            public String activeId;
            /**
             * 1 商城红包
             */
            public String ticketEntry;
            /**
             * 商品SKU列表
             */
            public List<String> skuNoList;
            /**
             * 0平台模式,1商家模式
             */
            public String shopCouponType;
            /**
             * 优惠券ID
             */
            public String couponId;
            /**
             * 红包分类， 普通红包：0，鹰券：1，联盟券：3
             */
            public String couponType;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order starts with ticketName, code and denomination and does not follow
             * the declarations; skuNoList is written as a string list between ticketEntry and
             * shopCouponType. The Parcel constructor follows this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ticketName);
                dest.writeString(this.code);
                dest.writeString(this.denomination);
                dest.writeString(this.ticketState);
                dest.writeString(this.limitprice);
                dest.writeString(this.effectiveDate);

                dest.writeString(this.activeId);
                dest.writeString(this.ticketType);
                dest.writeString(this.ticketEntry);

                dest.writeStringList(this.skuNoList);
                dest.writeString(this.shopCouponType);
                dest.writeString(this.couponId);
                dest.writeString(this.couponType);
            }

            public TicketInfo() {
            }

            /**
             * Mirrors the write order; createStringArrayList gives null when a null skuNoList was
             * written.
             */
            protected TicketInfo(Parcel in) {
                this.ticketName = in.readString();
                this.code = in.readString();
                this.denomination = in.readString();
                this.ticketState = in.readString();
                this.limitprice = in.readString();
                this.effectiveDate = in.readString();
                this.activeId = in.readString();
                this.ticketType = in.readString();
                this.ticketEntry = in.readString();

                this.skuNoList = in.createStringArrayList();
                this.shopCouponType = in.readString();
                this.couponId = in.readString();
                this.couponType = in.readString();
            }

            public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
                @Override
                public TicketInfo createFromParcel(Parcel source) {return new TicketInfo(source);}

                @Override
                public TicketInfo[] newArray(int size) {return new TicketInfo[size];}
            };
        }
    }

    /**
     * Marked deprecated but still parceled, because ShopStoreInfoModel writes and reads its
     * gccTicket field.
     */
    @Deprecated
    public static class GccTicket implements Parcelable {

        /**
         * 二次弹窗红包说明文案
         */
        public TitleTips titleTips;
        /**
         * Inside this class TicketInfo means GccTicket.TicketInfo, the nested class below, not
         * ShopTicket.TicketInfo.
         */
        public List<TicketInfo> ticketInfos;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ticketInfos is written before titleTips, the reverse of the declaration order; the
         * Parcel constructor reads them in the written order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.ticketInfos);
            dest.writeParcelable(this.titleTips, flags);
        }

        public GccTicket() {
        }

        protected GccTicket(Parcel in) {
            this.ticketInfos = in.createTypedArrayList(TicketInfo.CREATOR);
            this.titleTips = in.readParcelable(TitleTips.class.getClassLoader());
        }

        public static final Creator<GccTicket> CREATOR = new Creator<GccTicket>() {
            @Override
            public GccTicket createFromParcel(Parcel source) {return new GccTicket(source);}

            @Override
            public GccTicket[] newArray(int size) {return new GccTicket[size];}
        };

        /**
         * A coupon entry used by GccTicket. Apart from showType, an int, and the two string lists,
         * its fields are strings.
         */
        public static class TicketInfo implements Parcelable {

            /**
             * 是否显示京东红包
             */
            public String isShowCD;
            /**
             * 券码
             */
            public String code;
            /**
             * 红包券类型(2 单品券,1 品类券,0 通用券)
             */
            public String ticketType;
            /**
             * 券码状态 1可用 2不可用
             */
            public String ticketState;
            /**
             * 最小可用金额
             */
            public String limitprice;
            /**
             * 过期时间
             */
            public String effectiveDate;
            /**
             * 可抵扣金额
             */
            public String denomination;
            /**
             * 可抵扣金额描述
             */
            public String denominationDesc;
            /**
             * 红包汇总文案说明
             */
            public String sumDesc;
            /**
             * 优惠券ID
             */
            public String couponId;
            /**
             * 活动id
             */
            public String activeId;
            /**
             * 红包名称标签
             */
            public String ticketName;
            /**
             * 红包标签
             */
            public String couponLabel;
            /**
             * 类型标识 0京东红包；1系统红包
             */
            public int showType;
            /**
             * 适用sku列表
             */
            public List<String> skuIdList;
            /**
             * 适用商品id列表
             */
            public List<String> itemIds;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order starts with sumDesc and isShowCD and ends with the two string lists,
             * skuIdList and then itemIds. The Parcel constructor reads in this same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sumDesc);
                dest.writeString(this.isShowCD);
                dest.writeString(this.code);
                dest.writeString(this.couponId);
                dest.writeString(this.activeId);
                dest.writeString(this.denomination);
                dest.writeString(this.denominationDesc);
                dest.writeString(this.ticketState);

                dest.writeString(this.limitprice);
                dest.writeString(this.effectiveDate);
                dest.writeString(this.ticketName);
                dest.writeString(this.ticketType);
                dest.writeString(this.couponLabel);
                dest.writeStringList(this.skuIdList);
                dest.writeStringList(this.itemIds);
            }

            public TicketInfo() {
            }

            /**
             * Mirrors the write order; the two string lists come back as null if they were written
             * as null.
             */
            protected TicketInfo(Parcel in) {
                this.sumDesc = in.readString();
                this.isShowCD = in.readString();
                this.code = in.readString();
                this.couponId = in.readString();
                this.activeId = in.readString();
                this.denomination = in.readString();
                this.denominationDesc = in.readString();
                this.ticketState = in.readString();

                this.limitprice = in.readString();
                this.effectiveDate = in.readString();
                this.ticketName = in.readString();
                this.ticketType = in.readString();

                this.couponLabel = in.readString();
                this.skuIdList = in.createStringArrayList();
                this.itemIds = in.createStringArrayList();
            }

            public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
                @Override
                public TicketInfo createFromParcel(Parcel source) {return new TicketInfo(source);}

                @Override
                public TicketInfo[] newArray(int size) {return new TicketInfo[size];}
            };
        }
    }

    /**
     * One cart line item with its prices, stock, reservation, service and promotion data. It has
     * the largest parcel sequence in the file, and here the Parcel constructor comes before
     * writeToParcel, so when editing, keep the two long call lists in the same order.
     */
    public static class GoodsItemInfoModel implements Parcelable {
        /**
         * 商品标签文案
         */
        public String priceTag;
        /**
         * 商品类型
         */
        public String type;
        /**
         * Holds more GoodsItemInfoModel entries, so parceling recurses: each nested item is
         * written by its own writeToParcel and rebuilt through this class's CREATOR.
         */
        public List<GoodsItemInfoModel> peijianGoodsList;
        /**
         * 通用标签
         */
        public DictionaryBean commonLabels;
        /**
         * 限购描述
         */
        public String limitBuyDesc;
        /**
         * 商品描述（尾货/折扣/有效期）
         */
        public String allowanceLabel;
        /**
         * 尾货商品剩余数量，为空时不显示数量描述，可下单数量描述，需要和“allowanceLabel”同时显示
         */
        public String onlyLeftDesc;
        /**
         * 是否可编辑
         */
        public String canModify;
        /**
         * 商品编号
         */
        public String goodsNo;
        /**
         * 商品币种
         */
        public String appliedRate;
        /**
         * 0代表自营，1代表klb,2代表bbc
         */
        public String isBbc;
        /**
         * skuID and commerceItemID are written near the start of the sequence, not where they are
         * declared.
         */
        public String skuID;
        /**
         * 商品编码
         */
        public String skuNo;
        /**
         * 商品名称
         */
        public String skuName;
        /**
         * 商品类型
         */
        public String goodsType;
        /**
         * 商品数量
         */
        public String goodsCount;
        public String taoZhuangCount;
        public String taoZhuangMaxCount;
        public String taoZhuangCanSelected;
        /**
         * 是否是跨境商品，0 不是，1 是
         */
        public String isHaiWaiGoods;
        /**
         * 商品图片
         */
        public String skuThumbImgUrl;
        /**
         * 是否可删除，0 不能删除
         */
        public String canDel;

        /**
         * 原价
         */
        public String originalPrice;
        /**
         * 下单总价
         */
        public String totalPrice;
        /**
         * 业务类型
         */
        public String busType;
        /**
         * 商品属性
         */
        public List<GoodsAttrModel> attributes;
        /**
         * 商品促销
         */
        public List<PromotionModel> itemPromList;

        /**
         * isLoadImg and isFavorite are written as bytes, 1 for true and 0 for false.
         */
        public boolean isLoadImg;
        /**
         * Starts as "1" in a new instance, but the parcel reader overwrites it, with null too if
         * null was written.
         */
        public String editNum = "1";
        /**
         * 是否收藏：true收藏 false未收藏
         */
        public boolean isFavorite;
        /**
         * 收藏id
         */
        public String favoriteId;
        /**
         * 赠品促销选择列表
         */
        public List<GiftPromSelectList> giftPromSelectList;
        /**
         * 是否能修改赠品 0不能修改 1可以修改
         */
        public String isCanModifyGift;
        /**
         * 赠品促销描述
         */
        public String giftListPromDesc;
        /**
         * 是否灰化
         */
        public String isGrayed;
        public String canModifySku;

        /**
         * 可选延长保服务
         */
        public List<WarrantyServiceShopCart> canSelectWarrantyInfos;
        /**
         * 促销活动状态
         */
        public String promState;
        /**
         * 促销活动状态描述
         */
        public String promStateDesc;
        public String promSpecialTip;
        //购物车服务签
        public String incrementServiceLable;
        /**
         * 支持的服务
         */
        public List<ShopCartModel.SupportService> supportService;
        /**
         * 可参与服务
         */
        public List<ShopCartModel.ServicesInfos> servicesInfos;
        //存活动ID
        public String activityId;
        public String activityType;

        /**
         * 活动组合品
         */
        public List<PromotionModel> canSelectPromList;

        /**
         * 套装总销售额
         */
        public String coordinatesAmount;
        public String coordinatesVipPrice;
        public String coordinatesUserMemberPrice;
        public String meiDianId;
        public String fanliKeyId;
        public String storeCode;
        /**
         * 减价信息
         */
        public String reducePriceInfo;
        public String tzPriceInfo;
        public String tzGoodOriginalPrice;

        public int goodsStatusCode;
        public String goodsStatusDesc;
        public String goodIsSelected;
        public String invalidReason;
        /**
         * 会员价
         */
        public String vipPrice;
        /**
         * VIP用户试算价
         */
        public String userMemberPrice;

        /**
         * A long, written with writeLong right after miniNum; changing its type needs the matching
         * read changed too.
         */
        public long elapsedRealTime;

        public List<ShopCartModel.Value_Added_ServiceShow> warrantyPromList;//赠送的保服务
        public String serviceLable;// 服务签

        public String coordinateInventoryNum;

        public String checkedErrorTip;

        /**
         * 是否可选
         */
        public String canSelect;

        /**
         * 是否含赠品（延保）
         * 0：不含赠品（延保），1含赠品赠品（延保）
         */
        public String hasBuyWarranty;

        /**
         * Reservation state codes are strings, including "-1", so they are compared as text.
         */
        public String reserveState;//0没有预约 1已预约 2预约中 3预约结束 -1抢购中
        public String reserveStatusText;
        public String reserveMiddleLabel;//折扣文案
        public String reserveFirstLabel;//定金立减文案
        public String reserveStateDesc;//预约状态文案
        public String reserveTimePrefix;//预约时间前缀文案
        public String reserveTimeSuffix;//预约时间后缀文案
        public String groupRushTimePrefix;//团抢时间前缀
        public String groupRushTimeSuffix;//团抢时间后缀
        public String groupRushTime;//团抢时间
        public String groupRushTimeNew;//团抢时间
        /**
         * A long, written with writeLong between reserveMiddleLabel and miniNum.
         */
        public long reserveTimeLeftms;//剩余毫秒数
        public String reserveTime;//预约截至时间
        public String reserveBtnFlag;//预约按钮是否置灰（预售商品没库存：0-置灰，1-正常）

        public String inventoryNum;//库存数量
        public String inventoryDesc;
        public String inventoryStatus;
        public String outOfStockDesc;
        public String productType;//预售商品类型
        public String salePriceForKF;
        public String categoryCode;

        /**
         * 税费
         */
        public String tariff;

        /**
         * 商品税费描述
         */
        public String tariffDesc;
        public String itemLabelDesc;//预售标签
        public String shareSource;
        /**
         * 会员标记
         */
        public String memberLabel;
        public String skuMemberDiscount;// 会员优惠
        public String taozhuangMemberLabel;

        /**
         * 价格标签
         */
        public String priceLabel;

        /**
         * 价格标签类型
         */
        public String priceLabelType;
        /**
         * 会员促销
         */
        public List<VipProm> vipPromList;

        /**
         * 平台跳转标记
         */
        public String ptUrlLabel;
        /**
         *平台商品url
         */
        public String ptPrdURL;
        /**
         * 平台价格文案
         */
        public String ptPriceLabel;
        /**
         * 平台价格
         */
        public String ptPrice;

        /**
         * An int, written between the two longs.
         */
        public int miniNum;

        public String coordCountStr;


        /**
         * item_id
         */
        public String commerceItemID;
        /**
         * 最大可购买数量
         */
        public int maxBuyQuantity;

        public Store3InfoModel bbcShopInfo;

        public GoodsItemInfoModel() {
        }

        /**
         * Reads in the order writeToParcel writes, which is not the declaration order; for
         * example, commerceItemID comes right after skuName. peijianGoodsList uses this class's
         * own CREATOR, so every nested item goes through this same constructor.
         */
        protected GoodsItemInfoModel(Parcel in) {

            priceTag = in.readString();
            type = in.readString();
            peijianGoodsList = in.createTypedArrayList(GoodsItemInfoModel.CREATOR);
            canModify = in.readString();
            canDel = in.readString();
            skuID = in.readString();
            goodsNo = in.readString();
            skuNo = in.readString();
            skuName = in.readString();
            commerceItemID = in.readString();
            goodsType = in.readString();
            skuThumbImgUrl = in.readString();
            goodsCount = in.readString();
            taoZhuangCount = in.readString();
            taoZhuangMaxCount = in.readString();
            checkedErrorTip = in.readString();
            coordinateInventoryNum = in.readString();
            taoZhuangCanSelected = in.readString();
            originalPrice = in.readString();
            totalPrice = in.readString();
            // maxBuyQuantity is the first int in the sequence and sits between string reads;
            // changing its type on one side without the other shifts every read after it.
            maxBuyQuantity = in.readInt();
            goodsStatusDesc = in.readString();
            goodsStatusCode = in.readInt();
            goodIsSelected = in.readString();
            canSelect = in.readString();
            favoriteId = in.readString();
            reserveState = in.readString();
            reserveStateDesc = in.readString();
            reserveBtnFlag = in.readString();
            reserveStatusText = in.readString();
            reserveTimePrefix = in.readString();
            reserveTimeSuffix = in.readString();
            reserveTime = in.readString();
            groupRushTimePrefix = in.readString();
            groupRushTimeSuffix = in.readString();
            groupRushTimeNew = in.readString();
            inventoryNum = in.readString();
            isBbc = in.readString();
            outOfStockDesc = in.readString();
            tzGoodOriginalPrice = in.readString();
            reserveFirstLabel = in.readString();
            reserveMiddleLabel = in.readString();
            // readLong, readInt, readLong must match the writeLong, writeInt, writeLong on the
            // writing side.
            reserveTimeLeftms = in.readLong();
            miniNum = in.readInt();
            elapsedRealTime = in.readLong();
            limitBuyDesc = in.readString();
            allowanceLabel = in.readString();
            onlyLeftDesc = in.readString();
            canModifySku = in.readString();
            isGrayed = in.readString();
            shareSource = in.readString();
            isCanModifyGift = in.readString();
            giftListPromDesc = in.readString();
            // giftPromSelectList holds Serializable entries, so it is created empty and filled by
            // readList; a null written list comes back as an empty list.
            giftPromSelectList = new ArrayList<GiftPromSelectList>();
            in.readList(this.giftPromSelectList, GiftPromSelectList.class.getClassLoader());
            attributes = in.createTypedArrayList(GoodsAttrModel.CREATOR);
            itemPromList = in.createTypedArrayList(PromotionModel.CREATOR);
            // Any non-zero byte reads back as true.
            isLoadImg = in.readByte() != 0;
            editNum = in.readString();
            isFavorite = in.readByte() != 0;
            hasBuyWarranty = in.readString();
            activityId = in.readString();
            activityType = in.readString();
            isHaiWaiGoods = in.readString();
            tariff = in.readString();
            appliedRate = in.readString();
            tariffDesc = in.readString();
            canSelectWarrantyInfos = in.createTypedArrayList(WarrantyServiceShopCart.CREATOR);
            canSelectPromList = in.createTypedArrayList(PromotionModel.CREATOR);
            coordinatesAmount = in.readString();
            promSpecialTip = in.readString();
            promState = in.readString();
            promStateDesc = in.readString();
            coordCountStr = in.readString();
            meiDianId = in.readString();
            fanliKeyId = in.readString();
            storeCode = in.readString();
            incrementServiceLable = in.readString();
            // supportService holds Serializable entries and is read the same way as
            // giftPromSelectList, so null becomes an empty list.
            supportService = new ArrayList<SupportService>();
            in.readList(this.supportService, SupportService.class.getClassLoader());
            busType = in.readString();
            groupRushTime = in.readString();
            warrantyPromList = in.createTypedArrayList(Value_Added_ServiceShow.CREATOR);
            servicesInfos = in.createTypedArrayList(ServicesInfos.CREATOR);
            serviceLable = in.readString();
            reducePriceInfo = in.readString();
            tzPriceInfo = in.readString();
            invalidReason = in.readString();
            inventoryDesc = in.readString();
            ptPrice = in.readString();
            // The writer also writes memberLabel and skuMemberDiscount twice each, so these
            // repeated reads keep later reads on their positions, and the second read of each
            // overwrites the first with the same value. Removing one read without removing its
            // matching write would shift everything after it.
            memberLabel = in.readString();
            skuMemberDiscount = in.readString();
            memberLabel = in.readString();
            taozhuangMemberLabel = in.readString();
            coordinatesVipPrice = in.readString();
            skuMemberDiscount = in.readString();
            vipPrice = in.readString();
            userMemberPrice = in.readString();
            coordinatesUserMemberPrice = in.readString();
            priceLabel = in.readString();
            priceLabelType = in.readString();
            vipPromList = in.createTypedArrayList(VipProm.CREATOR);
            ptUrlLabel = in.readString();
            ptPrdURL = in.readString();
            ptPriceLabel = in.readString();
            itemLabelDesc = in.readString();
            inventoryStatus = in.readString();
            productType = in.readString();
            salePriceForKF = in.readString();
            categoryCode = in.readString();
            // bbcShopInfo is the last item read, and the writer writes it last.
            bbcShopInfo = in.readParcelable(Store3InfoModel.class.getClassLoader());

        }

        /**
         * Also used for peijianGoodsList, so the same creator rebuilds items at every level of
         * nesting.
         */
        public static final Creator<GoodsItemInfoModel> CREATOR = new Creator<GoodsItemInfoModel>() {
            @Override
            public GoodsItemInfoModel createFromParcel(Parcel source) {return new GoodsItemInfoModel(source);}

            @Override
            public GoodsItemInfoModel[] newArray(int size) {return new GoodsItemInfoModel[size];}
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write sequence the Parcel constructor above mirrors item for item; add any new field
         * at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.priceTag);
            dest.writeString(this.type);
            // Writes nested items with their own writeToParcel calls, so a deeper peijianGoodsList
            // is handled by the same recursion.
            dest.writeTypedList(this.peijianGoodsList);
            dest.writeString(this.canModify);
            dest.writeString(this.canDel);
            dest.writeString(this.skuID);
            dest.writeString(this.goodsNo);
            dest.writeString(this.skuNo);
            dest.writeString(this.skuName);
            dest.writeString(this.commerceItemID);
            dest.writeString(this.goodsType);
            dest.writeString(this.skuThumbImgUrl);
            dest.writeString(this.goodsCount);
            dest.writeString(this.taoZhuangCount);
            dest.writeString(this.taoZhuangMaxCount);
            dest.writeString(this.checkedErrorTip);
            dest.writeString(this.coordinateInventoryNum);
            dest.writeString(this.taoZhuangCanSelected);
            dest.writeString(this.originalPrice);
            dest.writeString(this.totalPrice);
            // The first int in the sequence; the reader uses readInt at the same position.
            dest.writeInt(this.maxBuyQuantity);
            dest.writeString(this.goodsStatusDesc);
            dest.writeInt(this.goodsStatusCode);
            dest.writeString(this.goodIsSelected);
            dest.writeString(this.canSelect);
            dest.writeString(this.favoriteId);
            dest.writeString(this.reserveState);
            dest.writeString(this.reserveStateDesc);
            dest.writeString(this.reserveBtnFlag);
            dest.writeString(this.reserveStatusText);
            dest.writeString(this.reserveTimePrefix);
            dest.writeString(this.reserveTimeSuffix);
            dest.writeString(this.reserveTime);
            dest.writeString(this.groupRushTimePrefix);
            dest.writeString(this.groupRushTimeSuffix);
            dest.writeString(this.groupRushTimeNew);
            dest.writeString(this.inventoryNum);
            dest.writeString(this.isBbc);
            dest.writeString(this.outOfStockDesc);
            dest.writeString(this.tzGoodOriginalPrice);
            dest.writeString(this.reserveFirstLabel);
            dest.writeString(this.reserveMiddleLabel);
            // reserveTimeLeftms and elapsedRealTime are written as longs, with the int miniNum
            // between them.
            dest.writeLong(this.reserveTimeLeftms);
            dest.writeInt(this.miniNum);
            dest.writeLong(this.elapsedRealTime);
            dest.writeString(this.limitBuyDesc);
            dest.writeString(this.allowanceLabel);
            dest.writeString(this.onlyLeftDesc);
            dest.writeString(this.canModifySku);
            dest.writeString(this.isGrayed);
            dest.writeString(this.shareSource);
            dest.writeString(this.isCanModifyGift);
            dest.writeString(this.giftListPromDesc);
            // giftPromSelectList entries, and the GiftList entries inside them, go out through
            // Java serialization.
            dest.writeList(this.giftPromSelectList);
            dest.writeTypedList(this.attributes);
            dest.writeTypedList(this.itemPromList);
            dest.writeByte(this.isLoadImg ? (byte) 1 : (byte) 0);
            dest.writeString(this.editNum);
            dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
            dest.writeString(this.hasBuyWarranty);
            dest.writeString(this.activityId);
            dest.writeString(this.activityType);
            dest.writeString(this.isHaiWaiGoods);
            dest.writeString(this.tariff);
            dest.writeString(this.appliedRate);
            dest.writeString(this.tariffDesc);
            dest.writeTypedList(this.canSelectWarrantyInfos);
            dest.writeTypedList(this.canSelectPromList);
            dest.writeString(this.coordinatesAmount);
            dest.writeString(this.promSpecialTip);
            dest.writeString(this.promState);
            dest.writeString(this.promStateDesc);
            dest.writeString(this.coordCountStr);
            dest.writeString(this.meiDianId);
            dest.writeString(this.fanliKeyId);
            dest.writeString(this.storeCode);
            dest.writeString(this.incrementServiceLable);
            // supportService entries are Serializable and go out through writeList, like
            // giftPromSelectList.
            dest.writeList(this.supportService);
            dest.writeString(this.busType);
            dest.writeString(this.groupRushTime);
            dest.writeTypedList(this.warrantyPromList);
            dest.writeTypedList(this.servicesInfos);
            dest.writeString(this.serviceLable);
            dest.writeString(this.reducePriceInfo);
            dest.writeString(this.tzPriceInfo);
            dest.writeString(this.invalidReason);
            dest.writeString(this.inventoryDesc);
            dest.writeString(this.ptPrice);
            // memberLabel and skuMemberDiscount are each written twice in this stretch, and the
            // reader reads both at the same positions.
            dest.writeString(this.memberLabel);
            dest.writeString(this.skuMemberDiscount);
            dest.writeString(this.memberLabel);
            dest.writeString(this.taozhuangMemberLabel);
            dest.writeString(this.coordinatesVipPrice);
            dest.writeString(this.skuMemberDiscount);
            dest.writeString(this.vipPrice);
            dest.writeString(this.userMemberPrice);
            dest.writeString(this.coordinatesUserMemberPrice);
            dest.writeString(this.priceLabel);
            dest.writeString(this.priceLabelType);
            dest.writeTypedList(this.vipPromList);
            dest.writeString(this.ptUrlLabel);
            dest.writeString(this.ptPrdURL);
            dest.writeString(this.ptPriceLabel);
            dest.writeString(this.itemLabelDesc);
            dest.writeString(this.inventoryStatus);
            dest.writeString(this.productType);
            dest.writeString(this.salePriceForKF);
            dest.writeString(this.categoryCode);
            // Written last with its class name, so a null bbcShopInfo comes back as null.
            dest.writeParcelable(this.bbcShopInfo, flags);

        }


    }

    /**
     * A recommended product, listed in ShopCartModel.promProductions; all of its fields are
     * strings.
     */
    public static class GoodsRecommand implements Parcelable {

        //商品id
        public String pid;
        public String sid;
        //图片Url
        public String iurl;
        //商品Url
        public String purl;
        //商品名称
        public String pn;
        //原价
        public String price;
        //现价
        public String gprice;
        //  买啊参数
        public String maima_param;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order starts with gprice and ends with maima_param and sid; the private
         * constructor reads in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gprice);
            dest.writeString(this.iurl);
            dest.writeString(this.pid);
            dest.writeString(this.pn);
            dest.writeString(this.price);
            dest.writeString(this.purl);
            dest.writeString(this.maima_param);
            dest.writeString(this.sid);
        }

        public GoodsRecommand() {
        }

        /**
         * Private, so instances come from a parcel only through CREATOR, which ShopCartModel
         * passes to createTypedArrayList.
         */
        private GoodsRecommand(Parcel in) {
            this.gprice = in.readString();
            this.iurl = in.readString();
            this.pid = in.readString();
            this.pn = in.readString();
            this.price = in.readString();
            this.purl = in.readString();
            this.maima_param = in.readString();
            this.sid = in.readString();
        }

        public static final Creator<GoodsRecommand> CREATOR = new Creator<GoodsRecommand>() {
            @Override
            public GoodsRecommand createFromParcel(Parcel source) {return new GoodsRecommand(source);}

            @Override
            public GoodsRecommand[] newArray(int size) {return new GoodsRecommand[size];}
        };
    }

}
