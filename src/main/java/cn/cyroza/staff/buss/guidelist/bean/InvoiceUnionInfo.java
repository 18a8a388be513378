/*
 * Carries an order's invoice settings as nine strings: whether the invoice can be changed or
 * issued, its prefix, type, head and taxpayer code, a tip text, whether it was saved, and the
 * seller bill type. Each accessor only reads or writes one field.
 */
package cn.cyroza.staff.buss.guidelist.bean;

/**
 * 描述：发票信息对象
 */
public class InvoiceUnionInfo {

    private String canInvoiceModify;//不可用状态
    private String canOperation;//发票开可用
    private String invoicePrefix;// 发票前缀
    private String invoiceType;// 发票类型 增值税普通，专用，电子发票
    private String invoiceHead;// 发票抬头
    private String invoiceCode;// 纳税人识别号

    private String invoiceTips;//开票提示
    /**
     * Flags such as isSaved hold text like "1", so tests must compare strings with equals; an
     * unset field is null and matches no code.
     */
    private String isSaved; //： "1" 订单发票信息是否已保存
    /**
     * The bill type codes are kept as strings and are not checked against the listed set, so any
     * value passes through setSelleBillType unchanged.
     */
    private String selleBillType; //:"1" 卖家单据类型(1普通商品，2实体卡，3生活家)

    public void setCanInvoiceModify(String canInvoiceModify) {
        this.canInvoiceModify = canInvoiceModify;
    }

    public String getCanInvoiceModify() {
        return canInvoiceModify;
    }

    public void setCanOperation(String canOperation) {
        this.canOperation = canOperation;
    }

    public String getCanOperation() {
        return canOperation;
    }

    public void setInvoicePrefix(String invoicePrefix) {
        this.invoicePrefix = invoicePrefix;
    }

    public String getInvoicePrefix() {
        return invoicePrefix;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceTips() {
        return invoiceTips;
    }

    public void setInvoiceTips(String invoiceTips) {
        this.invoiceTips = invoiceTips;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getSelleBillType() {
        return selleBillType;
    }

    public void setSelleBillType(String selleBillType) {
        this.selleBillType = selleBillType;
    }
}
