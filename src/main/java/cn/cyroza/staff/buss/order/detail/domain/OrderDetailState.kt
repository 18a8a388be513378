/*
 * Top-level string constants that tag order detail items by state; each value is its constant's
 * name in lower case, so two values differ exactly when their names differ, and comparing states
 * means comparing these strings.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 *  订单详情 item的五类状态（1、支付状态 2、配送方式状态 3、配送状态 4、安装状态 5、收货状态）
 */
const val STATE_PAY = "state_pay"
const val STATE_FPAY = "state_fpay"
const val STATE_DPAY = "state_dpay"
const val STATE_DCEL = "state_dcel"
const val STATE_YCEL = "state_ycel"
const val STATE_YJS = "state_yjs"
const val STATE_YCK = "state_yck"
const val STATE_DPS = "state_dps" //待配送
const val STATE_YDEL = "state_ydel"
const val STATE_DZT = "state_dzt" //自提订单：待自提
const val STATE_DJSSH = "state_djssh" // 安装状态 待验收
const val STATE_DQXSH = "state_dqxsh" // 安装状态 待取消验收
const val STATE_DCK = "state_dck"
const val STATE_YCLE = "state_ycle"

const val STATE_DAZ = "state_daz"
