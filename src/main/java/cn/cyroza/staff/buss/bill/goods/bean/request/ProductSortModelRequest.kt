package cn.cyroza.staff.buss.bill.goods.bean.request

import retrofit2.BaseRequest
import java.io.Serializable

/**
 * 商品排序
 */
class ProductSortModelRequest:BaseRequest(),Serializable {

    /**
     * 功能描述：置顶sku
     */
    public var skuNo : String? = null

    /**
     * 功能描述：poi
     */
     public var storeId : String? = null


}
