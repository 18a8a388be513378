/*
 * Holds an invoice number together with two URL strings for it.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class EmpInvoiceDetail(val invoiceNumber: String,
                            val invoiceUrl: String,
                            val wapElecinvoiceUrl: String)
