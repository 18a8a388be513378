/*
 * String constants naming order-creation modes and a change-price parameter key.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean

/**
 * 创建订单 全手工工单
 */
const val FULL_HAND_SEL = "full_hand_sel"

const val APPLY_CHANGE_PRICE_PARAMS_KEY = "apply_change_price_params_key"

const val COMMON = "common"
