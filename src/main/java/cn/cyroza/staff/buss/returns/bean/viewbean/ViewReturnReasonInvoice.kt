/*
 * Wraps a nullable list of CertificateDtoDeal, defaulting to empty, and passes true to ViewItem.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReturnReasonInvoice(var returnCertificate: List<CertificateDtoDeal>? = emptyList()):ViewItem(true)
