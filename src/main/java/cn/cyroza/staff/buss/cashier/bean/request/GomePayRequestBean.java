package cn.cyroza.staff.buss.cashier.bean.request;

/**
 * What the cashier hands to the pay SDK, as JSON: the pre-order's answer under the SDK's names.
 */
public class GomePayRequestBean {
    private String merchantNo;
    private String oldReqno;
    private String amount;
    private String cashierId;
    private String signature;
    private String orderId;
    private String signatureType;
    private String timestamp;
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
