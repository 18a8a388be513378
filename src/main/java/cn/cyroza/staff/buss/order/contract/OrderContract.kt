/*
 * Declares the model-view-presenter contract for the order screens. OrderView is the set of
 * callbacks a screen exposes, and OrderPresenter, bound to an OrderView through
 * MvpPresenter<OrderView>, is the set of actions the screen can ask for. Presenter actions mostly
 * return Unit and take order identifiers such as orderId and shippingGroupId, form values, and a
 * Context or Activity. Brands, brand classes, member information, rejection and stores each have
 * their own pair of success and fail callbacks.
 */
package cn.cyroza.staff.buss.order.contract

import android.app.Activity
import android.content.Context
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.span.SpannableBuilder
import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

interface OrderContract {
    /**
     * Every callback except onPayFinal has an empty default body. An implementing screen must
     * override onPayFinal and may skip the rest, but any callback it does not override drops its
     * result without notice.
     */
    interface OrderView : MvpView {
        fun onBrandListSuccess(response: BrandInfoResponse?) {}

        fun onBrandListFail() {}

        fun onCancelOrderSuccess() {}

        fun onBrandClassListSuccess(response: CategoryInfoResponse?) {}

        fun onBrandClassListFail() {}

        fun onMemberInformationSuccess(response: GomeCardInfoResponse?) {}

        fun onMemberInformationFail() {}

        fun onRejectOrderSuccess(response: OrderRejectOrderBean) {}

        fun onRejectFail() {}

        /**
         * T has no bound and is erased at runtime, so an override can only tell what response
         * holds by using is-checks.
         */
        fun <T> onSuccess(response: T) {}

        /**
         * This is the one abstract callback in OrderView. isTempCard is passed as an Int flag, not
         * a Boolean.
         */
        fun onPayFinal(orderId: String, commerceItemId: String, isTempCard: Int, shippingGroupId: String)

        fun onPayFail() {}

        /**
         * The failure callbacks take different inputs: a Throwable, an HTTP code and message as
         * strings, nothing at all, or an error code and message.
         */
        fun onFailure(t: Throwable) {}

        fun onError(httpCode: String, message: String) {}

        fun onNetError() {}

        fun onFailWithCode(errorCode: String, errorMsg: String) {}

        fun onOrderStoresSuccess(response: OrderStores) {}

        fun onOrderStoresFail() {}
    }

    /**
     * Every member here is abstract, so each implementation must supply all of them.
     */
    interface OrderPresenter : MvpPresenter<OrderView> {
        fun createAdapter(context: Context, viewType: Int): SpannableBuilder

        fun loadData()

        fun toOrderPage(activity: Activity, orderId: String, shippingGroupId: String, finish: Boolean)

        fun loadStores(activity: Context)

        fun showGoodsDetail(context: Context, bean: PayInfo)

        fun toShowDialogFragment(context: Context, orderId: String)

        fun cancelFormSubmit(context: Context, orderId: String, shippingGroupId: String, code: String)

        fun rejectFormSubmit(context: Context, orderId: String, shippingGroupId: String, storeId: String, rejectGoods: String)

        fun payFinalFormSubmit(context: Context, orderId: String, commerceItemId: String,
                               shippingMethod: String, shippingGroupId: String, backDataOption: String)

        /**
         * Every filter is nullable, so callers pass null for criteria they do not use.
         * categoryCodes is an ArrayList, and the unit of startTime and endTime is not fixed by
         * this signature.
         */
        fun queryOrderListData(keyWord: String?,
                               pageNum: Int?, pageSize: Int?,
                               searchVal: String?, businessCode: String?,
                               sort: String?, sortWay: String?,
                               orderStatus: String?, payStatus: String?, storeCode: String?,
                               categoryCodes: ArrayList<String>?, brandCode: String?,
                               startTime: Long?, endTime: Long?, type: Int?)

        fun getMemberInformation(keyWord: String, searchType: String)

        fun toQueryBrandList(pageNum: String?,
                             pageSize: String?, searchVal: String?,
                             businessCode: String?)

        fun saveMachineModel(commerceItemId: String,
                             orderId: String, itemType: String,
                             supplier: String, logicMasLoc: String,
                             masloc: String, poolFlag: String, maslocType: String)

        fun getMachineModelList(sort: String,
                                sortWay: String, commerceItemId: String,
                                orderId: String, skuNo: String,
                                countyCode: String, townCode: String,
                                shippingMethod: String, storeCode: String,
                                salesOrganization: String, type: String)

        fun maskOrderStores()

        fun getNormal(context: Context): SpannableBuilder

        fun shortHint(context: Context, msg: String)

        fun tosCancel(context: Context, orderId: String, shippingGroupId: String, rejectGoods: String)

        fun dialogReject(orderId: String?, shippingGroupId: String?)

        fun gotoCancelOrder(context: Context, orderId: String, commerceItemId: String, shippingGroupId: String)

        fun shipmentRefuse(context: Context, orderId: String, shippingGroupId: String, rejectGoods: String)

    }
}
