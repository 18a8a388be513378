/*
 * Holds plain attribute strings together with the keyed SKU attribute entries, as two lists.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

import java.util.ArrayList

data class Attributes(val attributes: ArrayList<String>, val skuAttributes: ArrayList<AttributeInfo>)
