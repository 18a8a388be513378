/*
 * Groups an order's gifted, refundable, auto-returned and to-be-reclaimed bean amounts, with their
 * description and validity rule text.
 */
package cn.cyroza.staff.buss.order.list.bean

/**
 * Every amount here is a String, so arithmetic needs parsing first.
 */
data class EmpGomeBean(var allGiftGomeBeanNumber: String,//全部赠送国美豆
                       var accountAvailableGomeBeanNumber: String,//账户可退国美豆
                       var promotionGomeBean: String,
                       var payDLGiftGomeBeanNumber: String,//已自动返还的国美豆
                       var needReturnGomeBeanNumber: String,//需要收回的国美豆
                       var processType: String,
                       var gomeBeanAllDesc: String,//赠送国美豆说明
                       var gomeBeanRule: String //国美豆礼券有效期使用规则
) { }
