/*
 * Request bean built on ShareBaseRequest that carries the inputs for a kid lookup: three integer
 * codes for caller, channel and flow, and six string identifiers for the target item, its parent
 * kid, the distributor and the merchant. Each value is read and written through a plain getter and
 * setter pair.
 */
package cn.cyroza.staff.share.mshop.bean.request;

import base.ShareBaseRequest;

public class GetRebateKidRequest extends ShareBaseRequest {
    /**
     * The int fields start at 0 until a setter runs, so an unset value reads the same as an
     * explicit 0.
     */
    private int callfrom; //	客户端来源

    private int channel;//	分销渠道
    private int flow;//	分销流量来源

    /**
     * The String fields start as null; the setters store whatever they are given, with no checks
     * or trimming.
     */
    private String itemUrl;//	目标地址
    private String parentKid;//	父kid
    private String skuId;//	目标sku的id
    private String itemId;//	目标itemid
    private String distributorId;//	分销ID
    private String merchantId;//	商户ID

    public int getCallfrom() {
        return callfrom;
    }

    public void setCallfrom(int callfrom) {
        this.callfrom = callfrom;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getParentKid() {
        return parentKid;
    }

    public void setParentKid(String parentKid) {
        this.parentKid = parentKid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
