package cn.cyroza.staff.buss.createorder.suipingbao.bean

/**
 * 商品Model
 */
class SanDaYanBaoGoodsModel {

    /**
     * 是否是查询商品信息进来的
     */
    var isFromQueryGoodsInfo: Boolean = false

    /**
     * 商品名称
     */
    var goodsName: String? = null

    /**
     * 三大一暴险种购买提示
     */
    var sanDaYanBaoBuyTip: String? = null
}
