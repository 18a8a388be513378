/*
 * Query parameters for looking up goods inventory while building an order, sent as a BaseRequest.
 * Unlike most request fields, the paging, sort, delivery and quantity fields have defaults, so a
 * fresh instance asks for page 1 of ten items, sorted ascending, delivered by logistics, for one
 * unit.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import retrofit2.BaseRequest

class QueryInventoryInfoParams : BaseRequest() {

    /**
     * 预留字段
     */
    var businessType: String? = null
    /**
     * 当前商品sku编码
     */
    var currentSkuNo: String? = null
    /**
     * 客户id(批发点id)
     */
    var customerId: String? = null
    /**
     * 客户类型0:b端客户,1:c端客户
     */
    var customerType: String? = null
    /**
     * 库存类型
     */
    var itemType: String? = null
    /**
     * Undescribed; null unless set.
     */
    var productType: String? = null
    var operationType: String? = null
    /**
     * 料池标示
     */
    var poolFlag: String? = null
    /**
     * 协议编号
     */
    var protocolNum: String? = null
    /**
     * 天猫专用-用于比较平台优惠价的或者天猫价的日期
     */
    var salePriceDate: String? = null
    /**
     * 上一个单据的id,用于批量加车
     */
    var sellerBillId: String? = null
    /**
     * 调用来源  0 搜索入口 1 列表编辑 2 详情编辑
     */
    var source: String? = null
    /**
     * 1 按国美价从小到大
     */
    var sort: String? = "1"
    /**
     * 排序: 1-升序  2-降序;
     */
    var sortWay: String? = "1"
    /**
     * 正在加载的的页数
     */
    var currentPage: Int? = 1
    /**
     * 每页的条数
     */
    var pageSize: Int? = 10
    /**
     * 配送方式(1：物流，2：门店自提,3:电子卡券上门申领)
     */
    var deliveryType: String? = "1"
    /**
     * 销售工厂
     */
    var salesOrg: String? = ""
    //--------------不知道字段含义------------//
    var sameMasLocFlag: String? = "Y" //是否同仓
    var storeCode: String? = ""

    /**
     * 当前商品的件数
     */
    var qty: Int? = 1

    /**
     * Region ids default to empty strings rather than null, unlike most fields above.
     */
    var provinceId: String? = ""
    var districtId: String? = ""
    var cityId: String? = ""
    var townId: String? = ""

    /**
     * List of goods sent with the query; null by default.
     */
    var products: List<GoodsInventoryBean>? = null


}
