/*
 * Holds the data for an after-sale (return) application form, all of it under one nullable
 * businessObj: order identifiers, product, address, return reasons and methods, certificates,
 * user, refund breakdown, installation, cards and used services. Every nested class only stores
 * values and has no methods. Numbers mostly start at 0 or 0.0, while objects and lists start at
 * null. So consumers must null-check nested parts, and they cannot tell a missing number from a
 * real zero.
 */
package cn.cyroza.staff.buss.returns.bean.response

import cn.cyroza.staff.buss.returns.bean.JjhgItemBean
import cn.cyroza.staff.buss.returns.bean.ServiceContent
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 描述：获取售后申请信息的response
 */
class ReturnApplyFormResponse : MResponse() {

    /**
     * Starts as null, and the outer class adds nothing else to MResponse, so every read of the
     * form data goes through a null check on this field.
     */
    var businessObj: BusinessObjBean? = null


    class BusinessObjBean {
        var orderSource: String? = null
        var shippingGroupId: String? = null
        var orderId: String? = null
        var itemDetailId: String? = null
        var commerceItemId: String? = null
        var md5str //签名
                : String? = null
        var productDto: ProductDtoBean? = null
        var addressInfoDto: AddressInfoDtoBean? = null
        var returnReasonList: List<ReturnReasonListBean>? = null
        var certificateDto: List<CertificateDtoBean>? = null
        var returnMethodDtoList: List<ReturnMethodDtoListBean>? = null
        var userInfoDto: UserInfoDtoBean? = null
        /**
         * A non-null Int, so a missing value reads as 0, not null.
         */
        var returnType = 0
        var returnRefundAgentDto: ReturnRefundAgentDtoBean? = null
        /**
         * Nullable, but it starts at 0.0, so it is null only when explicitly assigned null.
         */
        var returnUsedCardAmount: Double? = 0.0
        var returnUsedCardAmountDesc: String? = null
        var showModel: ShowModel? = null
        var installInfoDto: InstallInfoDtoBean? = null
        var mobileReturnCardInfoList: List<ReturnCardBean>? = null
        var usedServiceInfos: List<ServiceContent>? = null


        class ProductDtoBean {
            var skuid: String? = null
            var prodName: String? = null
            var productid: String? = null
            var imageurl: String? = null
            var skuType: String? = null
            var hasFreeGiftRemindMsg: String? = null
            /**
             * quantity and price are non-null primitives that default to 0 and 0.0; quantityDesc
             * and priceDesc keep the separate display text.
             */
            var quantity = 0
            var price = 0.0
            var quantityDesc: String? = null
            var priceDesc: String? = null
            /**
             * These flags are nullable Ints that start at 0, so an unset flag reads as 0, not
             * null.
             */
            var freeGiftItemFlag: Int? = 0
            var fullDepositItemFlag: Int? = 0
            var fullDepositReturnRemindFlag: Int? = 0
            /**
             * These three default to an empty string instead of null, unlike the other String
             * fields in this class.
             */
            var fullDepositReturnRemindDesc: String? = ""
            var convertSaleDate: String? = ""
            var allowanceRatio: String? = ""
            var skuNo: String? = null
            var categoryCode: String? = null
            var brandCode: String? = null
            var virtualOperationItemFlag: Int? = 0
            /**
             * Defaults to 0. An unset instance therefore reports nothing returnable, not an
             * unknown amount.
             */
            var canReturnQuantity: Int? = 0
            var supportMultiReturn: Boolean? = false
        }

        class AddressInfoDtoBean {
            var masloc: String? = null
            var town: String? = null
            var mailToMasLocCode: String? = null
            var pickUpInStoreDetailAddress: String? = null
            var pickUpInStoreCode: String? = null
            var mailToMasLocDetailAddress: String? = null
            var showSelectPickupDateTimeFlag: String? = null
            var contactAddress: String? = null
            var storeCode: String? = null
            var waitModifyReplShipDetailAddress: String? = null
            var waitModifyContactDetailAddress: String? = null
        }

        class ReturnReasonListBean {
            var desc: String? = null
            /**
             * The selection state is a String here, while CertificateDtoBean.isSelected is a
             * Boolean, so the two lists need different checks.
             */
            var isSelected: String? = null
            var code: String? = null
        }

        class ReturnMethodDtoListBean {
            var returnMethodName: String? = null
            var returnMethodDesc: String? = null
            var isSelected: String? = null
            /**
             * An Int method code defaulting to 0; returnMethodName and returnMethodDesc carry the
             * text shown for it.
             */
            var returnMethod = 0
        }

        class UserInfoDtoBean {
            var mobilePhone: String? = null
            var userName: String? = null
        }

        /**
         * Many amounts come in pairs of a raw number and a ...Desc string, for example
         * jjhgShareTotalAmount with jjhgShareTotalAmountDesc. Some amounts are non-null Doubles
         * defaulting to 0.0, and others are Double? that may be null.
         */
        class ReturnRefundAgentDtoBean {
            var jjhgShareTotalAmountDesc: String? = null
            var freeGiftShareAmountDesc: String? = null
            var sharePayGomeBeanNumberDesc: String? = null
            var deductCouponGomeBeanNumberDesc: String? = null
            var deductCouponisuseAllDesc: String? = null
            var deductCouponisuseGomeBeanNumDesc: String? = null
            var deductGomeBeanDesc: String? = null
            var displayAllDeductAmountDesc: String? = null
            var deductCouponGomeBeanNumber: Int? = null
            var shareAmountDesc: String? = null
            var deductCouponisuseDesc: String? = null
            var freezeCouponAnswer: String? = null
            var shareFreeGiftAnswer: String? = null
            var gomeBeanAllDesc: String? = null
            var deductCouponisuse = 0.0
            var deductGomeBeanAmount = 0.0
            var finalDeductCouponAmountDesc: String? = null
            var shareFreeGiftTip: String? = null
            var totalGomeBeanDesc: String? = null
            var allDeductAmountDesc: String? = null
            var needTotalGomeBeanNumDesc: String? = null
            var jjhgShareAnswer: String? = null
            var returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoBean? = null
            var shareFreeGiftUrl: String? = null
            var returnDepositAmountDesc: String? = null
            var gomeBeanAnswer: String? = null
            var refundAmountAnswer: String? = null
            var jjhgShareTotalAmount = 0.0
            var shareFreeGiftList: List<Gift>? = null
            var freeGiftShareAmount = 0.0
            var installmentPayAmount: Double? = 0.0
            var suggestRefundAmount = 0.0
            /**
             * Unlike most Desc fields here, this one is a non-null String that starts empty.
             */
            var suggestRefundAmountDesc = ""
            var totalDisAmount = 0.0
            var finalDeductCouponAmount: Double? = 0.0
            var returnCoupons: List<ReturnCouponsBean>? = null
            var returnDepositAmount: Double? = 0.0
            var maxRefundAmount = 0.0
            /**
             * totalGomeBean defaults to 0, but needTotalGomeBeanNum defaults to null, so the two
             * counts need different null handling.
             */
            var totalGomeBean: Int? = 0
            var allDeductAmount = 0.0
            var displayAllDeductAmount = 0.0
            var needTotalGomeBeanNum: Int? = null
            var shareJjhgItemList: List<JjhgItemBean>? = null

            /**
             * All counters are non-null Ints starting at 0, and the flag is a Boolean starting at
             * false.
             */
            class ReturnGomeBeanAgentDtoBean {
                var accountAvailableGomeBeanNumber = 0
                var isAgreeDeductFlag = false
                var sharePayGomeBeanNumber = 0
                var allGiftGomeBeanNumber = 0
                var needReturnGomeBeanNumber = 0
                var pendingBuyGomeBeanNumber = 0
                var payDLGiftGomeBeanNumber = 0
                var promotionGomeBeanNumber = 0
                var appriseGiftGomeBeanNumber = 0
            }

            class ReturnCouponsBean {
                var processType = 0
                var state: String? = null
                var stateDesc: String? = null
                /**
                 * Declared as an Int, while the amounts in the enclosing class are Doubles.
                 */
                var amount = 0
                var couponId: String? = null
                var ticketNo: String? = null
                var desc: String? = null
                var type = 0
                var promotionRuleDesc: String? = null
            }
        }

        /**
         * Element type of shareFreeGiftList; each gift pairs a raw price and share amount with its
         * display strings.
         */
        class Gift {
            var freeGiftPriceDesc: String? = null
            var freeGiftQuantity = 0
            var freeGiftName: String? = null
            var freeGiftShareAmountDesc: String? = null
            var freeGiftShareAmount = 0.0
            var freeGiftPrice = 0.0
        }

        class CertificateDtoBean {
            var desc: String? = null
            var isSelected = false
            var code: String? = null
        }

        class InstallInfoDtoBean {
            var supportInstallFlag: Int? = 0
            var donotInstallReasonName: String? = null
            /**
             * Nullable with no default, unlike supportInstallFlag, which starts at 0.
             */
            var installMethod: Int? = null
            var donotInstallReasonList: List<String>? = null
            var mobileSupportInstallMethodList: List<SupportInstallMethod>? = null

            class SupportInstallMethod {
                /**
                 * A String selection marker, like isSelected in ReturnReasonListBean.
                 */
                var isSelect: String? = null
                var limitTime: String? = null
                var installMethodName: String? = null
                var installMethodCode: Int? = 0
                var operateFlag: String? = null
            }
        }

        /**
         * cardType and returnCardUseAmount are vals, and the other three fields have private
         * setters. Kotlin callers can read every field but cannot assign any of them.
         */
        class ReturnCardBean {
            var returnCardUseAmountDesc: String? = null
                private set
            val cardType: Int? = 0
            val returnCardUseAmount: Double? = 0.0
            var cardName: String? = null
                private set
            var cardMobileNo: String? = null
                private set
        }

        /**
         * Each flag is a val initialized to 1, so a default-constructed instance reports 1 for all
         * four, and Kotlin callers cannot change them.
         */
        class ShowModel {
            val returnMode = 1
            val customerInfo = 1
            val deliveryAddress = 1
            val abilityInfo = 1
        }
    }
}
