package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Certificate
import cn.cyroza.staff.buss.returns.bean.Coupon
import cn.cyroza.staff.buss.returns.bean.Customer
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.GomeBean
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.Product
import cn.cyroza.staff.buss.returns.bean.ProductEx
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.ReturnCertificate
import cn.cyroza.staff.buss.returns.bean.ReturnCoupons
import cn.cyroza.staff.buss.returns.bean.ReturnMethod
import cn.cyroza.staff.buss.returns.bean.ReturnQuantity
import cn.cyroza.staff.buss.returns.bean.ReturnReason
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.ReturnTip
import cn.cyroza.staff.buss.returns.bean.ReturnType
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mobile.frame.router.annotation.IActivity

/**
 * Routers resolve this screen by the path string, so changing it breaks every caller that opens
 * the screen through that path.
 */
@IActivity(value = "/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    /*
     * =========================================================================================
     * MVP - View 部分
     * =========================================================================================
     */

    private var orderId: String? = null
    /**
     * These ids are passed unchanged to getReturnApplyData, and any of them may be null;
     * commerceItemId is also copied into Delivery when an address is returned.
     */
    private var detailId: String? = null
    var commerceItemId: String? = null
    private var shipId: String? = null
    private var storeId: String? = null

    /**
     * delivery is assigned whenever businessObj is present, using an empty Delivery() if there is
     * no address.
     */
    private lateinit var delivery: Delivery
    /**
     * returnRefund is assigned only when returnRefundAgentDto is present, and installInfo only
     * when installInfoDto is present; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var returnRefund: ReturnRefund
    private lateinit var installInfo: InstallInfo
    /**
     * This is set from businessObj.showModel!!, so a response without showModel throws inside
     * onSuccess.
     */
    private lateinit var showModel: ReturnApplyFormResponse.BusinessObjBean.ShowModel

    /**
     * The loading dialog shown here is hidden by whichever callback ends the request. onSuccess
     * itself does not hide it.
     */
    override fun initData() {
        showLoadingDialog()
      getReturnApplyFormModel().getReturnApplyData(orderId, detailId, commerceItemId, shipId, storeId, callback = object : ApiObserver<ReturnApplyFormResponse>() {
            override fun onFailure(throwable: Throwable?) {
                // Each callback checks the activity first, so views of a finished activity are
                // never touched when a late response arrives.
                if (!activityIsFinish()) {
                    // Failures and server errors call g(), network errors call h(), and completion
                    // calls a(). In every case except completion, the submit bar is hidden.
                    statusLayoutManager.g()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            override fun onSuccess(returnApplyFormResponse: ReturnApplyFormResponse?) {
                if (!activityIsFinish()) {
                    // formData is rebuilt from scratch on every successful load. Clearing it first
                    // stops a second load from appending a duplicate of every section.
                    formData.clear()
                    // A null response throws at the !!. A null businessObj leaves formData empty.
                    returnApplyFormResponse!!.businessObj?.let { businessObj ->
                        md5str = businessObj.md5str
                        businessObj.returnReasonList?.let {
                            val reasonList:MutableList<Reason> = mutableListOf()
                            for (index in it.indices){
                                val data = it[index]
                                reasonList.add(Reason(data.isSelected,data.code,data.desc))
                            }
                            formData.add(ReturnReason(reasonList))
                        }

                        businessObj.returnMethodDtoList?.let {
                            val methodList:MutableList<Method> = mutableListOf()
                            for (index in it.indices){
                                val data = it[index]
                                methodList.add(Method(data.isSelected,data.returnMethodName,data.returnMethodDesc,data.returnMethod))
                            }
                            formData.add(ReturnMethod(methodList))
                        }

                        businessObj.productDto?.let {
                            // orderSource is read from businessObj and not from productDto.
                            val pro = Product(it.productid,it.prodName,it.imageurl,it.price,it.priceDesc,it.quantityDesc,it.freeGiftItemFlag,it.fullDepositItemFlag,it.skuid,it.allowanceRatio,it.skuNo,it.categoryCode,it.brandCode,businessObj.orderSource)
                            formData.add(pro)
                        }

                        // ProductEx and ReturnType are always added, even when productDto is
                        // missing. Only the quantity and tip sections depend on productDto.
                        formData.add(ProductEx(businessObj.itemDetailId, businessObj.shippingGroupId, businessObj.commerceItemId))

                        formData.add(ReturnType(businessObj.returnType))

                        businessObj.productDto?.let{
                            formData.add(ReturnQuantity(it.canReturnQuantity,it.supportMultiReturn))
                        }

                        businessObj.productDto?.let{
                            formData.add(ReturnTip(it.fullDepositReturnRemindFlag,it.fullDepositReturnRemindDesc,it.hasFreeGiftRemindMsg))
                        }

                        // The address is copied into a captured var. Kotlin will not smart-cast a
                        // var that a lambda writes to, so the reads below need !!.
                        var addressInfoDto: ReturnApplyFormResponse.BusinessObjBean.AddressInfoDtoBean? = null
                        businessObj.addressInfoDto?.let {
                            addressInfoDto = it
                            formData.add(Address(it.pickUpInStoreCode,it.pickUpInStoreDetailAddress,it.contactAddress,it.waitModifyContactDetailAddress,it.waitModifyReplShipDetailAddress,it.mailToMasLocCode,it.mailToMasLocDetailAddress))
                        }
                        delivery = if (null != addressInfoDto){
                            Delivery(addressInfoDto!!.showSelectPickupDateTimeFlag,addressInfoDto!!.storeCode,addressInfoDto!!.masloc,addressInfoDto!!.town,commerceItemId)
                        }else{
                            Delivery()
                        }
                        formData.add(delivery)

                        businessObj.certificateDto?.let {
                            val certificateList:MutableList<Certificate> = mutableListOf()
                            for (index in it.indices){
                              val data  = it[index]
                                certificateList.add(Certificate(data.desc,data.code,data.isSelected))
                            }
                            formData.add(ReturnCertificate(certificateList))
                        }

                      businessObj.userInfoDto?.let {
                          formData.add(Customer(it.userName,it.mobilePhone))
                      }

                        // This stays null unless returnGomeBeanAgentDto is present. In that case
                        // the ViewGomeBean fields taken from it are null, and GomeBean keeps its
                        // default.
                        var gomeInfoDto: ReturnApplyFormResponse.BusinessObjBean.ReturnRefundAgentDtoBean.ReturnGomeBeanAgentDtoBean? = null
                        businessObj.returnRefundAgentDto?.let {
                            var coupons: List<Coupon>? = null

                            it.returnCoupons?.let {
                                coupons = it.map {
                                    Coupon(it.couponId, it.desc, it.state, it.type, it.stateDesc, it.promotionRuleDesc, it.ticketNo, it.amount, it.processType)
                                }
                            }

                            var gomeNumDto: GomeBean = GomeBean()
                            it.returnGomeBeanAgentDto?.let {
                                gomeInfoDto=it
                                gomeNumDto = GomeBean(
                                        it.isAgreeDeductFlag,
                                        it.accountAvailableGomeBeanNumber,
                                        it.needReturnGomeBeanNumber,
                                        it.promotionGomeBeanNumber,
                                        it.appriseGiftGomeBeanNumber,
                                        it.payDLGiftGomeBeanNumber,
                                        it.allGiftGomeBeanNumber
                                )
                                // pendingBuyGomeBeanNumber is only written when the bean DTO
                                // exists. Otherwise it keeps whatever value it already held.
                                pendingBuyGomeBeanNumber =it.pendingBuyGomeBeanNumber
                            }

                            var freeGift: List<ViewShareProduct>? = null
                            it.shareFreeGiftList?.let {
                                freeGift =it.map {
                                    ViewShareProduct(it.freeGiftShareAmountDesc, it.freeGiftName, it.freeGiftQuantity, it.freeGiftPriceDesc)
                                }
                            }

                            // The first argument comes from the refund DTO itself. The bean counts
                            // come from gomeInfoDto.
                            val gomeBean = ViewGomeBean(
                                    it.needTotalGomeBeanNum,
                                    gomeInfoDto?.allGiftGomeBeanNumber,
                                    gomeInfoDto?.sharePayGomeBeanNumber,
                                    MoneyUtils.formatNegativeMoney(it.allDeductAmount),
                                    MoneyUtils.formatNegativeMoney(it.deductGomeBeanAmount),
                                    it.gomeBeanAnswer,
                                    gomeInfoDto?.accountAvailableGomeBeanNumber,
                                    gomeInfoDto?.needReturnGomeBeanNumber,
                                    it.installmentPayAmount,
                                    gomeInfoDto?.pendingBuyGomeBeanNumber,
                                     it.deductCouponisuseDesc,
                                     it.deductCouponGomeBeanNumberDesc,
                                     it.finalDeductCouponAmountDesc,
                                     it.needTotalGomeBeanNumDesc,
                                    it.deductCouponisuseGomeBeanNumDesc
                            )

                            val freeGiftCollect = ViewShareFreeGiftBean(
                                    it.shareFreeGiftAnswer,
                                    it.freeGiftShareAmountDesc,
                                    freeGift,
                                    it.shareFreeGiftTip,
                                    it.shareFreeGiftUrl
                            )

                           val jjhgCollect = ViewJjhgBean(
                                    it.jjhgShareAnswer,
                                    it.jjhgShareTotalAmountDesc,
                                    it.shareJjhgItemList
                            )

                            val  openMore = ViewOpenMore(
                                    it.displayAllDeductAmountDesc,
                                    gomeBean,
                                    freeGiftCollect,
                                    jjhgCollect
                            )
                          val confirm = ViewConfirm(
                                it.suggestRefundAmountDesc,
                                it.returnDepositAmountDesc,
                                it.sharePayGomeBeanNumberDesc,
                                it.totalGomeBeanDesc,
                                it.allDeductAmountDesc,
                                it.shareAmountDesc
                            )
                        // Cards are read from businessObj, but they are only used when
                        // returnRefundAgentDto exists.
                        var  cardList  :List<ReturnCard>? =null
                       businessObj.mobileReturnCardInfoList?.let {
                          cardList = it.map {
                               ReturnCard(it.cardName, it.cardMobileNo, it.returnCardUseAmountDesc)
                           }
                       }
                            // The order of these arguments must match the ReturnRefund
                            // constructor, because they are all passed by position.
                            returnRefund = ReturnRefund(
                                    it.allDeductAmount,
                                    it.refundAmountAnswer,
                                    it.gomeBeanAllDesc,
                                    it.deductGomeBeanDesc,
                                    it.deductCouponisuseDesc,
                                    it.deductCouponisuseAllDesc,
                                    it.deductGomeBeanAmount,
                                    it.freezeCouponAnswer,
                                    it.deductCouponisuse,
                                    it.suggestRefundAmount,
                                    it.maxRefundAmount,
                                    gomeNumDto,
                                    ReturnCoupons(coupons),
                                    it.freeGiftShareAmountDesc,
                                    openMore,
                                    confirm,
                                    it.suggestRefundAmountDesc,
                                    gomeInfoDto?.sharePayGomeBeanNumber,
                                    it.deductCouponGomeBeanNumber,
                                    it.finalDeductCouponAmount,
                                    it.returnDepositAmount,
                                    businessObj.returnUsedCardAmountDesc,
                                    cardList
                            )
                            // The refund section is appended only when returnRefundAgentDto is
                            // present.
                            formData.add(returnRefund)
                        }

                       businessObj.installInfoDto?.let {
                           var installMethodList: List<SupportInstallMethod>? = null
                           it.mobileSupportInstallMethodList?.let {
                               installMethodList = it.map {
                                   SupportInstallMethod(
                                           it.installMethodCode,
                                           it.installMethodName,
                                           it.operateFlag,
                                           it.limitTime,
                                           it.isSelect
                                   )
                               }
                           }
                           // installMethodList is null when the DTO has no method list. In that
                           // case the safe cast passes null to InstallInfo.
                           installInfo = InstallInfo(it.supportInstallFlag,it.installMethod,installMethodList as? MutableList<SupportInstallMethod>,it.donotInstallReasonName,it.donotInstallReasonList)

                           formData.add(installInfo)
                       }

                        showModel = businessObj.showModel!!

                        // Only the first used-service entry goes into the form, and any later
                        // entries are ignored.
                        businessObj.usedServiceInfos?.let {
                            try {
                                formData.add(it.first())
                            } catch (e: NoSuchElementException) {
                                // an empty list adds nothing to the form
                            }
                        }

                    }
                }
            }

            // A network error uses a different status call from failures and server errors, but it
            // also hides the submit bar.
            override fun onNetError() {
                if (!activityIsFinish()) {
                    statusLayoutManager.h()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnApplyFormResponse?) {
                if (!activityIsFinish()) {
                    statusLayoutManager.g()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            // Completion is the only place where the submit bar is made visible and onViewBind
            // runs. This happens after formData has been filled in onSuccess.
            override fun onComplete() {
                super.onComplete()
                if (!activityIsFinish()) {
                    statusLayoutManager.a()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.VISIBLE
                    onViewBind()
                    hideLoadingDialog()
                }
            }
        })
    }

}
