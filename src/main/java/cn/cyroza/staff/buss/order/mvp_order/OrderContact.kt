/*
 * Defines the contract between order screens and their presenter. OrderPre lists the requests,
 * dialogs and navigation a presenter carries out, and OrderView lists the callbacks a screen can
 * receive. Every OrderView method has an empty default body, so a screen overrides only the
 * callbacks it needs. The methods returning Spanny hand back styled text at once, while the rest
 * return Unit, so any outcome they produce reaches the screen through side effects such as
 * OrderView callbacks or opened screens.
 */
package cn.cyroza.staff.buss.order.mvp_order

import android.app.Activity
import android.content.Context

import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderCancelCommitBean
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.widget.Spanny
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.cyroza.mobile.frame.mvp.Presenter
import com.cyroza.mobile.frame.mvp.MvpView

import java.util.ArrayList

interface OrderContact {

    /**
     * Typed on OrderView, so a presenter of this kind can only be bound to a screen that
     * implements the callbacks below.
     */
    interface OrderPre : Presenter<OrderView> {
        fun getCancelOrderDetail(orderId: String, shippingGroupId: String)

        fun goToChoiceMachine(
            context: Context,
            payInfo: PayInfo
        )

        fun getDirectorQueryCateryALLContent(context: Context): Spanny

        fun goToReturnApply(
                context: Context,
                orderId: String,
                shippingGroupId: String,
                commerceItemId: String,
                detailId: String,
                storeId: String
        )

        fun goToReturnListActivity(context: Context,
                                   orderManagementType: OrderParams.OrderManagementType?)

        fun goToReturnOrderTip(context: Context, url: String)

        /**
         * Every filter is nullable, so a caller passes null for any filter it does not apply, and
         * the presenter decides what null means for each one.
         */
        fun getOrderListAndSearch(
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
        )

        fun toOrderTrack(context: Context, type: String, orderId: String, shippingGroupId: String)

        fun jumpScheme(context: Context, scheme: String)

        /**
         * Takes an Activity rather than a Context, unlike the other navigation methods here.
         */
        fun modeifyInvoice(
                activity: Activity,
                orderId: String,
                shippingGroupId: String,
                isJnbtGoods: Boolean
        )


        fun goToOrderDetail(
                context: Context,
                orderId: String,
                shippingGroupId: String,
                storeId: String,
                storeStatus: String
        )

        /**
         * All nine parameters are non-null Strings, so positional calls compile even when two
         * arguments are swapped; named arguments guard against silent mix-ups.
         */
        fun saveMachineMode(productId: String, orderId: String, itemType: String, supplier: String, logicMasLoc: String, masloc: String, poolFlag: String, maslocType: String, companyCode: String)

        /**
         * Eleven String parameters with no type distinction between them; the order of arguments
         * must match the declaration exactly.
         */
        fun getMachineModelList(sort: String, sortWay: String, commerceItemId: String, orderId: String, skuNo: String, countyCode: String, townCode: String, shippingMethod: String, storeCode: String, salesOrganization: String, type: String)

        fun getMemberInformation(keyWord: String?, detailId: String?)

        fun toPay(context: Context, payInfo: PayInfo)

        fun getOrderStores()

        fun getDirectorQueryContent(context: Context, orderType: Int): Spanny

        fun getDirectorQueryOneselfContent(context: Context): Spanny
        fun getBrandList(pageSize: String?, pageNum: String?, searchVal: String?, businessCode: String?)
        fun getBrandClassList()
        fun showCancelDialog(context: Context, orderId: String, shippingGroupId: String, hint: String)
        fun showRejectOrder(context: Context, orderId: String, shippingGroupId: String, storeId: String)
        /**
         * Overloaded with the Context-only form below, which takes no order identifiers or cancel
         * code.
         */
        fun showDeleteDialog(context: Context, orderId: String, shippingGroupId: String, cancelCode: String)
        fun showDeleteDialog(context: Context)
        fun showShieldedDialog(
                context: Context,
                title: String,
                tipContent: String
        )

        fun saveCancelOrderDetail(orderCancelCommitBean: OrderCancelCommitBean)

    }

    /**
     * Each callback has an empty default, so a callback the screen leaves alone is a silent no-op
     * rather than a compile error.
     */
    interface OrderView : MvpView {
        /**
         * T is unconstrained, so the implementer must check or cast the response type itself.
         */
        fun <T> onSuccess(response: T) {

        }

        /**
         * OrderBaseActivity overrides this to create a work order and then resume payment with the
         * same ids and isTempCard value.
         */
        fun onPayFinal(orderId: String, commerceItemId: String, isTempCard: Int, shippingGroupId: String) {


        }

        fun onBrandClassListFail() {
        }

        fun onBrandClassListSuccess(response: CategoryInfoResponse?) {
        }

        fun onBrandListFail() {
        }

        fun onBrandListSuccess(response: BrandInfoResponse?) {
        }

        fun onButtonClick() {

        }

        fun onCancelOrderFail(errorCode: String, errorMsg: String) {
        }

        fun onCancelOrderSuccess() {
        }

        fun onFailure(t: Throwable) {
        }

        fun onMemberInformationFail() {
        }

        fun onMemberInformationSuccess(response: GomeCardInfoResponse?) {
        }

        fun onNetError() {
        }

        fun onOrderStoresSuccess(response: OrderStores) {
        }

        fun onPayFail() {
        }

        fun onPaySuccess() {
        }

        fun onRejectOrderSuccess(response: OrderRejectOrderBean) {
        }

        /**
         * The HTTP code arrives as a String, not an Int.
         */
        fun onError(httpCode: String, message: String) {

        }
    }
}
