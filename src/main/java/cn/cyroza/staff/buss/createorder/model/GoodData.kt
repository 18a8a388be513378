/*
 * Response model wrapping a mutable list of DpdGood SKU records.
 */
package cn.cyroza.staff.buss.createorder.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class GoodData(val skuList:ArrayList<DpdGood>): MResponse(){}
