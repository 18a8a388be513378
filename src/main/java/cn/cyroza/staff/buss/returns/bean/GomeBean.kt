package cn.cyroza.staff.buss.returns.bean

/**
 * 国美豆相关数据
 */

data class GomeBean(
        //扣回国美豆勾选
        val agreeDeductFlag:Boolean = true,
        //账户可用国美豆数量
        val accountAvailableGomeBeanNumber:Int = 0,
        //需要退回国美豆
        val needReturnGomeBeanNumber:Int = 0,
        //本次服务所领取国美豆
        val promotionGomeBeanNumber:Int = 0,
        //感谢有您送的国美豆
        val appriseGiftGomeBeanNumber:Int = 0,
        //大连超市送的国美豆
        val payDLGiftGomeBeanNumber:Int = 0,
        //所有送的国美豆
        val allGiftGomeBeanNumber:Int = 0

) {
}
