package cn.cyroza.staff.buss.createorder.createorder.bean

/**
 * baseInfo is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException. Most String fields default to "", but prizeStore defaults
 * to null.
 */
class CreordGoodsRemarkBean {

    //是否需要显示出来
    var isShowView = true
    //基础信息
    lateinit var baseInfo: CreordBaseInfo
    //商品备注
    var remark: String = ""
    //体验门店
    var entranceNo: String = ""
    //红包优惠  奖品门店
    var prizeStore: String? = null
    //红包优惠 客户体验
    var videoUserId: String = ""
    //红包优惠 中介id
    var intermediaryId: String = ""
    /**
     * Defaults to "", not null.
     */
    var customerType: String? = ""

    //是否显示星号
    var isShowStar: Boolean = false
    //是否可以编辑
    var isCanEdit: Boolean = false

}
