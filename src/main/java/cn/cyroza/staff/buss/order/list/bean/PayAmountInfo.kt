/*
 * Holds one order's payment breakdown: a payment method code and description, plus the payment,
 * deposit, balance, reduction and total amounts, each paired with display text. Nothing here
 * computes or checks one amount from the others.
 */
package cn.cyroza.staff.buss.order.list.bean

/**
 * All fourteen properties are mutable and non-null. Amounts are typed as Number, so any numeric
 * subtype is accepted. Equality and copy cover every field, including the description strings.
 */
data class PayAmountInfo(
    /**支付方式编码*/
    var payMethod: String,
    var paymentAmount: Number,
    var paymentAmountDesc: String,
    /**预付款金额*/
    var depositAmount: Number,
    /**预付款金额描述*/
    var depositAmountDesc: String,
    /**预付款减免金额*/
    var depositExpandAmount: Number,
    /**预付款减免金额描述*/
    var depositExpandAmountDesc: String,
    /**尾款金额*/
    var balanceAmount: Number,
    /**尾款金额描述*/
    var balanceAmountDesc: String,
    /**尾款减免金额*/
    var balanceExpandAmount: Number,
    /**尾款减免金额描述*/
    var balanceExpandAmountDesc: String,
    /**合计金额*/
    var orderAmount: Number,
    /**预付款支付方式描述*/
    var payMethodDesc: String,
    /**合计金额描述*/
    var orderAmountDesc: String
)
