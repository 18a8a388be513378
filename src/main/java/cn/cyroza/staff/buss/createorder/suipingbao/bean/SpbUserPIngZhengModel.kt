package cn.cyroza.staff.buss.createorder.suipingbao.bean

import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand

/**
 * 用户凭证
 */
class SpbUserPIngZhengModel {

    /**
     * 创单基础信息
     */
    var creordBaseInfo: SpbCreordBaseInfo? = null

    /**
     * 唯一码
     */
    var uniqueCode: String? = null

    /**
     * 地址信息
     */
    var address: CustomerAddressBean? = null

    /**
     * 产品信息
     */
    var productInfo: SpbGoodsBrand? = null

    /**
     * 产品描述
     */
    var productDesc: String? = null

    /**
     * 价格
     */
    var price: String? = null

    /**
     * 购买时间
     */
    var buyTime: String? = null

    /**
     * 产品图片
     */
    var productImgs: MutableList<String>? = null

    /**
     * 购买凭证图片
     */
    var buyImgs: MutableList<String>? = null

    /**
     * 发票图片
     */
    var invoiceImgs: MutableList<String>? = null

    /**
     * 基础信息URL
     */
    var basicInfoURL: String? = ""

    /**
     * 碎屏保合同URL
     */
    var screenProtocalURL: String? = null

    /**
     * 身份证号码
     */
    var cardNo: String? = null
}
