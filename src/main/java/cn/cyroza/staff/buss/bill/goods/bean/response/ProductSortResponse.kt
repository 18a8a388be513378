package cn.cyroza.staff.buss.bill.goods.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 商品排序响应
 */
class ProductSortResponse:MResponse() {

    /*
    * 功能描述：请求结果
    */
    public var success: Boolean?=false
}
