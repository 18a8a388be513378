/*
 * Models the frequently bought goods list response: dataInfo wraps a page count and the SKU
 * entries, each optionally with one coupon and draw bonus details. Absent payload parts leave null
 * or zero.
 */
package cn.cyroza.staff.buss.bill.goods.bean.response

import cn.cyroza.staff.buss.bill.goods.bean.product.DrawBonusInfoBean
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * Description: 常购商品列表
 *
 */
class CollectGoodsResponse : MResponse() {

    public var dataInfo : SkuCollectObject? = null



    class SkuCollectObject{
        var totalPage:Int = 0
        /**
         * Null rather than empty when absent, so callers must check before iterating.
         */
        var skuCollectList: List<SkuCollectBean>? = null
    }


    class SkuCollectBean{
        public var skuNo:String?=null
        public var skuId: String? = null
        public var skuName: String? = null
        public var skuImgUrl: String? = null
        /**
         * Prices stay strings; any numeric comparison needs parsing first.
         */
        public var price: String? = null
        public var priceCompare: String? = null
        public var stockStatus: String? = null
        public var couponInfo: SkuCouponBean? = null
        public var drawBonusInfo: DrawBonusInfoBean? = null
    }


    class SkuCouponBean{
        /**
         * //优惠卷id
         */
        public var couponId : String? = null
        /**
         * //0优惠券 1运费券
         */
        public var couponType : String? = null
        /**
         * 优惠券面额
         */
        public var couponValue : String? = null
    }

}
