/*
 * Converts three kinds of return-request detail responses (audit, in-progress handling, and cancel
 * or reject) into ordered lists of view-row objects for a detail screen. Each translate method
 * builds a new ArrayList<Any> and appends rows in display order. The audit and deal paths begin
 * with a status row and an order-number row, then products and the other sections. Sections are
 * skipped when their source data is absent or when the return type does not call for them. Money
 * rows come from two helpers: one copies an audit or deal refund DTO, the other gathers cancel or
 * reject data. The class holds no fields, so calls share no state and can run in any order.
 */
package cn.cyroza.staff.buss.foldreduction.utils

import android.content.Context

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.response.ReturnAuditInitResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.bean.viewbean.InstallAbility
import cn.cyroza.staff.buss.returns.bean.viewbean.ProductDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailStatus
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailoddNumber
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnGomeBeanAgentDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRefundAgentDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewOtherInfomation
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewProduct
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnFreight
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnPicture
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReasonInvoice
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReviewInfomation

/**
 * 对服务端返回的实体类进行属性的翻译
 */
class TranslateDetailResponseToViewBean {

    /**
     * 审核中状态的属性翻译
     */
    fun translateAuditToViewBean(mContext: Context?, response: ReturnAuditInitResponse?): ArrayList<Any> {
        // Rows are appended in display order, but the list length varies: the money row appears
        // only for type "1" and the coupon row only when coupon audit data exists, so a consumer
        // cannot rely on fixed positions.
        val list = arrayListOf<Any>()

        //0.状态
        list.add(REDetailStatus(mContext?.getString(R.string.return_status_audit),mContext?.getString(R.string.return_status_audit_tip)))

        // Every read below goes through safe calls, so a null response or a missing nested DTO
        // gives rows with null fields instead of throwing. Even the status texts are null when
        // mContext is null.
        val businessObj = response?.businessObj
        // 1.订单号
        val storeReturnRequestDetailHeadDto = businessObj?.storeReturnRequestDetailHeadDto
        // The base info, address and user DTOs all hang off the detail head, so a missing head
        // makes all three null at once.
        val returnRequestBaseInfoDto = storeReturnRequestDetailHeadDto?.returnRequestBaseInfoDto
        val addressInfoDto = storeReturnRequestDetailHeadDto?.addressInfoDto
        val userInfoDto = storeReturnRequestDetailHeadDto?.userInfoDto
        val returnInstallAbility = businessObj?.returnInstallAbility
        var returnType: String? = mContext?.getString(R.string.return_sale_return)
        // Here returnType is compared as a String. "2" switches the label to exchange, while "1",
        // null or any other code keeps the sale-return label set on the line above.
        returnType = if ("2" == returnRequestBaseInfoDto?.returnType) mContext?.getString(R.string.return_exchange_good)  else returnType

        val reOddNumber = returnRequestBaseInfoDto?.returnRequestId
        var reReason = returnRequestBaseInfoDto?.returnReason
        var invokeFrom = returnRequestBaseInfoDto?.invokeFrom
        val applyName = storeReturnRequestDetailHeadDto?.submitRoStoreStaffName
        val applyPosition = storeReturnRequestDetailHeadDto?.submitRoStoreStaffRole
        val applyNumber = storeReturnRequestDetailHeadDto?.submitRoStoreStaffId
        // The install ability data is built only when returnInstallAbility exists; otherwise null
        // goes into the number row.
        val installAbility = returnInstallAbility?.let { InstallAbility(it.installMethod, it.installMethodDesc, it.donotInstallReasonName, it.installDetailDateTime) }
        val reStoreWarehousePostAddress = addressInfoDto?.mailWarehouseDetailAddress
        val reReplacementPostAddress = addressInfoDto?.replaceShipDetailAddress
        // This ten-argument REDetailoddNumber call is used only on the audit path; the deal and
        // cancel paths pass other, shorter argument lists.
        list.add(REDetailoddNumber(reOddNumber,returnType,reReason,invokeFrom,applyName,applyPosition,applyNumber,installAbility,reStoreWarehousePostAddress,reReplacementPostAddress))

        // 2.商品
        val array = arrayListOf<ProductDtoDetail?>()
        // The product list holds the one product, and is empty when businessObj or
        // productDto is missing.
        array.add(businessObj?.productDto)
        list.add(ViewProduct(array.filterNotNull()))

        //3.应退余额: 当退货类型为退货时生效
        if ("1" == returnRequestBaseInfoDto?.returnType) {
            // The refund section is added only when the raw type is exactly "1", so an exchange or
            // a missing type adds no money row at all.
            val returnRefundAgentDto = businessObj?.returnRefundAgentDto
            val returnUsedCardAmountDesc = businessObj?.returnUsedCardAmountDesc
            // Each mobile card entry keeps only name, phone number and used-amount text; a null
            // card list stays null rather than becoming empty.
            val returnCardInfos = businessObj?.mobileReturnCardInfoList?.map { ReturnCard(it.cardName, it.cardMobileNo, it.returnCardUseAmountDesc) }
            // translateAuditOrDealToViewMoney copies the refund DTO fields one to one and copies
            // its two gift lists into new mutable lists. When returnRefundAgentDto is null, every
            // field taken from it is null, but the card summary and card list still come through.
            list.add(translateAuditOrDealToViewMoney(returnRefundAgentDto,returnUsedCardAmountDesc,returnCardInfos))
        }
        // 4.商品复核
        list.add(ViewReviewInfomation(businessObj?.serviceFlag))
        // 5.优惠券延期
        businessObj?.let {
            // The coupon-delay row is added only when both businessObj and its returnCouponAudit
            // are present. The agree and disagree lists each map reason code and description, and
            // either stays null when its source list is null.
            val returnCouponAudit = businessObj.returnCouponAudit
            returnCouponAudit?.let {
                val agreeInfo = returnCouponAudit.agreeDelayReasons?.map { ViewReason(code = it.auditReasonCode, desc = it.auditReasonDesc) }
                val disagreeInfo = returnCouponAudit.disagreeDelayReasons?.map { ViewReason(code = it.auditReasonCode, desc = it.auditReasonDesc) }
                list.add(ViewReturnCoupon(agreeInfo,disagreeInfo))
            }
        }

        //6.其它信息
        val shippingGroupId = returnRequestBaseInfoDto?.shipId
        // The other-information row gathers the ship id, member card, customer contact, request
        // images and problem description from three different DTOs, and it is appended even when
        // all of them are null.
        val vipNumber = userInfoDto?.memberCardNo
        val customerName = userInfoDto?.returnUserName
        val customerPhoneNumber = userInfoDto?.returnMobilePhone
        val certificateImageUrls = storeReturnRequestDetailHeadDto?.returnRequestImageDtoList
        val problemDesc = storeReturnRequestDetailHeadDto?.problemDesc
        val viewOtherInfomation = ViewOtherInfomation(shippingGroupId,vipNumber,customerName, customerPhoneNumber,certificateImageUrls,problemDesc)
        list.add(viewOtherInfomation)
        // The list is built fresh for each call, so the caller owns it.
        return list
    }


    /**
     * 处理中状态的属性翻译
     */
    fun translateDealToViewBean(mContext: Context?, response: ReturnDealInitResponse?): ArrayList<Any> {
        // The deal list follows a longer sequence: status, number, product, review, optional
        // freight and money, invoice, return method, customer, pictures and problem text.
        val list = arrayListOf<Any>()

        //0.状态
        list.add(REDetailStatus(mContext?.getString(R.string.return_status_deal),mContext?.getString(R.string.return_status_deal_tip)))

        //退货类型：1-退货，2-换货
        val businessObj = response?.businessObj
        var returnType: String? = mContext?.getString(R.string.return_sale_return)
        // Unlike the audit path, returnType here is an Int. 2 gives the exchange label, while 1,
        // null or any other value keeps the sale-return label.
        returnType = if ( businessObj != null && 2 == businessObj.returnType) mContext?.getString(R.string.return_exchange_good) else  returnType

        // 1.订单号
        val returnReasonList = businessObj?.returnReasonList
        val userInfoDto = businessObj?.userInfoDto
        var reReason=""
        returnReasonList?.let {
            // When several reasons are flagged "Y", each pass overwrites reReason, so the last
            // selected one wins. With none selected or a null list, reReason stays the empty
            // string.
            returnReasonList.filter { "Y" == it.isSelected }.forEach {
                reReason = it.desc.toString()
            }
        }

        val orderId = businessObj?.orderId
        val shippingGroupId = businessObj?.shippingGroupId
        val orderSource = businessObj?.orderSource
        val customName = userInfoDto?.returnUserName
        val submitFrom = businessObj?.submitFrom
        list.add(REDetailoddNumber(orderId,shippingGroupId,returnType,reReason,orderSource,customName,submitFrom))

        // 2.商品
        val array = arrayListOf<ProductDtoDetail?>()
        array.add(businessObj?.productDto)
        // A null productDto leaves the product row with an empty list, as in the audit path.
        list.add(ViewProduct(array.filterNotNull()))

        //3.商品复核
        list.add(ViewReviewInfomation(null))

        //4.应退金额
        if (businessObj?.returnType != null && 1 == businessObj.returnType) {
            // Money data is shown only for returnType 1; for an exchange or a null type, neither
            // the freight row nor the money row is added.
            val returnRefundAgentDto = businessObj?.returnRefundAgentDto
            val returnUsedCardAmountDesc = businessObj?.returnUsedCardAmountDesc
            //5.当动态配置返回的shippingAmountModel=1时 新增UI展示 文案由后台动态返回
            businessObj?.showModel?.let {
                // The freight row is appended before the money row, so with shippingAmountModel 1
                // this branch adds two rows. A missing tipsMap or tip text gives an empty string,
                // not null.
                if(it.shippingAmountModel == 1){
                    val shippingAmountTips =  businessObj.tipsMap?.shippingAmountTips ?:""
                    list.add(ViewReturnFreight(shippingAmountTips,null))
                }
            }
            // The cards are mapped the same way as on the audit path: name, phone number and
            // used-amount text, with a null list kept as null.
            val returnCardInfos = businessObj?.mobileReturnCardInfoList?.map { ReturnCard(it.cardName, it.cardMobileNo, it.returnCardUseAmountDesc) }
            list.add(translateAuditOrDealToViewMoney(returnRefundAgentDto,returnUsedCardAmountDesc,returnCardInfos))
        }

        //6.退货发票
        val reInvoice = businessObj?.certificateDto
        // The invoice row is always added and holds null when certificateDto is missing.
        list.add(ViewReturnReasonInvoice(reInvoice))

        //7.退货方式
        val returnMethod = businessObj?.returnMethodDtoList?.map{ ViewMethod(it.returnMethod,it.returnMethodName,it.isSelected)}
        // Every return method is kept with its isSelected flag so that all choices can be shown; a
        // null DTO list gives a row holding null.
        list.add(ViewReturnMethod(returnMethod))

        //8.客户信息
        var selectReturnMethod=1
        val addressInfoDto = businessObj?.addressInfoDto
        // The selected method defaults to 1. If several entries are flagged "Y", the last one
        // wins, and with none flagged the default stays; for example, methods 1:N and 3:Y give 3.
        businessObj?.returnMethodDtoList?.filter { "Y" == it.isSelected }?.forEach { selectReturnMethod =it.returnMethod }
        val userName = userInfoDto?.returnUserName
        val phoneNumber = userInfoDto?.returnMobilePhone
        val userAddress = userInfoDto?.shipAddress
        val pickUpInStoreCode = addressInfoDto?.pickUpInStoreCode
        val pickUpInStoreDetailAddress =addressInfoDto?.pickUpInStoreDetailAddress
        val contactAddress = addressInfoDto?.contactAddress
        val waitModifyContactDetailAddress =addressInfoDto?.waitModifyContactDetailAddress
        val waitModifyReplShipDetailAddress =addressInfoDto?.waitModifyReplShipDetailAddress
        val mailToMasLocCode = addressInfoDto?.mailToMasLocCode
        val mailToMasLocDetailAddress =addressInfoDto?.mailToMasLocDetailAddress
        val showSelectPickupDateTimeFlag = addressInfoDto?.showSelectPickupDateTimeFlag

        val rawReturnType = businessObj?.returnType
        val selectedReturnMethod = selectReturnMethod
        var supportInstall: InstallInfo? = null
        // supportInstall stays null without installInfoDto. When the install method list is null,
        // the safe cast also yields null; otherwise each entry maps code, name, operate flag,
        // limit time and selection.
        businessObj?.installInfoDto?.let { it1 -> supportInstall = InstallInfo(it1.supportInstallFlag, it1.installMethod, it1.mobileSupportInstallMethodList?.
                map { SupportInstallMethod(it.installMethodCode,it.installMethodName,it.operateFlag,it.limitTime,it.isSelect)} as? MutableList<SupportInstallMethod>,it1.donotInstallReasonName,it1.donotInstallReasonList)}

        // The customer row receives the raw Int
        // returnType and the selected method, not the localized text.
        val viewCustomer = ViewCustomer(userName, phoneNumber, userAddress, pickUpInStoreCode, pickUpInStoreDetailAddress, contactAddress, waitModifyContactDetailAddress,waitModifyReplShipDetailAddress = waitModifyReplShipDetailAddress,mailToMasLocCode=mailToMasLocCode,mailToMasLocDetailAddress=mailToMasLocDetailAddress,showSelectPickupDateTimeFlag=showSelectPickupDateTimeFlag,returnType = rawReturnType,returnMethod = selectedReturnMethod,installInfo = supportInstall)
        list.add(viewCustomer)

        // 9.退货凭证
        list.add(ViewReturnPicture(businessObj?.itemDetailId, businessObj?.uploadReturnImages))

        //10.问题描述
        list.add(ViewReturnProblem(businessObj?.problemDesc))

        return list
    }


    /**
     * 详情页面，待取消状态的属性翻译
     */
    fun translateCancelToViewBean(mContext: Context?, response: ReturnCancleOrRejectDetailResponse?, currentDetailType: Int): ArrayList<Any> {
        // Only the status and number rows depend on currentDetailType. The product, money and
        // reason rows are appended for every type, and the coupon row whenever audit data exists.
        val list = arrayListOf<Any>()
        val dataInfo = response?.dataInfo
        val order = dataInfo?.order
        val applicantInfo = dataInfo?.cscApplicantInfo
        val group = dataInfo?.shippingGroup
        // 102 builds the cancel view and 103 the reject view. Any other value adds neither a
        // status nor a number row, so the list then starts with the product row.
        when (currentDetailType) {
            102 -> {
                //0.状态
                val statu = mContext?.getString(R.string.return_status_cancel)
                //quickRefundFlag	快速退字段： 1快速退
                val quickRefundFlag = group?.quickRefundFlag
                //如果操作为快速退，则按快速退操作的详情进行显示
                val quickStatusInfo = if (quickRefundFlag == 1) mContext?.getString(R.string.return_status_cancel_quick_tip) else mContext?.getString(R.string.return_status_cancel_tip)
                // A quickRefundFlag of 1 picks the quick-refund tip; any other value, including
                // null, picks the normal cancel tip.
                list.add(REDetailStatus(statu,quickStatusInfo))

                // 1.订单号
                val orderId = order?.orderId
                val shippingGroupId = order?.shippingGroupId
                val createType = applicantInfo?.invokeFrom
                val name = applicantInfo?.applicantName
                val position = applicantInfo?.applicantPosition
                val no = applicantInfo?.applicantId
                // The cancel number row carries the applicant origin, name, position and id, which
                // the reject row below leaves out.
                list.add(REDetailoddNumber(orderId,shippingGroupId,createType,name,position,no))
            }

            103 -> {
                //0.状态
                val statu = mContext?.getString(R.string.return_status_reject)
                list.add(REDetailStatus(statu,mContext?.getString(R.string.return_status_reject_tip)))

                // 1.订单号
                val orderId = order?.orderId
                val shippingGroupId = order?.shippingGroupId
                // Reject number rows carry only the order and shipping group ids.
                list.add(REDetailoddNumber(orderId,shippingGroupId))
            }
        }

        val skuRequests = dataInfo?.mobileCommerceItems?.map{
            // The quantity is shown with a leading multiplication sign, so a quantity of 2 becomes
            // "×2".
            ProductDtoDetail(it.imageUrl,it.type,it.displayName,it.salePriceDesc,"×"+it.quantity,it.allowanceRatio,it.fullDepositFlag)
        }
        // Unlike the other two paths, a missing item list is passed to the product row as null
        // rather than as an empty list.
        list.add(ViewProduct(skuRequests))

        // 3.退款金额
        list.add(translateCancelOrRejectToViewMoney(dataInfo))

        // 4.退货原因
        var reason: String? = null
        // The lambda builds each reason option and, as a side effect, records the matching name in
        // reason. It marks "Y" when the code equals dataInfo.reasonCode and "N" otherwise.
        val map = {metadata: ReturnCancleOrRejectDetailResponse.Metadata ->
            if (dataInfo?.reasonCode == metadata.code) {
                reason = metadata.name
                ViewReason("Y", metadata.code, metadata.name)
            } else {
                ViewReason("N", metadata.code, metadata.name)
            }
        }
        // reason is set only while this map runs, so the map must happen before ViewReturnReason
        // below reads it. With no match or null metadatas, reason stays null, and if several codes
        // match, the last name wins.
        val returnReason = dataInfo?.metadatas?.map{ map(it)}
        val metadatasCode = dataInfo?.reasonCode
        val serviceFlag = dataInfo?.serviceFlag
        // metadatasCode is the raw selected code, the fourth argument is passed as null, and
        // serviceFlag is given by name.
        list.add(ViewReturnReason(returnReason, metadatasCode, reason, null, serviceFlag = serviceFlag))

        //优惠券延期
        dataInfo?.returnCouponAudit?.let{
            // Inside the let, `it` first names the coupon audit and then, within each map, the
            // single reason entry, so each mapped code and description comes from that list entry.
            val agreeInfo = it.agreeDelayReasons?.map{ViewReason(code = it.auditReasonCode, desc = it.auditReasonDesc)}
            val disagreeInfo = it.disagreeDelayReasons?.map{ViewReason(code = it.auditReasonCode, desc = it.auditReasonDesc)}
            list.add(ViewReturnCoupon(agreeInfo,disagreeInfo))
        }

        // Cancel and reject lists end with the reason row or the coupon row; they hold no freight,
        // invoice, method or customer rows.
        return list
    }


    /**
     * 把ReturnRefundAgentDto和ReturnUsedCardAmountDesc进行属性翻译
     * @return ViewMoney
     */
    fun translateAuditOrDealToViewMoney(returnRefundAgentDto: ReturnRefundAgentDtoDetail?,
                                        returnUsedCardAmountDesc: String?,
                                        returnCardInfos: List<ReturnCard>?) = ViewMoney(
        allDeductAmount = returnRefundAgentDto?.allDeductAmount,
        gomeBeanAnswer = returnRefundAgentDto?.gomeBeanAnswer,
        gomeBeanAllDesc = returnRefundAgentDto?.gomeBeanAllDesc,
        deductGomeBeanDesc = returnRefundAgentDto?.deductGomeBeanDesc,
        deductCouponisuseDesc = returnRefundAgentDto?.deductCouponisuseDesc,
        deductCouponisuseAllDesc = returnRefundAgentDto?.deductCouponisuseAllDesc,
        deductGomeBeanAmount = returnRefundAgentDto?.deductGomeBeanAmount,
        freezeCouponAnswer = returnRefundAgentDto?.freezeCouponAnswer,
        deductCouponisuse = returnRefundAgentDto?.deductCouponisuse,
        suggestRefundAmount = returnRefundAgentDto?.suggestRefundAmount,
        suggestRefundAmountDesc = returnRefundAgentDto?.suggestRefundAmountDesc,
        maxRefundAmount = returnRefundAgentDto?.maxRefundAmount,
        freeGiftShareAmountDesc = returnRefundAgentDto?.freeGiftShareAmountDesc,
        displayAllDeductAmountDesc = returnRefundAgentDto?.displayAllDeductAmountDesc,
        shareFreeGiftList = returnRefundAgentDto?.shareFreeGiftList?.toMutableList(),
        returnGomeBeanAgentDto = returnRefundAgentDto?.returnGomeBeanAgentDto,
        refundAmountAnswer = returnRefundAgentDto?.refundAmountAnswer,
        installmentPayAmount = returnRefundAgentDto?.installmentPayAmount,
        shareFreeGiftAnswer = returnRefundAgentDto?.shareFreeGiftAnswer,
        jjhgShareAnswer = returnRefundAgentDto?.jjhgShareAnswer,
        jjhgShareTotalAmountDesc = returnRefundAgentDto?.jjhgShareTotalAmountDesc,
        shareJjhgItemList = returnRefundAgentDto?.shareJjhgItemList?.toMutableList(),
        deductCouponGomeBeanNumberDesc = returnRefundAgentDto?.deductCouponGomeBeanNumberDesc,
        finalDeductCouponAmountDesc = returnRefundAgentDto?.finalDeductCouponAmountDesc,
        returnDepositAmount = returnRefundAgentDto?.returnDepositAmount,
        validRefundDetailAmount = returnRefundAgentDto?.validRefundDetailAmount,
        returnUsedCardAmountDesc = returnUsedCardAmountDesc,
        returnCardInfoList = returnCardInfos?.toMutableList(),
        needTotalGomeBeanNum = returnRefundAgentDto?.needTotalGomeBeanNum,
        needTotalGomeBeanNumDesc = returnRefundAgentDto?.needTotalGomeBeanNumDesc,
        deductCouponisuseGomeBeanNumDesc = returnRefundAgentDto?.deductCouponisuseGomeBeanNumDesc
    )

    /**
     * 把response.datainfo的退款数据进行属性翻译
     * @return ViewMoney
     */
    fun translateCancelOrRejectToViewMoney(dataInfo: ReturnCancleOrRejectDetailResponse.DataInfo?)= ViewMoney(
        allDeductAmount = dataInfo?.returnRefundSummary?.realDeductAmount,
        gomeBeanAnswer = dataInfo?.giftGomeBean?.gomeBeanAnswer,
        deductGomeBeanDesc = dataInfo?.cscGiftCouponShareInfo?.shareGiftCouponAmountDesc,
        deductGomeBeanAmount = dataInfo?.returnRefundSummary?.deductGomeBeanAmount,
        realDeductAmountDesc = dataInfo?.returnRefundSummary?.realDeductAmount?.let{MoneyUtils.formatNegativeMoney(it)},
        maxRefundAmount = dataInfo?.returnRefundSummary?.maxRefundAmount,
        suggestRefundAmountDesc = dataInfo?.returnRefundSummary?.suggestRefundAmountDesc,
        deductCouponGomeBeanNumberDesc = dataInfo?.cscGiftCouponShareInfo?.deductionGomeBeanNumDesc,
        deductCouponisuseDesc = dataInfo?.cscGiftCouponShareInfo?.deductAmountDesc,
        useDepositAmount = dataInfo?.order?.useDepositAmount,
        useDepositAmountDesc = dataInfo?.order?.useDepositAmountDesc,
        returnUsedCardAmountDesc = dataInfo?.returnUsedCardAmountDesc,
        returnCardInfoList = dataInfo?.mobileUsedCards?.map{ReturnCard(it.cardName,it.cardMobileNo,it.returnCardUseAmountDesc)}?.toMutableList(),
        needTotalGomeBeanNum = dataInfo?.giftGomeBean?.needTotalGomeBeanNum,
        needTotalGomeBeanNumDesc = dataInfo?.giftGomeBean?.needTotalGomeBeanNumDesc,
        deductCouponisuseGomeBeanNumDesc = dataInfo?.giftGomeBean?.deductCouponisuseGomeBeanNumDesc,
        returnGomeBeanAgentDto = ReturnGomeBeanAgentDtoDetail(
            promotionGomeBeanNumber = dataInfo?.giftGomeBean?.promotionGomeBeanNum,
            payDLGiftGomeBeanNumber = dataInfo?.giftGomeBean?.payDeliveredGomeBeanNum,
            appriseGiftGomeBeanNumber = dataInfo?.giftGomeBean?.appraisedGomeBeanNum,
            allGiftGomeBeanNumber = dataInfo?.giftGomeBean?.totalGiftGomeBeanNum,
            accountAvailableGomeBeanNumber = dataInfo?.giftGomeBean?.accountAvailableGomeBeanNum,
            needReturnGomeBeanNumber = dataInfo?.giftGomeBean?.needReturnGomeBeanNum,
            agreeDeductFlag = dataInfo?.giftGomeBean?.unagreeDeductFlag == 0,
            sharePayGomeBeanNumber = dataInfo?.order?.gomeBeansNum,
            pendingBuyGomeBeanNumber = dataInfo?.giftGomeBean?.supplyGomeBeanNum
        )
    ).apply {
        // gomeBeanAllDesc is set through apply after construction. The nested gome bean DTO is
        // always built, even for a null dataInfo, and its agreeDeductFlag is true only when
        // unagreeDeductFlag is exactly 0, so null or 1 give false. realDeductAmount supplies both
        // the raw amount and, when non-null, the text from MoneyUtils.formatNegativeMoney.
        gomeBeanAllDesc = dataInfo?.returnRefundSummary?.deductGomeBeanAmountDesc
    }
}
