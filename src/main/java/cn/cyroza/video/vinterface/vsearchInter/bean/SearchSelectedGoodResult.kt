package cn.cyroza.video.vinterface.vsearchInter.bean

import java.io.Serializable

/**
 * Description:用于在搜索商品页面回传给调用页面的商品.
 */
data class SearchSelectedGoodResult (
        var skuId:String?, //商品的skuId.
        var skuNo:String?, //商品的SkuNo.
        var productId:String?,//商品的productId.
        var stid:String?, //搜索页面返回商品时使用.
        var productImg:String? //图片链接
) : Serializable
