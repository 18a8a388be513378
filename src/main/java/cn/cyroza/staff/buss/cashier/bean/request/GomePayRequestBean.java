/*
 * Gson writes the fields under the names in @SerializedName, not the Java names, so only those
 * names reach the SDK. The bean has setters only: it is filled and serialized, not read back. A
 * field that is never set stays null, and Gson by default leaves null fields out of the JSON.
 */
package cn.cyroza.staff.buss.cashier.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * What the cashier hands to the pay SDK, as JSON: the pre-order's answer under the names the SDK
 * reads (GomePayBSDK.verifyParams).
 */
public class GomePayRequestBean {
    @SerializedName("merchant_no")
    private String merchantNo;
    /**
     * The Java field's name doesn't reach the JSON; only old_req_no is written.
     */
    @SerializedName("old_req_no")
    private String oldReqno;
    /**
     * The amount stays text, so it is sent exactly as set, with no number formatting.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("signature")
    private String signature;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("signature_type")
    private String signatureType;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("aid")
    private String aid;

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOldReqno(String oldReqno) {
        this.oldReqno = oldReqno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
