package cn.cyroza.staff.buss.createorder.suipingbao.bean

/**
 * 手机Modle
 */
class SpbGoodsModel {

    /**
     * 是否是查询商品信息进来的
     */
    var isFromQueryGoodsInfo: Boolean = false

    /**
     * 创单基础信息
     */
    var baseInfo: SpbCreordBaseInfo? = null

    /**
     * 默认是否可以编辑
     */
    var isCanEdit: Boolean = false

    /**
     * 是否显示提奖
     */
    var isShowTiJiang: Boolean = false

    /**
     * 商品名称
     */
    var skuName: String? = null

    /**
     * 商品图片
     */
    var skuThumbImgUrl: String? = null

    /**
     * sku编码
     */
    var skuNo: String? = null

    /**
     * 原价
     */
    var originalPrice: Double = 0.0

    /**
     * 售价
     */
    var salePrice: String? = null

    /**
     * 提示信息
     */
    var tips: String? = null

    /**
     * 商品详情URL
     */
    var goodsDetailUrl: String? = null

    /**
     * 提奖现价
     */
    var tiJiangXianJia: String? = null

    /**
     * 提奖金额
     */
    var tiJiangMoney: String? = null
}
