/*
 * Holds one return request as a mutable record: its ids, state and type, the ordered product,
 * member and submitter details, and the flags for showing the view, process, cancel and audit
 * buttons.
 */
package cn.cyroza.staff.buss.returns.model

/**
 * Every property is a non-null var with no default, so each construction must supply all of them.
 * As a data class, its equals, hashCode and copy cover every field. The button flags are Strings,
 * so callers compare their text rather than test a boolean.
 */
data class ReturnOrderBody(
    /**
     * 是否显示查看退货申请
     */
    var isShowViewReturnRequestButton: String,
    /**
     * 申请时间
     */
    var requestDateTime: String,
    /**
     * 订单商品
     */
    var orderProduct: OrderProduct,
    /**
     * 物流服务单
     */
    var shipId: String,
    /**
     * 会员信息
     */
    var userInfoDto: UserInfoDto,
    /**
     * 返回发起方标识
     */
    var invokeFrom: String,
    /**
     * 售后服务单状态
     */
    var returnRequestState: String,

    /**
     * 是否显示处理退货申请
     */
    var isShowProcessReturnRequestButton: String,

    /**
     * 售后服务单
     */
    var returnOrderId: String,

    /**
     * 是否显示取消退货申请
     */
    var isShowCancelReturnRequestButton: String,

    /**
     * 换货类型
     */
    var exchangeType: String,

    /**
     * 退货申请单号
     */
    var returnRequestId: String,
    /**
     * 申请人信息
     */
    var submitterInfo: SubmitterInfo,

    /**
     * 退货申请单类型
     */
    var returnRequestType: String,

    /**
     * 退货申请审核
     */
    var isShowAuditReturnRequestButton: String

)
