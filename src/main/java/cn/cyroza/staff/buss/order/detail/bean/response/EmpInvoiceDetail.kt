package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * @ClassName EmpInvoiceDetail
 */
data class EmpInvoiceDetail (

    val invoiceNumber : String?,
    val invoiceUrl : String?,
    val wapElecinvoiceUrl : String?
)
