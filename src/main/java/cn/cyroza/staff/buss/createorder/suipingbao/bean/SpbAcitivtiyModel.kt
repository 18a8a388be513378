package cn.cyroza.staff.buss.createorder.suipingbao.bean

/**
 * 传递数据Model
 */
class SpbAcitivtiyModel {

    /**
     * 创单基础信息
     */
    var creordBaseInfo: SpbCreordBaseInfo? = null

    /**
     * 商品信息modle
     */
    var spbGoodsModel: SpbGoodsModel? = null

    /**
     * 三大一暴商品信息modle
     */
    var sanDaYanBaoGoodsModel: SanDaYanBaoGoodsModel? = null

    /**
     * 三大一暴合同信息modle
     */
    var spbContractModel: SpbContractModel? = null

    /**
     * 三大一暴用户凭证modle
     */
    var spbUserPIngZhengModel: SpbUserPIngZhengModel? = null

    /**
     * 三大一暴地址modle
     */
    var sanDaYanBaoAddressModel: SanDaYanBaoAddressModel? = null

    /**
     * 碎屏保协议URL
     */
    var screenProtocalURL: String? = null

    /**
     * 碎屏保描述URL
     */
    var screenDescURL: String? = null
}
