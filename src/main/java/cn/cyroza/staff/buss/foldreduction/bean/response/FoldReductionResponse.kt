/*
 * Response of queryProms: two promotion lists on top of the MResponse fields.
 */
package cn.cyroza.staff.buss.foldreduction.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class FoldReductionResponse : MResponse() {
    var mzPromList: List<PromotionItemBean>? = null
    var mjPromList: List<PromotionItemBean>? = null
}
