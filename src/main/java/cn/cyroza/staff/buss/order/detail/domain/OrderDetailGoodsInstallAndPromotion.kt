package cn.cyroza.staff.buss.order.detail.domain

import cn.cyroza.staff.buss.order.detail.bean.response.ItemInfoDesc
import cn.cyroza.staff.buss.order.detail.bean.response.OrderServiceInfo

/**
 * 商品安装和活动促销
 */
data class OrderDetailGoodsInstallAndPromotion(
        /**
         * 商品ID
         */
        val productId: String = "",
        /**
         * 商品id
         */
        val skuNo: String,
        /**
         * 送货方式
         */
        val deliveryMethod: String,
        /**
         * 送货时间
         */
        val deliveryTime: String,
        /**
         * 安装方式
         */
        val installMethod: String,
        /**
         * 安装时间
         */
        val installTime: String,
        /**
         * 销售，即活动促进
         */
        var salesPromotions: List<OrderDetailSalesPromotion>,
        /**
         * 小票号
         */
        var ticket: String = "",
        /**
         * 商品备注
         */
        var remarks: String = "",
        /*
        *
        * 活动
        * */
        var promotionDescription: String = "",

        var hasGift: Boolean = false,

        var hasWarranty: Boolean = false,

        /*
        * 视频导购id
        * */
        val videoUserId: String?,
        /*
        * 收款展示
        * */
        val itemDepositDesc: String?,
        /*
        * 收款记录链接
        * */
        val recordHistoryUrl: String = "",
        /*
        *文本展示销售员
        * */
        var storeEmpId: String = "",
        /*
        *
        * 券码
        * */
        val cardNumber: String?,
        /*
       * 券面值
       * */
        val cardValue: String?,
        //是否展示商品服务
        var isp: Boolean = false,
        //使用过服务
        var usedServiceInfos: List<OrderDetailUsedService> = listOf(),
        /**
         * 精准价描述
         */
        val preciseAmountDesc: String = "",
        /**
         * 精准价标题
         */
        val preciseAmountTitle: String = "",
        /**
         * 服务信息
         */
        val serviceInfo: OrderServiceInfo?,
        /**
         * 是否展示自提
         * 到店
         */
        val empSendTip: String?,
        /**
         * 品牌
         */
        val cardSupplier: String?,
        /**
         * 电话
         */
        val cardMobileNo: String?,

        /**
         * 商品服务信息描述
         */
        val itemInfoDescs: List<ItemInfoDesc>?


) : OrderDetailBase()
