/*
 * Holds the data for one entry of the guide list: a product group with its goods, the seller bill,
 * its settle state, the promotion, coupon and discount blocks, delivery, install and invoice
 * details, and the totals shown for the list. Every method only reads or writes a single field, so
 * nothing here computes, checks or converts a value, and amounts, counts and flags stay as
 * strings. Many fields are public and also have accessors, so a direct field write and a setter
 * call change the same value.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.guidelist.bean.response.DuopingCoupon;

import java.util.ArrayList;
import java.util.List;

public class GuideListBean {
	/**
	 * 0未结算,1结算待编辑，2已结算
	 */
	private String goodType = "0";// 未结算 已结算
	/**
	 * Public and also reached through getPrdGroup and setPrdGroup; both paths share this one
	 * reference, which is null until assigned.
	 */
	public PrdGroup prdGroup;
	private String sellerBillId;
	public GoodsList goodsList;
	/**
	 * warrantyAmount, like every amount in this class, is text, so any sum or comparison has to
	 * parse it first.
	 */
	private String warrantyAmount;
	/**
	 * canDel is a string flag, not a boolean, so an unset bean returns null from getCanDel rather
	 * than false.
	 */
	private String canDel;
	/* 一分钱套装 */
	public DepositExpansion depositExpansion;

	/* 联通 */
	private NetOperatorInfo netOperatorInfo;
	/**
	 * remark, usedProm, usedBuyAfter and usedCoupon are public lists that stay null until
	 * assigned, so readers must check for null before iterating.
	 */
	public List<String> remark;
	/* 加上优惠数据格式 */
	public List<UsedPromEntity> usedProm;// 满减之后
	public List<UsedPromEntity> usedBuyAfter;// 满赠
	/**
	 * usedCoupon holds plain strings and is separate from the coupon field of type DuopingCoupon;
	 * setting one does not touch the other.
	 */
	public List<String> usedCoupon;// 优惠券

	private PresellExtraInfo presellExtraInfo;
	private String groupName;
	/**
	 * Exposed as isLast and setLast, so bean tools name the property last; it starts false.
	 */
	private boolean isLast;
	/* 配送方式相关 */
	private DeliveryWay deliveryWay;
	/* 预计送达时间 */
	private String outTime;
	/* 服务单类型 */
	public int type;
	/* 判断是否是套装以便于不同状态的区分 */
	private boolean taoZhuang;
	/* 尾款 */
	private String allowanceAmount;
	/**
	 * The only field typed from the response subpackage, which is why there is a single import
	 * from there.
	 */
	private DuopingCoupon coupon;
	// 碎屏险信息
	private ScreenWarrantyInfo screenWarrantyInfo;

	public void setCoupon(DuopingCoupon coupon) {
		this.coupon = coupon;
	}

	public DuopingCoupon getCoupon() {
		return coupon;
	}

	public void setScreenWarrantyInfo(ScreenWarrantyInfo warrantyInfo) {
		this.screenWarrantyInfo = warrantyInfo;
	}

	public ScreenWarrantyInfo getScreenWarrantyInfo() {
		return screenWarrantyInfo;
	}

	// 商品当前卖家可用优惠汇总
	private ManyPromDesc manyPromDesc;

	// 不可结算（结算）原因
	private String unSelectReason;

	public void setUnSelectReason(String unSelectReason) {
		this.unSelectReason = unSelectReason;
	}

	public String getUnSelectReason() {
		return unSelectReason;
	}

	/**
	 * allowanceAmount and the separately named allowanceAmout further down are two different
	 * fields, each with its own accessors; a value written through one pair is not seen through
	 * the other.
	 */
	public void setAllowanceAmount(String allowanceAmount) {
		this.allowanceAmount = allowanceAmount;
	}

	public String getAllowanceAmount() {
		return allowanceAmount;
	}

	public ManyPromDesc getManyPromDesc() {
		return manyPromDesc;
	}

	public void setManyPromDesc(ManyPromDesc manyPromDesc) {
		this.manyPromDesc = manyPromDesc;
	}

	// 保修卡（虚拟商品）
	private AllowanceInfo allowanceInfo;

	public void setAllowanceInfo(AllowanceInfo allowanceInfo) {
		this.allowanceInfo = allowanceInfo;
	}

	public AllowanceInfo getAllowanceInfo() {
		return allowanceInfo;
	}

	/**
	 * The setter stores the caller's list itself rather than a copy, so later changes to that list
	 * show through this bean. The public field can also be replaced directly.
	 */
	public ArrayList<String> childSellerBillIds;

	public void setChildSellerBillIds(ArrayList<String> childSellerBillIds) {
		this.childSellerBillIds = childSellerBillIds;
	}

	public ArrayList<String> getChildSellerBillIds() {
		return childSellerBillIds;
	}

	/* 命中的集约化营销 */
	public List<CartPrdGroups> jjhgCartprdGroupList;
	/**
	 * jjhgPromInfo is public and has getJjhgPromInfo and setJjhgPromInfo. The getter returns the
	 * stored object, so edits to it change this bean's data.
	 */
	public JjhgPromInfo jjhgPromInfo;

	/**
	 * jjhgCartprdGroupList has this setter but no getter, so it is read through the public field.
	 */
	public void setJjhgCartprdGroupList(List<CartPrdGroups> jjhgCartprdGroupList) {
		this.jjhgCartprdGroupList = jjhgCartprdGroupList;
	}

	public JjhgPromInfo getJjhgPromInfo() {
		return jjhgPromInfo;
	}

	/* 套装内单品传参 */
	public String depositExpandAmout;

	// 购物金补贴成交价 ，购物金总消耗
	public String consumeCouponAmount;
	public String vipAmount;

	public void setDepositExpandAmout(String depositExpandAmout) {
		this.depositExpandAmout = depositExpandAmout;
	}

	public String getDepositExpandAmout() {
		return depositExpandAmout;
	}

	public String getConsumeCouponAmount() {
		return consumeCouponAmount;
	}

	public void setConsumeCouponAmount(String consumeCouponAmount) {
		this.consumeCouponAmount = consumeCouponAmount;
	}

	public String getVipAmount() {
		return vipAmount;
	}

	public void setVipAmount(String vipAmount) {
		this.vipAmount = vipAmount;
	}

	public String skuNos;

	public void setSkuNos(String skuNos) {
		this.skuNos = skuNos;
	}

	public String getSkuNos() {
		return skuNos;
	}

	/**
	 * Java lets the field isJjhg and the method isJjhg() share a name. Together with setJjhg, bean
	 * tools treat them as one boolean property named jjhg, which starts false.
	 */
	public boolean isJjhg;

	public boolean isJjhg() {
		return isJjhg;
	}

	public void setJjhg(boolean isJjhg) {
		this.isJjhg = isJjhg;
	}

	public void setJjhgPromInfo(JjhgPromInfo jjhgPromInfo) {
		this.jjhgPromInfo = jjhgPromInfo;
	}

	// 订单级留言项
	public boolean isShowRemark;// 是否展现订单级留言

	// 全选按钮 提取总数
	private String selectCount;
	/**
	 * From here on, the selection count, the all-selected flag, the totals, the discounts and the
	 * show flags are strings. Numbers arrive as text and flags are compared as text, and nothing
	 * in this class adds discounts to totals or checks that they agree.
	 */
	private String isAllSelected;
	private String totalAmount;
	private String promDiscount;
	private String gomedoDiscount;
	private String payAmount;
	private String isShowStoreProm;
	/**
	 * The nested info objects in this block are held by reference; each setter assigns the given
	 * object without copying it, and each getter returns null until its setter has run.
	 */
	private CustomerUser customerUser;
	private InvoiceUnionInfo invoiceUnionInfo;
	private GomeDoInfo gomeDoInfo;
	private String allowanceAmout;
	private String isNeedMsg;
	private PromotionInfo promotionInfo;
	private MjmzPromInfo mjmzPromInfo;
	private String mjmzAmout;
	private String isShowPromInfos;
	private String isShowGomeDoInfo;
	private String msgHead;
	private StorePromInfo storePromInfo;
	private InstallWay installWay;

	/**
	 * The setter drops the is prefix, so setShowRemark and isShowRemark together form a bean
	 * property named showRemark over the public field.
	 */
	public void setShowRemark(boolean isShowRemark) {
		this.isShowRemark = isShowRemark;
	}

	public boolean isShowRemark() {
		return isShowRemark;
	}

	public void setSelectCount(String selectCount) {
		this.selectCount = selectCount;
	}

	public String getSelectCount() {
		return selectCount;
	}

	public void setIsAllSelected(String isAllSelected) {
		this.isAllSelected = isAllSelected;
	}

	public String getIsAllSelected() {
		return isAllSelected;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setPromDiscount(String promDiscount) {
		this.promDiscount = promDiscount;
	}

	public String getPromDiscount() {
		return promDiscount;
	}

	public void setGomedoDiscount(String gomedoDiscount) {
		this.gomedoDiscount = gomedoDiscount;
	}

	public String getGomedoDiscount() {
		return gomedoDiscount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setIsShowStoreProm(String isShowStoreProm) {
		this.isShowStoreProm = isShowStoreProm;
	}

	public String getIsShowStoreProm() {
		return isShowStoreProm;
	}

	public void setCustomerUser(CustomerUser customerUser) {
		this.customerUser = customerUser;
	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	public void setInvoiceUnionInfo(InvoiceUnionInfo invoiceUnionInfo) {
		this.invoiceUnionInfo = invoiceUnionInfo;
	}

	public InvoiceUnionInfo getInvoiceUnionInfo() {
		return invoiceUnionInfo;
	}

	public void setGomeDoInfo(GomeDoInfo gomeDoInfo) {
		this.gomeDoInfo = gomeDoInfo;
	}

	public GomeDoInfo getGomeDoInfo() {
		return gomeDoInfo;
	}

	public void setAllowanceAmout(String allowanceAmout) {
		this.allowanceAmout = allowanceAmout;
	}

	public String getAllowanceAmout() {
		return allowanceAmout;
	}

	public void setIsNeedMsg(String isNeedMsg) {
		this.isNeedMsg = isNeedMsg;
	}

	public String getIsNeedMsg() {
		return isNeedMsg;
	}

	public void setPromotionInfo(PromotionInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public PromotionInfo getPromotionInfo() {
		return promotionInfo;
	}

	public void setMjmzPromInfo(MjmzPromInfo mjmzPromInfo) {
		this.mjmzPromInfo = mjmzPromInfo;
	}

	public MjmzPromInfo getMjmzPromInfo() {
		return mjmzPromInfo;
	}

	public void setMjmzAmout(String mjmzAmout) {
		this.mjmzAmout = mjmzAmout;
	}

	public String getMjmzAmout() {
		return mjmzAmout;
	}

	public void setIsShowPromInfos(String isShowPromInfos) {
		this.isShowPromInfos = isShowPromInfos;
	}

	public String getIsShowPromInfos() {
		return isShowPromInfos;
	}

	public void setIsShowGomeDoInfo(String isShowGomeDoInfo) {
		this.isShowGomeDoInfo = isShowGomeDoInfo;
	}

	public String getIsShowGomeDoInfo() {
		return isShowGomeDoInfo;
	}

	public void setMsgHead(String msgHead) {
		this.msgHead = msgHead;
	}

	public String getMsgHead() {
		return msgHead;
	}

	public void setStorePromInfo(StorePromInfo storePromInfo) {
		this.storePromInfo = storePromInfo;
	}

	public StorePromInfo getStorePromInfo() {
		return storePromInfo;
	}

	public String getCanDel() {
		return canDel;
	}

	public void setCanDel(String canDel) {
		this.canDel = canDel;
	}

	public GoodsList getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(GoodsList goodsList) {
		this.goodsList = goodsList;
	}

	public PrdGroup getPrdGroup() {
		return prdGroup;
	}

	public void setPrdGroup(PrdGroup prdGroup) {
		this.prdGroup = prdGroup;
	}

	/**
	 * type is a primitive int, so a bean never given a type reports 0 rather than null.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PresellExtraInfo getPresellExtraInfo() {
		return presellExtraInfo;
	}

	public void setPresellExtraInfo(PresellExtraInfo presellExtraInfo) {
		this.presellExtraInfo = presellExtraInfo;
	}

	public boolean isTaoZhuang() {
		return taoZhuang;
	}

	public void setTaoZhuang(boolean taoZhuang) {
		this.taoZhuang = taoZhuang;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isLast() {
		return isLast;
	}

	public DeliveryWay getDeliveryWay() {
		return deliveryWay;
	}

	public void setDeliveryWay(DeliveryWay deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public String getGoodType() {
		return goodType;
	}

	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}

	public String getSellerBillId() {
		return sellerBillId;
	}

	public void setSellerBillId(String sellerBillId) {
		this.sellerBillId = sellerBillId;
	}

	public String getWarrantyAmount() {
		return warrantyAmount;
	}

	public void setWarrantyAmount(String warrantyAmount) {
		this.warrantyAmount = warrantyAmount;
	}

	public List<UsedPromEntity> getUsedProm() {
		return usedProm;
	}

	public void setUsedProm(List<UsedPromEntity> usedProm) {
		this.usedProm = usedProm;
	}

	public List<UsedPromEntity> getUsedBuyAfter() {
		return usedBuyAfter;
	}

	public void setUsedBuyAfter(List<UsedPromEntity> usedBuyAfter) {
		this.usedBuyAfter = usedBuyAfter;
	}

	public List<String> getUsedCoupon() {
		return usedCoupon;
	}

	public void setUsedCoupon(List<String> usedCoupon) {
		this.usedCoupon = usedCoupon;
	}

	public List<String> getRemark() {
		return remark;
	}

	public void setRemark(List<String> remark) {
		this.remark = remark;
	}

	public void setDepositExpansion(DepositExpansion depositExpansion) {
		this.depositExpansion = depositExpansion;
	}

	public DepositExpansion getDepositExpansion() {
		return depositExpansion;
	}

	public void setNetOperatorInfo(NetOperatorInfo netOperatorInfo) {
		this.netOperatorInfo = netOperatorInfo;
	}

	public NetOperatorInfo getNetOperatorInfo() {
		return netOperatorInfo;
	}

	public String getTotalTimeFee() {
		return totalTimeFee;
	}

	public void setTotalTimeFee(String totalTimeFee) {
		this.totalTimeFee = totalTimeFee;
	}

	public InstallWay getInstallWay() {
		return installWay;
	}

	public void setInstallWay(InstallWay installWay) {
		this.installWay = installWay;
	}

	/**
	 * Declared after its accessors, which Java allows; the value stays null until setTotalTimeFee
	 * is called.
	 */
	private String totalTimeFee;

}
