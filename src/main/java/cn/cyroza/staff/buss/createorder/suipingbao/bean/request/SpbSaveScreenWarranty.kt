/*
 * Request body passed to saveScreenWarranty, extending BaseRequest. Every field is nullable and
 * defaults to null, so callers set only what they have. Goods details travel as a SpbGoodsBrand,
 * images as lists of strings, and the address as a nested SpbSaveAddressInfo.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.bean.request

import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand

import retrofit2.BaseRequest

class SpbSaveScreenWarranty : BaseRequest() {

    var source: String? = null

    var customerType: String? = null
    var businessType: String? = null
    var customerId: String? = null
    var invokeFrom: String? = null

    //商品上传字段
    var productInfo: SpbGoodsBrand? = null

    //价格
    var price: String? = null

    //唯一编码
    var uniqueCode: String? = null

    //购买日期
    var buyTime: String? = null

    //商品图片
    var productImgs: List<String>? = null

    //购机图片
    var buyImgs: List<String>? = null

    //发票图片
    var invoiceImgs: List<String>? = null

    var cardNo: String? = null

    //销售单号
    var sellerBillId: String? = null
    var address: SpbSaveAddressInfo? = null

}
