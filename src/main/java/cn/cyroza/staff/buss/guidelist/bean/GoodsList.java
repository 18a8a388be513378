/*
 * Describes one cart line item: SKU and product identity, image, name, count, price fields,
 * selection flags, seller bill, warranty list, delivery and install ways, presale info, allowance,
 * labels, and the coupons, promotions and remarks applied to it. Most state is private and reached
 * through getters and setters that just store or return the given value or reference, with no
 * validation or copying. A few fields (the used lists, remarks, selleBillType, companyCode) are
 * also public, so they can be written directly, bypassing the setters. Flags are strings, except
 * the boolean isTaoZhuang.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsList {

    /**
     * This field is public and is also exposed by getRemark and setRemark, so both routes read and
     * write the same list.
     */
    public List<String> remark;
    public List<String> usedCoupon;

    /**
     * Both promotion lists use UsedPromEntity, but usedProm and usedBuyAfter are kept and set
     * separately.
     */
    public List<UsedPromEntity> usedProm;
    public List<UsedPromEntity> usedBuyAfter;

    private String skuNo;
    private String commerceItemID;
    private String productId;
    private String skuImgUrl;
    private String skuName;
    private String goodCountDesc;
    private String goodLabel;
    private String goodType;
    /**
     * This nested object is held by reference; setDeliveryWay stores it exactly as given.
     */
    private DeliveryWay deliveryWay;
    /**
     * Price and count are strings as received; this class does no formatting or conversion.
     */
    private String goodPrice;
    private String canModify;
    private String canDel;
    private String expireTime;
    /**
     * canSelected is the only field whose accessors drop the -ed: getCanSelect and setCanSelect
     * read and write it.
     */
    private String canSelected;//=false 表示该商品不能选中

    private String isSelected;//=true 表示该商品已选中，默认传true

    /**
     * isHasSelect is stored apart from isSelected; setting one never changes the other.
     */
    private String isHasSelect;//=true 表示该商品之前已选中，默认传true

    private String sellerBillId;
    /**
     * The field is typed as ArrayList, so setWarrantyList accepts only ArrayList instances.
     */
    private ArrayList<WarrantyBean> warrantyList;

    private String itemLabel;//标签

    /**
     * This field is public yet also has accessors near the end of the class; both routes reach the
     * same field.
     */
    public String selleBillType;

    /**
     * This is the only boolean flag here; it defaults to false, and its accessors are named
     * isTaoZhuang and setTaoZhuang without the field's is prefix.
     */
    private boolean isTaoZhuang;

    //预售
    private PresellExtraInfo presellExtraInfo;

    private String isVideoGuide;//是否支持视频导购

    private AllowanceInfo allowanceInfo;

    private String labelPrice;

    private String forbidInvoiceMsg;

    /**
     * vipPrice, timeFee and labelPrice are kept as strings, so any arithmetic needs parsing by the
     * caller.
     */
    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    private String vipPrice;

    public String getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(String timeFee) {
        this.timeFee = timeFee;
    }

    private String timeFee;

    public void setGoodLabel(String goodLabel) {
        this.goodLabel = goodLabel;
    }

    public String getGoodLabel() {
        return goodLabel;
    }

    public void setAllowanceInfo(AllowanceInfo allowanceInfo) {
        this.allowanceInfo = allowanceInfo;
    }

    public AllowanceInfo getAllowanceInfo() {
        return allowanceInfo;
    }

    public void setForbidInvoiceMsg(String forbidInvoiceMsg) {
        this.forbidInvoiceMsg = forbidInvoiceMsg;
    }

    public String getForbidInvoiceMsg() {
        return forbidInvoiceMsg;
    }

    public void setLabelPrice(String labelPrice) {
        this.labelPrice = labelPrice;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getIsVideoGuide() {
        return isVideoGuide;
    }

    public void setIsVideoGuide(String isVideoGuide) {
        this.isVideoGuide = isVideoGuide;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuImgUrl(String skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setCommerceItemID(String commerceItemID) {
        this.commerceItemID = commerceItemID;
    }

    public String getCommerceItemID() {
        return commerceItemID;
    }

    public void setGoodCountDesc(String goodCountDesc) {
        this.goodCountDesc = goodCountDesc;
    }

    public String getGoodCountDesc() {
        return goodCountDesc;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setCanDel(String canDel) {
        this.canDel = canDel;
    }

    public String getCanDel() {
        return canDel;
    }

    public void setCanModify(String canModify) {
        this.canModify = canModify;
    }

    public String getCanModify() {
        return canModify;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setDeliveryWay(DeliveryWay deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public DeliveryWay getDeliveryWay() {
        return deliveryWay;
    }

    public void setPresellExtraInfo(PresellExtraInfo presellExtraInfo) {
        this.presellExtraInfo = presellExtraInfo;
    }

    public PresellExtraInfo getPresellExtraInfo() {
        return presellExtraInfo;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsHasSelect(String isHasSelect) {
        this.isHasSelect = isHasSelect;
    }

    public String getIsHasSelect() {
        return isHasSelect;
    }

    /**
     * Reads canSelected; a null result means the flag was never set.
     */
    public String getCanSelect() {
        return canSelected;
    }

    public void setCanSelect(String canSelected) {
        this.canSelected = canSelected;
    }

    public String getSellerBillId() {
        return sellerBillId;
    }

    public void setSellerBillId(String sellerBillId) {
        this.sellerBillId = sellerBillId;
    }

    /**
     * Returns false until setTaoZhuang(true) is called.
     */
    public boolean isTaoZhuang() {
        return isTaoZhuang;
    }

    /**
     * The assignment works without this. because the parameter name differs from the field name.
     */
    public void setTaoZhuang(boolean taoZhuang) {
        isTaoZhuang = taoZhuang;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public ArrayList<WarrantyBean> getWarrantyList() {
        return warrantyList;
    }

    public void setWarrantyList(ArrayList<WarrantyBean> warrantyList) {
        this.warrantyList = warrantyList;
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

    public void setSelleBillType(String selleBillType) {
        this.selleBillType = selleBillType;
    }

    public String getSelleBillType() {
        return selleBillType;
    }


    /**
     * protocolNum and installWay are private with accessors below, while companyCode is public and
     * has accessors too.
     */
    private String protocolNum;//协议号
    /**
     * 安装方式
     */
    private InstallWay installWay;

    /**
     * 互联网场景标识
     **/
    public String companyCode;

    /**
     * Despite its name, this is a list of label and description pairs, not a map; its order comes
     * from whoever sets it.
     */
    private List<DescBean> goodsDescMap;// 标签



    public String getProtocolNum() {
        return protocolNum;
    }

    /**
     * Plain assignment, with no trimming or null check.
     */
    public void setProtocolNum(String protocolNum) {
        this.protocolNum = protocolNum;

    }

    public InstallWay getInstallWay() {
        return installWay;
    }

    public void setInstallWay(InstallWay installWay) {
        this.installWay = installWay;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * Both the public field and this setter write companyCode, so neither is the only way in.
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<DescBean> getGoodsDescMap() {
        return goodsDescMap;
    }

    public void setGoodsDescMap(List<DescBean> goodsDescMap) {
        this.goodsDescMap = goodsDescMap;
    }
}
