/*
 * Holds the invoice details shown for one order and shipping group: invoice type, header and
 * taxpayer number, registration and bank data, mailing recipient, audit state with its texts, and
 * a list of EmpInvoiceDetail entries. Several yes/no style flags, such as isOnlyModifyEmail and
 * isSeeInvoice, are kept as strings, while isMoneyLabel is a Boolean.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * As a data class, its equals, hashCode, toString and copy use only these constructor properties,
 * not state inherited from OrderDetailBase. Every property is non-nullable, so each one needs a
 * value at construction.
 */
data class OrderDetailInvoiceInfo(
    /**
     * 订单ID
     */
    val orderId: String,

    /**
     *  物流组的流水号
     */
    val shippingGroupId: String,

    /**
     *  发票类型
     */
    val invoiceMediaType:Int,

    /**
     * 发票类型
     */
    val invoiceTypeStr:String,

    /**
     * 发票抬头类型
     */
    val invoiceHeadType:Int,

    /**
     * 发票抬头内容
     */
    val invoiceHeadContent:String,

    /**
     * 纳税人识别号
     */
    val taxpayerNo:String,

    /**
     * 发票内容
     */
    val invoiceContent:String,

    /**
     * 邮箱
     */
    val invoiceEmail:String,

    /**
     * 发票的状态
     */
    val invoiceState:String,

    /**
     * 是否只修改邮箱
     */
    val isOnlyModifyEmail:String,

    /**
     * 是否能查看发票信息
     */
    val isSeeInvoice:String,

    /**
     * 操作人邮箱
     */
    val operationEmail:String,

    val empInvoiceDetails:List<EmpInvoiceDetail>,

    /**
     * 审核状态
     */
    val auditStatus:Int,

    /**
     * 审核说明
     */
    val auditStatusDesc:String,

    /**
     * 审核状态提示信息
     */
    val auditStatusTip:String,

    /**
     * 注册地址
     */
    val registeredAddress:String,

    /**
     * 注册电话
     */
    val registeredPhone:String,

    /**
     * 开户银行
     */
    val openingBank:String,

    /**
     * 银行账号
     */
    val bankAccount:String,

    /**
     * 邮寄收件人
     */
    val invoiceConsignee:String,

    /**
     * 邮寄收件电话
     */
    val invoiceConsigneePhone:String,

    /**
     * 邮寄地址
     */
    val invoicePostAddress:String,

    /**
     * 发票状态提示
     */
    val invoiceStateDesc:String,

    val isMoneyLabel:Boolean,

    val message:String

): OrderDetailBase()
