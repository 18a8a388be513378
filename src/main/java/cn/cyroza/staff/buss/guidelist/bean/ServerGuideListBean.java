/*
 * Holds the fields of one guide-list reply: selection state, amounts, promotion and deposit
 * details, the coupon, customer data and item groups. It extends MResponse, so it can be handled
 * wherever that response type is expected. The class has no logic of its own, only fields read
 * through get/set pairs or, for the public ones, by direct access. Every amount and flag is kept
 * as a String, so callers parse values such as selectCount or payAmount themselves and must allow
 * for null when a field was never set. Nested objects and lists are stored and returned as the
 * same references the setters received.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.guidelist.bean.response.DuopingCoupon;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 导购清单实体 <br>
 */
public class ServerGuideListBean extends MResponse {

    /** 是否全选 */
    private String isAllSelected;
    /** 选中数量 */
    private String selectCount;
    /** 是否展示全选按钮 */
    private String showAllSelectBtn;
    /** 优惠券絮叨 */
    private String msgHead;
    /** 赠券对象 */
    private DuopingCoupon coupon;
    /** 标记单次返回的提示一次性消费券不再适用等等问题的提示信息 */
    public String forbidMsg;
    /** 返回的一次性消费券总额 */
    public String consumeCouponAmount;
    /** vip金额 */
    public String vipAmount;
    /** 折合原价金额 */
    private String totalTimeFee;
    /** 导购清单点击结算返回的成功信息 */
    private String successMsg;
    /**扣减押金总额*/
    private String depositExpandAmout;
    /**押金汇总*/
    private DepositExpansion depositExpansion;
    /**折价券/一次性消费券*/
    public String dccc;
    /**记录选中酬劳金的信息*/
    private String allowanceAmount;
    /**
     * Public, like forbidMsg, consumeCouponAmount, vipAmount and dccc, so code may assign it
     * directly instead of calling setSkuNos; forbidMsg and dccc have no accessors at all and are
     * reached only through the field.
     */
    public String skuNos;// 单品选择之后发送给后台的skuid
    // 兼容满就减和跨店满减两个提示
    private JjhgPromInfo jjhgPromInfo;
    /**
     * Kept alongside jjhgPromInfo; each has its own get/set pair, and setting one leaves the other
     * as it was.
     */
    private ManyPromDesc manyPromDesc;
    /**
     * Public with no accessor, and 0 until something assigns it; it is the only primitive field
     * here, every other one being a String, a List or an object.
     */
    public int type;
    /** 酬劳金金额 */
    private String allowanceAmout;
    /** 是否需要msgCode短信验证码 */
    private String isNeedMsg;


    /** 手机号码 */
    private String mobile;

    /**
     * totalAmount, promDiscount, gomedoDiscount and payAmount are separate strings; nothing in
     * this class computes one from another, so each holds exactly what its setter was given.
     */
    private String totalAmount;
    
    private String promDiscount;
    
    private String gomedoDiscount;
    
    private String payAmount;
    
    /**
     * Display flags such as this one are strings, not booleans, so a check has to compare the text
     * value, and a flag that was never set reads as null.
     */
    private String isShowStoreProm;
    
    private CustomerUser customerUser;
    
    private List<CartPrdGroups> cartPrdGroups;
    
    private InvoiceUnionInfo invoiceUnionInfo;
    
    private GomeDoInfo gomeDoInfo;
    //自定义参数
    private PromotionInfo promotionInfo;
    
    private MjmzPromInfo mjmzPromInfo;
    /**
     * 全部满足件减满足 件减 满减满就减 满折 商品 选中的金额和
     */
    private String mjmzAmout;

    /**
     * Both show flags follow the same rule as isShowStoreProm: plain text, null until set, with no
     * value check in the setter.
     */
    private String isShowPromInfos;
    private String isShowGomeDoInfo;
    private StorePromInfo storePromInfo;
    /**
     * ShoppListRequestBean has a field of the same name; the two lists are separate objects unless
     * a caller hands the same reference to both setters.
     */
    private List<String> sellerBillIds;

    private String warrantyAmount;

    public DuopingCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(DuopingCoupon coupon) {
        this.coupon = coupon;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setDepositExpandAmout(String depositExpandAmout) {
        this.depositExpandAmout = depositExpandAmout;
    }

    public DepositExpansion getDepositExpansion() {
        return depositExpansion;
    }

    public String getDepositExpandAmout() {
        return depositExpandAmout;
    }
    

    public void setAllowanceAmount(String allowanceAmount) {
        this.allowanceAmount = allowanceAmount;
    }

    public String getAllowanceAmount() {
        return allowanceAmount;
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

    public void setSkuNos(String skuNos) {
        this.skuNos = skuNos;
    }

    public String getSkuNos() {
        return skuNos;
    }

    public void setJjhgPromInfo(JjhgPromInfo jjhgPromInfo) {
        this.jjhgPromInfo = jjhgPromInfo;
    }

    public JjhgPromInfo getJjhgPromInfo() {
        return jjhgPromInfo;
    }

    public ManyPromDesc getManyPromDesc() {
        return manyPromDesc;
    }

    public void setManyPromDesc(ManyPromDesc manyPromDesc) {
        this.manyPromDesc = manyPromDesc;
    }

    public void setShowAllSelectBtn(String showAllSelectBtn) {
        this.showAllSelectBtn = showAllSelectBtn;
    }

    public String getShowAllSelectBtn() {
        return showAllSelectBtn;
    }

    public void setMjmzAmout(String mjmzAmout) {
        this.mjmzAmout = mjmzAmout;
    }

    public String getMjmzAmout() {
        return mjmzAmout;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setSelectCount(String selectCount) {
        this.selectCount = selectCount;
    }

    public String getSelectCount() {
        return selectCount;
    }

    /**
     * Stores the text as given; no check limits it to particular values.
     */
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

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up through
     * getCartPrdGroups, and changes made to the returned list alter this bean.
     */
    public void setCartPrdGroups(List<CartPrdGroups> cartPrdGroups) {
        this.cartPrdGroups = cartPrdGroups;
    }

    public List<CartPrdGroups> getCartPrdGroups() {
        return cartPrdGroups;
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

    /**
     * Writes allowanceAmout, a field separate from allowanceAmount; the names differ by one
     * letter, and each accessor pair reads and writes only its own field.
     */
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
    
    public void setPromotionInfo(PromotionInfo promotionInfo){
    	this.promotionInfo = promotionInfo;
    }
    public PromotionInfo getPromotionInfo(){
    	return promotionInfo;
    }
    
    public void setMjmzPromInfo(MjmzPromInfo mjmzPromInfo) {
    	this.mjmzPromInfo = mjmzPromInfo;
    }
    
    public MjmzPromInfo getMjmzPromInfo() {
    	return mjmzPromInfo;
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

    public List<String> getSellerBillIds() {
        return sellerBillIds;
    }

    /**
     * Like setCartPrdGroups, keeps the given list reference, so the bean and the caller share one
     * list.
     */
    public void setSellerBillIds(List<String> sellerBillIds) {
        this.sellerBillIds = sellerBillIds;
    }

    public String getWarrantyAmount() {
        return warrantyAmount;
    }

    public void setWarrantyAmount(String warrantyAmount) {
        this.warrantyAmount = warrantyAmount;
    }

    /**
     * Like the other amount accessors, this neither parses nor formats the value.
     */
    public String getTotalTimeFee() {
        return totalTimeFee;
    }

    public void setTotalTimeFee(String totalTimeFee) {
        this.totalTimeFee = totalTimeFee;
    }
}
