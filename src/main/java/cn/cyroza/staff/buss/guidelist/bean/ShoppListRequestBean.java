/*
 * Carries the parameters of a guide-list request: customer id and type, business type and source,
 * selection state, seller bill lists, used promotions, delivery address, the message code and the
 * count text. It extends BaseRequest, so it can be passed wherever that request type is taken,
 * while the class itself only stores values. Fields left unset stay null, and no setter checks or
 * converts what it receives.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.BaseRequest;

public class ShoppListRequestBean extends BaseRequest {


    /**
     * 标记业务类型 01:默认为1  02:该字段传02时，在满足其他条件下 可以获取到游超相关参数
     */
    private String businessType;

    /**
     * 导购数据来源
     */
    private String source;
    private String customerId;

    /**
     * 客户类型  有则传值：二十四期元真V用户-11，实体卡商城-12；不传值默认不展示vip价
     */
    private String customerType;

    /**
     * 航信 系统点云标志
     */
    public String dccc;

    /**
     * MSG_CODE 短信验证码 有则传递，无则不传
     */
    private String msgCode;

    /**
     * 增加积分购的闲聊数量控制 用逗号拼接 例如10001,10002 ，
     * 订单提交获取导购清单时可传null
     */
    private String gomeDoCount;

    /**
     * 送货地点信息 如果非空，则金额信息是送货地点对应的金额信息
     */
    private DeliveryAddress deliveryAddress;


    /**
     * 此参数设置接收二代订单编码
     */
    private List<String> sellBillIds;

    /** 是否全选，0：全不选 1：全选 */
    private String checkStatus;
    /** 选中导购项时，发起导购清单请求带回来的字段 */
    private List<String> guideCheckedList;
    /**
     * sellerBillIds and sellBillIds are separate lists with separate accessors; setting one leaves
     * the other unchanged.
     */
    private List<String> sellerBillIds;
    /**
     * Public and typed as ArrayList, so setUsedPromIds accepts only an ArrayList; it has no getter
     * and is read through the field.
     */
    public ArrayList<String> usedPromIds;
    private List<PromInfo> promList;

    public void setUsedPromIds(ArrayList<String> usedPromIds) {
        this.usedPromIds = usedPromIds;
    }

    /**
     * dccc is public and has only this setter, so its value is read straight from the field.
     */
    public void setDccc(String dccc) {
        this.dccc = dccc;
    }

    public List<PromInfo> getPromList() {
        return promList;
    }

    public void setPromList(List<PromInfo> promList) {
        this.promList = promList;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    public String getCheckStatus() {
        return checkStatus;
    }

    /**
     * Stored as given; nothing here enforces the 0 or 1 values the field note lists.
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
    public List<String> getGuideCheckedList() {
        return guideCheckedList;
    }

    public void setGuideCheckedList(List<String> guideCheckedList) {
        this.guideCheckedList = guideCheckedList;
    }
    public List<String> getSellerBillIds() {
        return sellerBillIds;
    }

    public void setSellerBillIds(List<String> sellerBillIds) {
        this.sellerBillIds = sellerBillIds;
    }
    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
    /**
     * getSrouce and setSrouce are the accessors of the field source.
     */
    public String getSrouce() {
        return source;
    }

    public void setSrouce(String source) {
        this.source = source;
    }
    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getGomeDoCount() {
        return gomeDoCount;
    }

    /**
     * Takes the comma-joined text as one string; splitting it into counts is left to whoever reads
     * it.
     */
    public void setGomeDoCount(String gomeDoCount) {
        this.gomeDoCount = gomeDoCount;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public List<String> getSellBillIds() {
        return sellBillIds;
    }

    public void setSellBillIds(List<String> sellBillIds) {
        this.sellBillIds = sellBillIds;
    }
}
