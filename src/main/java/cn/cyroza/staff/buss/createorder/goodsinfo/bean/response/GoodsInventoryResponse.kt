/*
 * Paged inventory response for a group of SKUs: page counters plus one InventoryInfo per product,
 * each pairing a SKU with its stock entries and its allowed price-adjustment reasons.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.response

import cn.cyroza.staff.buss.createorder.bean.ApplyChangePriceReasonBean
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 获取一组sku的库存
 */
class GoodsInventoryResponse:MResponse() {

    //当前页码
    var currentPage :Int = 0
        /**
         * Callers can only read these paging values; nothing shown assigns them, so they stay 0
         * unless set when the response is built.
         */
        private set
    //分页条数
    var pageSize:Int = 0
        private set
    //分页查询总数
    var totalCount:Int = 0
        private set
    //总页数
    var totalPage:Int = 0
        private set
    var products:MutableList<InventoryInfo>?=null
        private set

    class  InventoryInfo{
        //商品名字
        var skuName:String?=null
        //商品编码
        var skuNo:String?=null
        //商品可用的调价原因 :“自营商品可用改调价原因” / “平台商品可用改调价原因（优先展示）”
        var priceAdjustmentReasons:MutableList<ApplyChangePriceReasonBean>?=null
        //库存信息
        var inventoryInfos:MutableList<GoodsInventoryBean>?=null
    }

}
