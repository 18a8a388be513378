package cn.cyroza.staff.buss.returns.bean.request

import com.google.gson.annotations.SerializedName

import retrofit2.BaseRequest

/**
 * @描述: 上传申请单请求实体
 */
class UploadReturnApplyFormRequest : BaseRequest() {

    /**
     * Created eagerly and typed non-null, so callers can fill its fields straight away without a
     * null check.
     */
    var returnRequestAgentDto: UploadObjBean = UploadObjBean()

    /**
     * Defaults to an empty string rather than null.
     */
    var storeId: String? = ""

    // Delivery and install abilities, set by the presenter's submitDelivery/submitInstall results.
    var deliveryAgentDto: ReturnDeliveryAbility? = null
    var installAgentDto: ReturnInstallAbility? = null

    /**
     * Every field is nullable and starts as null, so a field that is never set stays null rather
     * than taking a default value. Each has-flag below can therefore be true, false or null.
     */
    class UploadObjBean {
        //上传图片的url
        var roUploadImageUrls: String? = null
        //向商标总局请求商品是否签收，传给商标总局的仓库码
        var mailToMasLocCode: String? = null
        //投诉原因
        var returnReason: String? = null
        //返回物品快递接收人
        var returnProdConsignee: String? = null
        //返回物品快递地址
        var returnProdDetailAddress: String? = null
        //返回物品快递接收人联系电话
        var returnProdPhone: String? = null
        //装机取货时间
        var returnDeliveryAbility: ReturnDeliveryAbility? = null
        //换货寄回商品的收货人联系电话
        var replShipPhone: String? = null
        //换货寄回商品收货人邮编
        var replShipPostCode: String? = null
        //发货明细id 不是子订单的id，是发货单明细id
        var shippingGroupId: String? = null
        //换货寄回商品的快递地址
        var replShipDetailAddress: String? = null
        //是否提供第三方审计OA审批时，vp签名 false 必填 true 非必填
        var hasAuditOA: Boolean? = null
        //上次是否重复提交9:同意继续提交 3:不同意，不提交
        var repeatCommitStr: String? = null
        var returnMethod: Int? = null
        //是否提供销售商家开的正式发票/索尼开具退款凭证（全国联保） false 必填 true 非必填
        var hasInvoice: Boolean? = null
        //退货数量
        var returnCount: Int? = null
        //现货编码
        var itemDetailId: String? = null
        //申请单号
        var orderId: String? = null
        //客户注意事项单项list<certificateDto>
        var certificateDto: List<CertificateDto>? = null
        //商品明细id
        var commerceItemId: String? = null
        //是否提供拆卸证明 false 必填 true 非必填
        var hasUninstallProof: Boolean? = null
        //退货价格证明 false 必填 true 非必填
        var hasInspectionReport: Boolean? = null
        //退货方式 1:上门退货,2：到店退货
        var returnType: Int? = null
        //主动向客户退款agent dto
        var returnRefundAgentDto: UploadReturnRefund? = null
        //安装信息
        var returnInstallAbility: ReturnInstallAbility? = null
        //投诉描述
        var problemDesc: String? = null
        //换货寄回商品的收货人
        var replShipConsignee: String? = null
    }

    /**
     * Being a data class, two entries with the same code and isSelected compare equal.
     */
    data class CertificateDto(
            @SerializedName("code") val code: String? = "",
            @SerializedName("isSelected") val isSelected: Boolean = false
    )

    /**
     * Unlike the other beans, the amounts and the bean count here start at 0 rather than null.
     */
    class UploadReturnRefund {
        //退款的优惠券列表
        var returnCoupons: List<ReturnCoupons>? = null
        //用户最终抵扣的优惠券金额
        var finalDeductCouponAmount: Double? = 0.0
        //用户抵扣的优惠券金额
        var deductCouponisuse: Double? = 0.0
        //本次抵扣的国美豆数量
        var deductCouponGomeBeanNumber: Int? = 0
        //退款的国美豆
        var returnGomeBeanAgentDto: ReturnGomeBeanAgentDto? = null
    }

    class ReturnInstallAbility {
        //客户取货时间
        var installStartTime: String? = null
        //装机人员所在网点（最底层区域地址）
        var installSite: String? = null
        //取货方式（门店自取、第三方快递）
        var installMethod: String? = null
        //(取衣服方式，取过时间，放弃取货原因，中文)
        var donotInstallReasonName: String? = null
        //网点编码
        var saleCompanyCode: String? = null
        //(下门取货时间段 item 名称)
        @SerializedName("installCapacityCode")
        var slotCode: String? = null
        //取货最后时间
        var installEndTime: String? = null
        //城市
        var installAreaCode: String? = null
        //ability 中的推荐日期
        var installDate: Long? = null
    }

    /**
     * Times here are Long values, while ReturnInstallAbility keeps its start and end times as
     * Strings.
     */
    class ReturnDeliveryAbility {
        //推荐slot code
        var slot: String? = null
        //推荐日期
        var startTime: Long? = null
        //推荐日期
        var endTime: Long? = null
    }

    /**
     * A nullable Boolean, so an unanswered agreement stays null rather than false.
     */
    class ReturnGomeBeanAgentDto {
        //用户是否同意抵扣规则,如果同意抵扣规则，则必须勾选此选项
        var agreeDeductFlag: Boolean? = null
        //国美豆可用数量，取值于用户国美豆可用数量
        var accountAvailableGomeBeanNumber: Int? = null
    }

    /**
     * state stays a String so codes such as "01" keep their leading zero, while type and
     * processType are plain Ints.
     */
    class ReturnCoupons {
        //C码类型	1:赠送C码,2:活动C码,3:虚拟C码,4:倒推C码,5:EB代金券,6:资金券,7:国美券
        var type: Int? = null
        //C码处理方式	1:退款,2:融合C码,3:红冲
        var processType: Int? = null
        //优惠券的id如果已使用的优惠券则需要把优惠券的id传递过去
        var couponId: String? = null
        //赠送c码串
        var ticketNo: String? = null
        //C码可用状态	01:可用退货,02:可用不可退,06:分享
        var state: String? = null
        //C码可用金额
        var amount: Int? = null
    }
}
