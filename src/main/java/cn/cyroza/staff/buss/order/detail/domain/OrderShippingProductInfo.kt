/*
 * Holds one product entry of an order's shipping or installation data: image, quantity, company
 * names and code, and the form, shipping-group and installation ids.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class OrderShippingProductInfo(
        val isShippingOrInstall: Boolean,
        val img: String,
        val num: Int,
        val companyName: String,
        val formId: String,
        val shippingGroupId: String,
        val installId: String,
        val installCompanyName: String,
        val companyCode: String
) : OrderShippingAndInstallInfo()
