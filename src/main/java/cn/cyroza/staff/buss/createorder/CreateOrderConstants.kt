/*
 * Holds the string keys and the one integer code shared across the create-order module, kept on
 * the companion object of an otherwise empty class. Each member is a mutable var, so a
 * reassignment is seen by every later reader. Data put under a key is only found when the reader
 * uses the same constant, because the values are compared as exact, case-sensitive strings.
 */
package cn.cyroza.staff.buss.createorder

class CreateOrderConstants {

    companion object {

        /**
         * 展品ID
         */
        var CREATE_ORDER_BUSINESS_PRODUCT_ID = "create_order_business_product_id"

        /**
         * 展品skuId
         */
        var CREATE_ORDER_BUSINESS_SKU_ID = "create_order_business_sku_id"
        /**
         *  展品门店编码
         */
        var CREATE_ORDER_BUSINESS_STORE_CODE = "create_order_business_store_Code"

        /**
         * 套餐商品
         */
        var CREATE_ORDER_BUSINESS_PRODUCTS = "create_order_business_products"

        /**
         * 跳转商品详情界面activity名
         */
        var CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY = "create_order_business_jump_goods_info_activity"

        /**
         * 跳转建档模块名
         */
        var CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY = "create_order_business_jump_build_file_activity"
        /**
         * 跳转建档地址
         */
        var CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS = "create_order_business_jump_build_file_address"
        /**
         * 跳转建档来源
         */
        var CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_SOURCE = "create_order_business_jump_build_file_source"
        /**
         * 同店铺库房标识
         */
        var CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE = "create_order_business_same_store_house"

        /**
         * 套系id
         */
        var CREATE_ORDER_BUSINESS_SUIT_ID = "create_order_business_suit_id"

        /**
         * 页面返回code，预售
         */
        var CREATE_ORDER_ACTIVITY_RESULT_CODE_PRESELL = "create_order_activity_result_code_preSell"

        /**
         * 页面返回code，预约
         */
        var CREATE_ORDER_ACTIVITY_RESULT_CODE_RESERVE = "create_order_activity_result_code_reserve"

        /**
         * 保存成功
         */
        var CREATE_ORDER_BUSINESS_SAVE_SUCCESS = 1
        /**
         * 保存成功后，返回建档地址
         */
        var CREATE_ORDER_BUSINESS_BUILD_FILE_SAVE_SUCCESS_ADDRESS_ID = "build_file_address_id"

        var CREATE_ORDER_PROM_TYPE = "create_order_prom_type"
    }
}
