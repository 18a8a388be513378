/*
 * Presenter for the staff order screens. It turns view requests into three kinds of work: Retrofit
 * calls on OrderService, navigations through GRouter or plain Intents, and confirmation dialogs.
 * Network results return to the attached OrderView in one of two ways. Some calls have their own
 * success/fail pair (brand, category, member, stores, reject). The rest go through the generic
 * enqueueCall bridge, which forwards onSuccess, onError, onFailure and onNetError unchanged. Every
 * view call made inside a network callback is guarded by isViewAttached, so a result that arrives
 * after the view detaches is dropped. The order-changing requests (cancel, reject) are sent only
 * from a dialog's confirm listener.
 */
package cn.cyroza.staff.buss.order.mvp_order

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.api.OrderService
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderCancelCommitBean
import cn.cyroza.staff.buss.order.list.bean.OrderCancelToastBean
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.list.bean.RequestBody
import cn.cyroza.staff.buss.order.list.ui.activity.OrderChoiceTypeActivity
import cn.cyroza.staff.buss.order.widget.Spanny
import cn.cyroza.staff.buss.scheme.SchemeJumper
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.mvp.BasePresenter
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

import java.util.LinkedHashMap

import retrofit2.Call

/**
 * Declares no fields of its own; view and isViewAttached come from BasePresenter, and each request
 * builds its own call from the method arguments.
 */
class OrderPresenter : BasePresenter<OrderContact.OrderView>(), OrderContact.OrderPre {

    /**
     * Passes the four paging and search arguments straight to queryBrandSupplierByType. Server
     * error, thrown failure and network error all collapse into the single onBrandListFail, so the
     * view cannot tell them apart and never sees errorMsg.
     */
    override fun getBrandList(
        pageSize: String?,
        pageNum: String?,
        searchVal: String?,
        businessCode: String?
    ) {
        getOrderApi().queryBrandSupplierByType(pageSize, pageNum, searchVal, businessCode)
            .enqueue(object : ApiCallback<BrandInfoResponse?>() {
                override fun onSuccess(response: BrandInfoResponse?) {
                    if (isViewAttached) {
                        view.onBrandListSuccess(response)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: BrandInfoResponse?) {
                    if (isViewAttached)
                        view.onBrandListFail()
                }

                override fun onFailure(t: Throwable?) {
                    if (isViewAttached)
                        view.onBrandListFail()
                }

                override fun onNetError() {
                    if (isViewAttached)
                        view.onBrandListFail()
                }
            })
    }

    /**
     * Same pattern as getBrandList for the category data, with no arguments: success goes to
     * onBrandClassListSuccess and every failure kind goes to onBrandClassListFail.
     */
    override fun getBrandClassList() {
        getOrderApi().getCategoryInfo().enqueue(object :
            ApiCallback<CategoryInfoResponse?>() {
            override fun onSuccess(response: CategoryInfoResponse?) {
                if (isViewAttached) {
                    view.onBrandClassListSuccess(response)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: CategoryInfoResponse?) {
                if (isViewAttached)
                    view.onBrandClassListFail()
            }

            override fun onFailure(t: Throwable?) {
                if (isViewAttached)
                    view.onBrandClassListFail()
            }

            override fun onNetError() {
                if (isViewAttached)
                    view.onBrandClassListFail()
            }
        })
    }

    /**
     * The response is typed nullable, so onMemberInformationSuccess must accept a null body. All
     * three failure paths map to onMemberInformationFail.
     */
    override fun getMemberInformation(keyWord: String?, detailId: String?) {
        getOrderApi().getGomeCardInfo(keyWord, detailId).enqueue(
            object : ApiCallback<GomeCardInfoResponse?>() {
                override fun onSuccess(response: GomeCardInfoResponse?) {
                    if (isViewAttached) {
                        view.onMemberInformationSuccess(response)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: GomeCardInfoResponse?) {
                    if (isViewAttached)
                        view.onMemberInformationFail()
                }

                override fun onFailure(t: Throwable?) {
                    if (isViewAttached)
                        view.onMemberInformationFail()
                }

                override fun onNetError() {
                    if (isViewAttached)
                        view.onMemberInformationFail()
                }
            }
        )
    }

    /**
     * 门店
     */
    override fun getOrderStores() {
        // The view hears only about success here; onError shows the server's errorMsg as a toast
        // instead of calling a view method.
        getOrderApi().getStaffOrderStores().enqueue(object : ApiCallback<OrderStores>() {
            override fun onSuccess(response: OrderStores) {
               if (isViewAttached) {
                   view.onOrderStoresSuccess(response)
               }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: OrderStores?) {
                if (isViewAttached) {
                    ToastUtils.showText(errorMsg)
                }
            }
        })
    }

    /**
     * Opens the invoice route with the order and shipping-group ids plus an invoice source flag
     * chosen from isJnbtGoods.
     */
    override fun modeifyInvoice(
        activity: Activity,
        orderId: String,
        shippingGroupId: String,
        isJnbtGoods: Boolean
    ) {
        var invoiceSource = ""
        // For Jnbt goods invoiceSource keeps its initial value; every other order sends the marker
        // set below.
        if (!isJnbtGoods) {
            invoiceSource = "oder"
        }
        GRouter.getInstance().build("/sshopList/InvoiceActivity")
            .withString("invocie_source", invoiceSource)
            .withString("ORDERID", orderId)
            .withString("shippingGroupId", shippingGroupId)
            .navigation(activity)
    }


    /**
     * Dispatches on payInfo.payType. Pay_Now and Pay_Deposit go straight to PayOrderActivity.
     * Pay_Final checks isSelectMode first and opens model selection on a match, then checks
     * needRecordFlag and hands the ids back through onPayFinal on a match; only otherwise does it
     * go to payment. Any other payType, null included, matches no branch and does nothing.
     */
    override fun toPay(context: Context, payInfo: PayInfo) {
        when (payInfo.payType) {
            "Pay_Now" -> navigateToPayOrder(context, payInfo)
            "Pay_Final" -> {
                if (payInfo.isSelectMode == "") {
                    goToChoiceMachine(context, payInfo)
                } else if (payInfo.needRecordFlag == "") {
                    // This call is not guarded by isViewAttached, so toPay must only be called
                    // while the view is attached.
                    view.onPayFinal(
                        payInfo.orderId, payInfo.commerceItemId,
                        payInfo.isTempCard, payInfo.shippingGroupId
                    )
                } else {
                    navigateToPayOrder(context, payInfo)
                }
            }
            "Pay_Deposit" -> navigateToPayOrder(context, payInfo)
        }
    }

    /**
     * Only the order id is forwarded. For a non-Activity context, as? yields null, and that null
     * is what navigation receives.
     */
    private fun navigateToPayOrder(mContext: Context, info: PayInfo) {
        GRouter.getInstance().build("/SCaier/PayOrderActivity")
            .withString("orderid", info.orderId)
            .navigation(mContext as? Activity)
    }

    override fun goToReturnListActivity(context: Context, orderManagementType: OrderParams.OrderManagementType?) {
        // In linked-login mode the user gets a long toast and the method returns before
        // navigating, so the return list never opens in that state.
        if (UserSessionManager.getInstance().getCommonSettings().linkedLogin) {
            ToastUtils.showLong("当前连登状态，不支持操作退换货")
            return
        }
        GRouter.getInstance().build("/SReturn/ReturnListActivityKo")
            .withSerializable("orderManagementType", orderManagementType)
            .navigation(context as? Activity)
    }


    override fun goToReturnApply(
        context: Context, orderId: String, shippingGroupId: String,
        commerceItemId: String, detailId: String, storeId: String
    ) {
        // Note that shippingGroupId travels under the key shipId, while the other five ids keep
        // their own names as keys.
        GRouter.getInstance().build("/SReturn/ReturnApplyFormActivity")
            .withString("orderId", orderId)
            .withString("shipId", shippingGroupId)
            .withString("commerceItemId", commerceItemId)
            .withString("detailId", detailId)
            .withString("storeId", storeId)
            .navigation(context as? Activity)
    }

    /**
     * 获取适配机型列表
     */
    override fun getMachineModelList(
        sort: String,
        sortWay: String, commerceItemId: String, orderId: String, skuNo: String,
        countyCode: String, townCode: String, shippingMethod: String,
        storeCode: String, salesOrganization: String, type: String
    ) {
        // Goes through enqueueCall, so the result reaches the view's generic onSuccess alongside
        // the order list, the model save and the cancel detail.
        enqueueCall(
            getOrderApi().getMachineModelList(
                sort, sortWay, commerceItemId, orderId, skuNo, countyCode, townCode, shippingMethod,
                storeCode, salesOrganization, type
            )
        )
    }

    /**
     * 保存终期提交机型
     */
    override fun saveMachineMode(
        productId: String,
        orderId: String,
        itemType: String,
        supplier: String,
        logicMasLoc: String,
        masloc: String,
        poolFlag: String,
        maslocType: String,
        companyCode: String
    ) {
        // Arguments are forwarded positionally, so their order must match saveMachineModel's
        // parameter order; several are Strings, and a swap would still compile.
        enqueueCall(getOrderApi().saveMachineModel(
            productId,
            orderId,
            itemType,
            supplier,
            logicMasLoc,
            masloc,
            poolFlag,
            maslocType,
            companyCode
        ))
    }

    override fun getOrderListAndSearch(
        orderStatus: String?,
        currentPage: Int?,
        pageNumber: Int?,
        queryType: String?,
        searchNum: String?,
        searchType: String?,
        storeId: String?,
        storeStatus: String?,
        dectorRoleQueryExtent: String?,
        profileId: String?,
        categoryIds: ArrayList<String>?,
        brandCode: String?,
        submittedStartDate: Long?,
        submittedEndDate: Long?,
        orderType: Int?
    ) {
        // All fifteen filter arguments, nulls included, are packed positionally into RequestBody.
        // Reordering the parameters here or in RequestBody's constructor would silently move
        // values between fields of the same type.
        val body = RequestBody(
            orderStatus, currentPage, pageNumber, queryType, searchNum, searchType,
            storeId, storeStatus, dectorRoleQueryExtent, profileId, categoryIds, brandCode,
            submittedStartDate, submittedEndDate, orderType
        )
        enqueueCall(getOrderApi().getStaffOrderList(body))
    }

    override fun goToChoiceMachine(context: Context, payInfo: PayInfo) {
        // Starts OrderChoiceTypeActivity with a plain Intent rather than GRouter, copying the
        // needed PayInfo fields into extras.
        context.startActivity(
            Intent(context, OrderChoiceTypeActivity::class.java)
                .putExtra("commerceItemId", payInfo.commerceItemId)
                .putExtra("orderId", payInfo.orderId)
                .putExtra("", payInfo.skuNo)
                .putExtra("shippingMethod", payInfo.shippingMethod)
                .putExtra("type", payInfo.type)
                .putExtra("isTempCard", payInfo.isTempCard)
                .putExtra("shippingGroupId", payInfo.shippingGroupId)
        )
    }

    /**
     * Confirm is wired to NoOpDialogClickListener, so this overload only shows the prompt and
     * sends no request.
     */
    override fun showDeleteDialog(context: Context) {
        CommonDialogBuilder(context)
            .setTitle("您确定要删单吗？")
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setConfirmText("")
            .setConfirmListener(NoOpDialogClickListener)
            .setCancelText("")
            .build()
            .show()
    }

    /**
     * The cancel request starts only when the user confirms; cancelCode is passed on as
     * cancelOrder's third argument.
     */
    override fun showDeleteDialog(
        context: Context,
        orderId: String,
        shippingGroupId: String,
        cancelCode: String
    ) {
        CommonDialogBuilder(context)
            .setTitle("您确定要删单吗？")
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setConfirmText("")
            .setConfirmListener(DialogInterface.OnClickListener { dialog, which ->
                cancelOrder(orderId, shippingGroupId, cancelCode, "")
            })
            .setCancelText("")
            .build()
            .show()
    }

    override fun showRejectOrder(
        context: Context,
        orderId: String,
        shippingGroupId: String,
        storeId: String
    ) {
        // Confirming runs rejectOrder with the same three ids; the outcome arrives through
        // onRejectOrderSuccess.
        CommonDialogBuilder(context)
            .setContent("请与厂家及顾客确认后，才能点击确认拒收!")
            .setTitle("")
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setConfirmText("")
            .setConfirmListener(DialogInterface.OnClickListener { dialog, which ->
                run { rejectOrder(orderId, shippingGroupId, storeId) }
            })
            .setCancelText("")
            .build()
            .show()
    }

    private fun rejectOrder(orderId: String, shipId: String, storeId: String) {
        // Only onSuccess is overridden here, so the view is told about a reject only when it
        // succeeds.
        getOrderApi().rejectOrder(orderId, shipId, storeId).enqueue(
            object : ApiCallback<OrderRejectOrderBean>() {
                override fun onSuccess(response: OrderRejectOrderBean) {
                    if (isViewAttached)
                        view.onRejectOrderSuccess(response)
                }
            }
        )
    }

    override fun showCancelDialog(
        context: Context,
        orderId: String,
        shippingGroupId: String,
        hint: String
    ) {
        // Chooses the dialog body by comparing hint with the literal. On a match a fixed
        // paid-order message is shown; otherwise hint itself becomes the content. Both confirm
        // listeners call cancelOrder the same way, passing hint as its third argument.
        if (hint == "") {
            CommonDialogBuilder(context)
                .setContent("订单已付款，确认取消订单吗？订单取消成功后将发起退款。")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setConfirmText("")
                .setConfirmListener(DialogInterface.OnClickListener { dialog, which ->
                    cancelOrder(
                        orderId,
                        shippingGroupId,
                        hint,
                        ""
                    )
                })
                .setCancelText("")
                .build()
                .show()
            // Without this return, a second dialog would also be built and shown on top of the
            // first.
            return
        }
        CommonDialogBuilder(context)
            .setContent(hint)
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setConfirmText("")
            .setConfirmListener(DialogInterface.OnClickListener { dialog, which ->
                cancelOrder(
                    orderId,
                    shippingGroupId,
                    hint,
                    ""
                )
            })
            .setCancelText("")
            .build()
            .show()
    }

    override fun showShieldedDialog(context: Context, title: String, tipContent: String) {
        // Informational only: no confirm listener is set, and this is the one dialog here that
        // passes true to setCanceledOnTouchOutside.
        CommonDialogBuilder(context)
            .setTitle(title).setContent(tipContent)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setConfirmText("")
            .setCancelText("")
            .build()
            .show()
    }

    override fun jumpScheme(context: Context, scheme: String) {
        // All scheme handling is left to SchemeJumper.openUrl.
        SchemeJumper.openUrl(context, scheme)
    }


    override fun toOrderTrack(context: Context, type: String, orderId: String, shippingGroupId: String) {
        // LinkedHashMap keeps insertion order and is Serializable, which lets it travel through
        // withSerializable as the flutter page's params.
        val map = LinkedHashMap<String, String>()
        map.put("orderId", orderId)
        map.put("shippingGroupId", shippingGroupId)
        map.put("queryType", "1")
        // Unlike the other routes this casts with as rather than as?, so a non-Activity context
        // throws ClassCastException before navigation.
        GRouter.getInstance().build("/dynamic/flutter")
            .withString("url", "flutter://ordershippingandinstallpage")
            .withSerializable("params", map)
            .navigation(context as Activity)
    }

    override fun getCancelOrderDetail(orderId: String, shippingGroupId: String) {
        // Cancel details come back through the generic enqueueCall path.
        enqueueCall(getOrderApi().getCancel(orderId, shippingGroupId))
    }

    override fun saveCancelOrderDetail(orderCancelCommitBean: OrderCancelCommitBean) {
        // The save result also comes back through the generic enqueueCall path, so the view must
        // tell it apart from the detail result by its type.
        enqueueCall(getOrderApi().saveCancel(orderCancelCommitBean))
    }

    override fun goToOrderDetail(
        context: Context,
        orderId: String,
        shippingGroupId: String,
        storeId: String,
        storeStatus: String
    ) {
        // Starts OrderDetailActivity directly. The store id and status use the keys store_id and
        // store_status, while the other ids use camelCase keys, so the receiving screen must read
        // exactly these names.
        context.startActivity(
            Intent(context, OrderDetailActivity::class.java)
                .putExtra("orderId", orderId)
                .putExtra("shippingGroupId", shippingGroupId)
                .putExtra("store_id", storeId)
                .putExtra("store_status", storeStatus)
        )
    }

    override fun goToReturnOrderTip(context: Context, url: String) {
        // Opens the web container route with its title shown, passing the given url as the page
        // address.
        GRouter.getInstance().build("/wap/BaseWapActivity")
            .withBoolean("wap_show_title", true)
            .withString("", url)
            .navigation(context as? Activity)
    }

    /**
     * Only orderId, shipId and mStoreId are sent; cancelReason never reaches the server and serves
     * only as the last toast fallback.
     */
    private fun cancelOrder(
        orderId: String,
        shipId: String,
        mStoreId: String,
        cancelReason: String
    ) {
        getOrderApi().cancelOrder(
            orderId, shipId, mStoreId
        ).enqueue(object : ApiCallback<OrderCancelToastBean>() {
            override fun onSuccess(response: OrderCancelToastBean) {
                if (isViewAttached) {
                    // The view is notified before the toast, and only while it is attached.
                    view.onCancelOrderSuccess()
                    response.let {
                        // The toast uses the server's toast field, then msg, then cancelReason.
                        // For example, toast null and msg "ok" shows "ok"; if both are null,
                        // cancelReason is shown.
                        ToastUtils.showText(it.toast ?: it.msg ?: cancelReason)
                    }
                }
            }

            // A server-side error is only shown as a toast; the view gets no callback, so it must
            // not wait for one.
            override fun onError(errorCode: String, errorMsg: String, response: OrderCancelToastBean?) {
                if (isViewAttached) {
                    ToastUtils.showText(errorMsg)
                }
            }

            // Adds nothing to the base handling; the failure is passed straight to ApiCallback.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
            }
        })
    }

    /**
     * Generic bridge that forwards all four outcomes to the view's matching generic handlers.
     * Because T is erased, results from every caller arrive at the same view.onSuccess, and the
     * view must tell them apart by runtime type.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(
            object : ApiCallback<T>() {
                override fun onSuccess(response: T) {
                    if (isViewAttached) {
                        view.onSuccess(response)
                    }
                }

                override fun onError(errorCode: String, errorMsg: String, response: T?) {
                    if (isViewAttached) {
                        view.onError(errorCode, errorMsg)
                    }
                }

                override fun onFailure(t: Throwable) {
                    if (isViewAttached) {
                        view.onFailure(t)
                    }
                }

                override fun onNetError() {
                    if (isViewAttached) {
                        view.onNetError()
                    }
                }
            }
        )
    }

    private fun getOrderApi(): OrderService {
        // Reads EnvironmentConfig.apiBaseUrl again on every call, so each request uses the base
        // URL current when it is made.
        return HttpApi.instance().getService(
            OrderService::class.java,
            EnvironmentConfig.apiBaseUrl
        )
    }

    override fun getDirectorQueryCateryALLContent(context: Context): Spanny {
        // Builds a two-part styled text: the first segment coloured with or_good_919599, then an
        // appended segment coloured with or_good_1B84F5.
        return Spanny(
            "", ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.or_good_919599
                )
            )
        )
            .appendWithSpan(
                "查看自己开的单", ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.or_good_1B84F5
                    )
                )
            )
    }

    override fun getDirectorQueryOneselfContent(context: Context): Spanny {
        // Same two-colour layout as the all-content text: the leading sentence uses or_good_919599
        // and the appended segment uses or_good_1B84F5.
        return Spanny(
            "当前为自己开的单，点击",
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.or_good_919599)
            )
        )
            .appendWithSpan(
                "",
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.or_good_1B84F5)
                )
            )
    }

    override fun getDirectorQueryContent(context: Context, orderType: Int): Spanny {
        // Only a logged-in user can get styled text. User id "2" with orderType 1 gives the
        // all-content text, while "2" with any other orderType falls through to an empty Spanny.
        // Id "1" gives the oneself text whatever the orderType; for example, id "1" with orderType
        // 5 still returns it. Any other id also gets an empty Spanny.
        if (LoginStateHelper.isLoggedIn()) {
            if ("2" == LoginStateHelper.getUserId()) {
                if (orderType == 1) {
                    return getDirectorQueryCateryALLContent(context)
                }
            } else if ("1" == LoginStateHelper.getUserId()) {
                return getDirectorQueryOneselfContent(context)
            }
            return Spanny()
        }
        // Logged out: an empty Spanny, so callers always receive a non-null value.
        return Spanny()
    }
}
