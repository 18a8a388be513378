/*
 * Bundles the data for one return request's details into a single value: processing nodes,
 * history, product, applicant, header, returnable accessories, and refunded vouchers or points.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Only returnUsedCardAmount (0.0) and returnUsedCardAmountDesc (null) have defaults, so every
 * other property must be passed, even where null is allowed; showModel alone cannot be reassigned.
 */
data class ReturnRequestDetailInfo (
        // 退货处理流程类型
        var returnRequestNodeInfoList: ArrayList<ReturnRequestNodeInfo>,
        // 退货处理历史
        var returnRequestHistoryDtoList: ArrayList<ReturnRequestHistory>,
        var productDto: ProductItem?,
        // 退货申请人
        var returnRefundAgentDto: ReturnRefundAgentDto?,
        // 退货申请单头部DTO，如主产品信息、订单信息、退货信息
        var storeReturnRequestDetailHeadDto: StoreReturnRequestDetailHeadDto?,
        // 获取可退的配件信息
        var returnInstallAbility: ReturnInstallAbility?,

        /** 退回的代金券或者积分总额 */
        var returnUsedCardAmount: Double? = 0.0,
        /** 退回的代金券或者积分总额描述 */
        var returnUsedCardAmountDesc: String? = null,
        /** 可退代金卷信息 */
        var mobileReturnCardInfoList: List<ReturnCardInfo>?,

        val showModel: ShowModel?
)
