/*
 * Holds a flag for agreeing to the deduction, true by default, and six integer bean counts that
 * all start at zero.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 * Passes true to ViewItem, so every new instance starts visible.
 */
class ViewBean(var agreeDeductFlag:Boolean = true,
               var accountAvailableGomeBeanNumber:Int = 0,
               var needReturnGomeBeanNumber:Int = 0,
               var promotionGomeBeanNumber:Int = 0,
               var appriseGiftGomeBeanNumber:Int = 0,
               var payDLGiftGomeBeanNumber:Int = 0,
               var allGiftGomeBeanNumber:Int = 0):ViewItem(true) {
}
