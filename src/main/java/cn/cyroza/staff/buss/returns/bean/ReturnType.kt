package cn.cyroza.staff.buss.returns.bean

/**
 * Default type 0 is none of the listed codes 1-5; moneyLable defaults to 0 but may be null.
 */
data class ReturnType(
        /**
         * 退货类型。	 1-七天无理由退货，2-退货且退返运费（产品原因），3-扣除运费退货，4-退货且退返运费（服务原因），5-退货且退返运费（极速退）
         */
        val type: Int = 0,
        /**
         * 退货、换货 是否判定为 申请退返运费户 且服务原因责任 ，1是 0否
         */
        val moneyLable: Int?=0,
)
