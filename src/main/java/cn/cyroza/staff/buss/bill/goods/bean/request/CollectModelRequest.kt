package cn.cyroza.staff.buss.bill.goods.bean.request

import retrofit2.BaseRequest
import java.io.Serializable

/**
 * 取消商品收藏
 */
class CollectModelRequest : BaseRequest(), Serializable {
    /**
     * 店编
     */
    public var storeCode: String? = null

    /**
     * 功能描述：取消收藏sku列表
     */
    public var skuNos: List<String> = mutableListOf<String>()
}
