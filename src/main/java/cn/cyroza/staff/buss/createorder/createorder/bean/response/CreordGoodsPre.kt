/*
 * Holds the presale reply for one goods item: the SKU and store ids, warranty and promotion data,
 * delivery types and an optional full-amount presale price pair. Every field is a nullable var
 * that starts as null, except onlyPre.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import cn.cyroza.staff.buss.createorder.bean.PromListBean
import cn.cyroza.staff.buss.createorder.bean.SpbGoosPreviewInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * Description 预售 & 全款预售
 */
class CreordGoodsPre : MResponse() {
    /**
     * Code outside this class can read this tip but cannot assign it, unlike every other field
     * here.
     */
    var warrantyTip: String? = null
        private set
    var specialFlag: String? = null
    var skuName: String? = null
    var skuNo: String? = null
    var productId: String? = null
    var warrantyInfo: SpbGoosPreviewInfo? = null
    var promId: String? = null
    var preSellId: String? = null
    var skuImgUrl: String? = null
    var promInfoUrl: String? = null
    var goodsDetailUrl: String? = null
    var storeCode: String? = null
    var fullAmount: FullMoneyPresell? = null
    var promList: List<PromListBean>? = null
    var deliveryTypeList: List<DeliveryTypeListBean>? = null
    /**
     * Starts as "N" instead of null, so code that reads it before any value is set gets "N".
     */
    var onlyPre: String? = "N" // 仅预售

    /**
     * 满额预售
     */
    class FullMoneyPresell {

        var activityPrice: String? = null
        var basePrice: String? = null
    }
}
