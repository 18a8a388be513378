package cn.cyroza.staff.buss.createorder.suipingbao.bean

import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand

/**
 * 收货地址Model
 */
class SanDaYanBaoAddressModel {

    /**
     * 创单基础信息
     */
    var creordBaseInfo: SpbCreordBaseInfo? = null

    /**
     * 产品信息
     */
    var productInfo: SpbGoodsBrand? = null

    /**
     * 收货地址信息
     */
    var address: CustomerAddressBean? = null
}
