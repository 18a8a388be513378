package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.bean.Coupon
import cn.cyroza.staff.buss.returns.bean.GomeBean
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.ReturnCoupons
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.view.CountModifier
import com.cyroza.mobile.frame.router.annotation.IActivity

/**
 * Form screen for a return application, opened through the router path below. It reloads the
 * refund figures (beans, coupons, amounts) whenever getBeanTicketMoney is called.
 */
@IActivity(value = "/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity constructor(): ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>() , ApplyFormContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 退货信息
     */
    private var orderId: String? = null
    /**
     * 订单明细单ID
     */
    private var detailId: String? = null
    /**
     * 大图的退货商品唯一标识Id为订单明细单ID 小图中退货商品唯一标识为：子母明细单ID
     */
    private var commerceItemId: String? = null
    /**
     * 退货方式
     */
    private var returnType: Int = 0
    /**
     * 发货方式
     */
    private var shipId: String? = null
    /**
     * 门店ID 门店退货和仓库退货必传
     */
    private var storeId: String? = null
    /**
     * 退货退款信息
     */
    private lateinit var returnRefund:ReturnRefund

    /**
     * 申请单md5str
     */
    var md5str:String?=null


    /**
     * 待购买国美豆数 用于判断是否显示购买国美猫豆布局
     */
    var pendingBuyGomeBeanNumber: Int? = null
    /**
     * 获取退货单数据之  国美豆 ，优惠券，退款金额
     */
    fun getBeanTicketMoney() {
        // The dialog shown here is hidden in onComplete or in one of the failure callbacks below.
        showLoadingDialog()
        // This count is sent with the request. If the request fails, the same modifier gets
        // recoveryCount, so the modifier is not left showing a count the server never priced.
        val count:Int = findViewById<CountModifier>(R.id.re_apply_form_count_modifier).count()
        getReturnApplyFormModel().getReturnApplyData(orderId,detailId,commerceItemId,shipId,storeId,count,returnType,object :
            ApiObserver<ReturnApplyFormResponse>(){
            // This passes returnRefund as onSuccess left it. If a response has no businessObj or
            // no returnRefundAgentDto, the value from an earlier load is used. If no load ever set
            // it, reading this lateinit property throws.
            override fun onComplete() {
                super.onComplete()
                // The dialog is only hidden here while the activity is alive. The failure
                // callbacks below hide it in every case.
                if(!activityIsFinish()){
                    initFormBeanTicketMoney(returnRefund)
                    hideLoadingDialog()
                }

            }
            // All three failure paths do the same cleanup: hide the dialog and restore the count.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                hideLoadingDialog()
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }
            override fun onNetError() {
                super.onNetError()
                hideLoadingDialog()
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnApplyFormResponse?) {
                super.onError(errorCode, errorMsg, response)
                hideLoadingDialog()
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }

            override fun onSuccess(returnApplyFormResponse: ReturnApplyFormResponse?) {
                // A finished activity or an empty response changes nothing, so md5str and
                // returnRefund keep their earlier values.
                if(activityIsFinish() || returnApplyFormResponse == null){
                    return
                }
                val busObj:ReturnApplyFormResponse.BusinessObjBean? = returnApplyFormResponse.businessObj
                if(busObj!=null){
                    // md5str is stored even when returnRefundAgentDto is missing. In that case it
                    // can belong to a newer response than returnRefund.
                    md5str = busObj.md5str
                    val returnRefundBean = busObj.returnRefundAgentDto
                    if(returnRefundBean!=null){
                        val couponsBeans: List<ReturnApplyFormResponse.BusinessObjBean.ReturnRefundAgentDtoBean.ReturnCouponsBean>? = returnRefundBean.returnCoupons
                        // This stays null when the server sends no coupon list, and ReturnCoupons
                        // then wraps null rather than an empty list.
                        var couponsList: List<Coupon>? = null
                        if(couponsBeans!=null){
                            couponsList = couponsBeans.map {
                                Coupon(
                                    it.couponId,
                                    it.desc,
                                    it.state,
                                    it.type,
                                    it.stateDesc,
                                    it.promotionRuleDesc,
                                    it.ticketNo,
                                    it.amount,
                                    it.processType
                                )
                            }
                        }

                        var returnGomeBeanBean = returnRefundBean.returnGomeBeanAgentDto
                        // When returnGomeBeanAgentDto is absent, returnRefund gets a default
                        // GomeBean instead of null.
                        var returnGomeBean = GomeBean()
                        if(returnGomeBeanBean!=null){
                            returnGomeBean = GomeBean(
                                returnGomeBeanBean.isAgreeDeductFlag,
                                returnGomeBeanBean.accountAvailableGomeBeanNumber,
                                returnGomeBeanBean.needReturnGomeBeanNumber,
                                returnGomeBeanBean.promotionGomeBeanNumber,
                                returnGomeBeanBean.appriseGiftGomeBeanNumber,
                                returnGomeBeanBean.payDLGiftGomeBeanNumber,
                                returnGomeBeanBean.allGiftGomeBeanNumber
                            )
                            // This is only assigned when the bean DTO is present. Otherwise it
                            // keeps the number from the previous response, or stays null.
                            pendingBuyGomeBeanNumber = returnGomeBeanBean.pendingBuyGomeBeanNumber
                        }
                        val shareFreeGiftList = returnRefundBean.shareFreeGiftList
                        var shareProductList: List<ViewShareProduct>? = null
                        if(shareFreeGiftList!=null){
                            shareProductList = shareFreeGiftList.map {
                                ViewShareProduct(
                                    it.freeGiftShareAmountDesc,
                                    it.freeGiftName,
                                    it.freeGiftQuantity,
                                    it.freeGiftPriceDesc
                                )
                            }
                        }
                        // Unlike returnGomeBean, the bean fields here use safe calls, so a missing
                        // bean DTO shows up as nulls rather than defaults.
                        val viewGomeBean = ViewGomeBean(returnRefundBean.needTotalGomeBeanNum,
                            returnGomeBeanBean?.allGiftGomeBeanNumber,
                            returnGomeBeanBean?.sharePayGomeBeanNumber,
                            MoneyUtils.formatNegativeMoney(returnRefundBean.allDeductAmount),
                            MoneyUtils.formatNegativeMoney(returnRefundBean.deductGomeBeanAmount),
                            returnRefundBean.gomeBeanAnswer,
                            returnGomeBeanBean?.accountAvailableGomeBeanNumber,
                            returnGomeBeanBean?.needReturnGomeBeanNumber,
                            returnRefundBean.installmentPayAmount,
                            returnGomeBeanBean?.pendingBuyGomeBeanNumber,//待购买国美猫豆
                            returnRefundBean.deductCouponisuseDesc,
                            returnRefundBean.deductCouponGomeBeanNumberDesc,
                            returnRefundBean.finalDeductCouponAmountDesc,
                            returnRefundBean.needTotalGomeBeanNumDesc,
                            returnRefundBean.deductCouponisuseGomeBeanNumDesc
                        )

                        // This groups the expandable detail sections: overall deduction text, bean
                        // details, free-gift sharing and jjhg sharing.
                        val more = ViewOpenMore(returnRefundBean.displayAllDeductAmountDesc,
                            viewGomeBean,
                            ViewShareFreeGiftBean(returnRefundBean.shareFreeGiftAnswer,returnRefundBean.freeGiftShareAmountDesc,shareProductList,returnRefundBean.shareFreeGiftTip,returnRefundBean.shareFreeGiftUrl),
                            ViewJjhgBean(returnRefundBean.jjhgShareAnswer,returnRefundBean.jjhgShareTotalAmountDesc,returnRefundBean.shareJjhgItemList)
                            // (工具)优惠分摊退款项目
                        )

                        val confirm = ViewConfirm(returnRefundBean.suggestRefundAmountDesc,returnRefundBean.returnDepositAmountDesc,returnRefundBean.sharePayGomeBeanNumberDesc,returnRefundBean.totalGomeBeanDesc,returnRefundBean.allDeductAmountDesc,returnRefundBean.shareAmountDesc)
                        // The card list is read from busObj, not from returnRefundAgentDto. It is
                        // still only used when returnRefundAgentDto is present.
                        val returnCardBeans :List<ReturnApplyFormResponse.BusinessObjBean.ReturnCardBean>? = busObj.mobileReturnCardInfoList
                        var returnCardList:List<ReturnCard>? = null
                        if(returnCardBeans!=null){
                            returnCardList = returnCardBeans.map {
                                ReturnCard(it.cardName,it.cardMobileNo,it.returnCardUseAmountDesc) }
                        }

                        // returnRefund is only replaced here, after every nested view object has
                        // been built from this same response.
                        returnRefund = ReturnRefund(
                            returnRefundBean.allDeductAmount,
                            returnRefundBean.refundAmountAnswer,
                            returnRefundBean.gomeBeanAllDesc,
                            returnRefundBean.deductGomeBeanDesc,
                            returnRefundBean.deductCouponisuseDesc,
                            returnRefundBean.deductCouponisuseAllDesc,
                            returnRefundBean.deductGomeBeanAmount,
                            returnRefundBean.freezeCouponAnswer,
                            returnRefundBean.deductCouponisuse,
                            returnRefundBean.suggestRefundAmount,
                            returnRefundBean.maxRefundAmount,
                            returnGomeBean,
                            ReturnCoupons(couponsList),
                            returnRefundBean.freeGiftShareAmountDesc,
                            more,
                            confirm,
                            returnRefundBean.suggestRefundAmountDesc,
                            returnGomeBeanBean?.sharePayGomeBeanNumber,
                            returnRefundBean.deductCouponGomeBeanNumber,
                            returnRefundBean.finalDeductCouponAmount,
                            returnRefundBean.returnDepositAmount,
                            busObj.returnUsedCardAmountDesc,
                            returnCardList
                        )
                    }
                }
            }
        })
    }
}
