/*
 * Holds the reply for an order placed with the new operator flow: the SKU price, supplier and
 * finance names, an amount, a protocol id, a bound mobile number and an optional gift card.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * @Description: 差异化新运营商下单实体bean
 */

class OperatorsInfoBean: MResponse() {

    var skuPrice: String? = null
    var supplier: String? = null
    var supplierName: String? = null
    var financeName: String? = null
    var tjAmount: String? = null
    var cardInfo: GiftCardInfo? = null
    var protocolId: String? = null
    var bindMobile: String? = null


    /**
     * Nested card details, left null on the parent when the reply has no card.
     */
    class GiftCardInfo {
        /**
         * cardType : BT183
         * cardName : 0元靓号靓卡
         * cardAmount : 25
         */

        var cardType: String? = null
        var cardName: String? = null
        /**
         * The amount is a string, as the sample in the comment above shows.
         */
        var cardAmount: String? = null
    }
}
