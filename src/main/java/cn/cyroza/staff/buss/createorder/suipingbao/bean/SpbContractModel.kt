package cn.cyroza.staff.buss.createorder.suipingbao.bean

import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean

/**
 * 合同信息
 */
class SpbContractModel {

    /**
     * 创单基础信息
     */
    var baseInfo: SpbCreordBaseInfo? = null

    /**
     * 客户地址信息
     */
    var customerAddress: CustomerAddressBean? = null

    /**
     * 默认是否可以编辑
     */
    var isCanEdit: Boolean = false

    /**
     * 是否是查询商品信息进来的
     */
    var isFromQueryGoodsInfo: Boolean = false

}
