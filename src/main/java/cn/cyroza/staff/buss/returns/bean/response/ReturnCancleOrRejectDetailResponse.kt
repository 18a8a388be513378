/*
 * Models the payload of a cancel-or-reject detail response as a tree of mutable, nullable data
 * holders with no behaviour of their own. The outer response holds one DataInfo. DataInfo groups
 * the order header, its line items, the shipping group, applicant info, metadata entries, and
 * coupon, bean, card and refund summaries. Most fields start with an empty string, zero or null,
 * so a field that is never assigned reads as that default. Flags are plain Int values, and nothing
 * here defines what they mean.
 */
package cn.cyroza.staff.buss.returns.bean.response

import cn.cyroza.staff.buss.returns.bean.viewbean.GiftCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.GiftGomeBean
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnCardInfo
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnCouponAudit
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRefundSummary
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 取消或拒收详情页response
 **/

class ReturnCancleOrRejectDetailResponse : MResponse() {

    /**
     * Stays null until something assigns it, so readers must null-check before reaching any nested
     * data.
     */
    var dataInfo: DataInfo? = null

    class DataInfo {
        var order: Order? = null
        var mobileCommerceItems: MutableList<MobileCommerceItem>? = null
        var shippingGroup: ShippingGroup? = null
        var reasonCode: String? = null
        var cscApplicantInfo: CscApplicantInfo? = null
        var metadatas: MutableList<Metadata>? = null
        var cscGiftCouponShareInfo: GiftCouponShareInfo? = null
        /**
         * The private setter means Kotlin code outside DataInfo can read this field but cannot
         * assign it.
         */
        var returnCouponAudit: ReturnCouponAudit? = null
            private set
        var giftGomeBean: GiftGomeBean? = null
        var giftCoupons: MutableList<GiftCoupon>? = null
        var returnRefundSummary: ReturnRefundSummary? = null
        var mobileUsedCards: MutableList<ReturnCardInfo>? = null
        /**
         * Unlike the other summary fields, this starts at 0.00 rather than null, while its text
         * counterpart below starts as null.
         */
        var returnUsedCardAmount: Double? = 0.00
        var returnUsedCardAmountDesc:String? = null
        var serviceFlag:Int? = null
    }

    /**
     * Every field is nullable even though most have non-null defaults, so a value can still be
     * explicitly set to null.
     */
    class Order {
        var shippingGroupId: String? = ""
        var salesOrganization: String? = ""
        var submittedDate: String? = ""
        var canCancel: Int? = 0
        var storeId: String? = ""
        var cancelFlag: Int? = 0
        var canChangeInvoice: Int? = 0
        var canSelSalesModel: Int? = 0
        var storeFlag: Int? = 0
        var orderId: String? = ""
        var paymentAmount: PaymentAmount? = null
        var submittedTime: String? = ""
        var applyTime: String? = ""
        var payFlag: Int? = 0
        var profileId: String? = ""
        var memberCardId: String? = ""
        /**
         * Numeric amounts and their Desc strings are separate fields, and nothing here keeps a
         * pair consistent with each other.
         */
        var orderAmount: Double? = 0.0
        var realPayAmount: Double? = 0.0
        var presellFlag: Int? = 0
        var realPayAmountDesc: String? = ""
        var orderAmountDesc: String? = ""
        var gomeBeansNum: Int? = 0 //国美豆数量
        var gomeBeansNumDesc: String? = null//下单赠送国美豆
        var useDepositAmount: Double? = 0.0//已用百货圈存额度
        var useDepositAmountDesc: String? = null//已用百货圈存额度
    }

    class PaymentAmount {
        var useGomeCoupon: Double? = 0.0
        /**
         * 国美豆抵扣部分
         */
        var useGomeBeans: Double? = 0.0
    }

    class ShippingGroup {
        var shippingGroupId: String? = ""
        var consigneeName: String? = ""
        var consigneePhone: String? = ""
        var consigneeAddress: String? = ""
        var shippingMethod: String? = ""
        /**
         * This is the only field in ShippingGroup with a nonzero default, so an unset delivery
         * method reads as 1.
         */
        var deliveryMethod: Int? = 1
        var deliveryDate: String? = ""
        var canCancel: Int? = 0
        var canReject: Int? = 0
        var canConfirm: Int? = 0
        var queryPickUpCodeFlag: Int? = 0
        var promotionFlag: Int? = 0
        var refundFlag: Int? = 0
        var quickRefundFlag: Int? = 0
    }

    /**
     * Entries are plain type, code and name triples collected in DataInfo.metadatas, with no
     * lookup or uniqueness rule applied here.
     */
    class Metadata {
        var type: Int? = 0
        var code: String? = ""
        var name: String? = ""
    }

    class CscApplicantInfo {
        var applicantId: String? = ""
        var invokeFrom: String? = ""
        var applyDate: String? = ""
        var applicantName: String? = ""
        var applicantPosition: String? = ""
    }


    class MobileCommerceItem {
        var orderId: String? = ""
        var installDate: String? = ""
        var shippingGroupId: String? = ""
        var commerceItemId: String? = ""
        var canBuyWarranty: Int? = 0
        var installMethod: Int? = 0
        var canPrintWarrantyAgreement: Int? = 0
        var canReturn: Int? = 0
        var imageUrl: String? = ""
        var canBuyWarrantyQuantity: Int? = 0
        var storeId: String? = ""
        var storeFlag: Int? = 0
        var salesOrganization: String? = ""
        var allowanceRatio: String? = ""
        var skuNo: String? = ""
        var type: Int? = 0
        var displayName: String? = ""
        var canSendWarrantyAgreement: Int? = 0
        var salePrice: Double? = 0.0
        var quantity: Int? = 0
        var salePriceDesc: String? = ""
        var invoiceMediaType: Int? = 0
        //fullDepositFlag	不返回null，0否1为全款提货，其他均视为非全款提货
        var fullDepositFlag: Int? = 0

    }

    /**
     * Holds only display strings, with no numeric amounts beside them.
     */
    class GiftCouponShareInfo {
        var shareGiftCouponAmountDesc: String? = ""
        var deductionGomeBeanNumDesc: String? = ""
        var deductAmountDesc: String? = ""
    }
}
