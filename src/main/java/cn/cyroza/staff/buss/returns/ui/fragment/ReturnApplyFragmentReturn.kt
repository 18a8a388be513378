/*
 * Shows a paged list of return orders for one store, fetched with
 * ReturnRequestListModel.getReturnApplyData and flattened into display rows in the inherited
 * productList. Each order becomes an OrderInformation row, a DividerLine, then a Product and
 * Parameter pair for each of its products, with Divider rows between orders. storeId,
 * dectorRoleQueryExtent and orderType are read from the fragment arguments in onCreate and sent
 * with every request. lazyLoad asks for page 1 and always reports through completedLoad(…, false).
 * questData asks for the given page and reports through completeFresh or completedLoad(…, true),
 * chosen by its boolean flag.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.os.Bundle

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.response.Divider
import cn.cyroza.staff.buss.returns.bean.response.DividerLine
import cn.cyroza.staff.buss.returns.bean.response.OrderInformation
import cn.cyroza.staff.buss.returns.bean.response.Parameter
import cn.cyroza.staff.buss.returns.bean.response.Product
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel

class ReturnApplyFragmentReturn() : ReturnApplyRecordsFragmentReturn(){
    override var styleLabel: Int = 1

    /**
     * Copies request parameters from the fragment arguments and leaves the fields untouched when
     * there are none; storeId may become null, while a missing or null dectorRoleQueryExtent
     * becomes "".
     */
    private fun loadArguments() {
        val arguments1 = arguments
        if (arguments1 != null) {
            storeId = arguments1.getString("storeId")
            dectorRoleQueryExtent = arguments1.getString("dectorRoleQueryExtent") ?: ""
            // orderType is only overwritten when the key exists, because Bundle.getInt returns 0
            // for a missing key and would replace the field's current value.
            if (arguments1.containsKey("orderType")) {
                orderType = arguments1.getInt("orderType")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and sets the fields that each later getReturnApplyData call
        // passes along.
        loadArguments()
    }


    /**
     * Loads page currentpage; boolean true routes the result to completeFresh, false to
     * completedLoad with true, in every callback below. The showDialog here is matched by
     * disappearDialog in onComplete, onError, onFailure and onNetError.
     */
    override fun questData(currentpage: Int, returnRequestListModel: ReturnRequestListModel, boolean: Boolean) {
        showDialog()
        returnRequestListModel.getReturnApplyData(currentpage, PAGE_SIZE, storeId, dectorRoleQueryExtent, orderType,
            object : ApiObserver<ReturnApplyResponse>() {
                override fun onSuccess(t: ReturnApplyResponse?) {
                    // Clearing first means productList holds only this response's rows, and a null
                    // response leaves it empty.
                    productList.clear()
                    t?.let {
                        // The page number the server reports replaces the fragment's counter, so
                        // it can differ from the requested currentpage.
                        this@ReturnApplyFragmentReturn.currentPage = t.currentPage
                        this@ReturnApplyFragmentReturn.currentPageSize = t.pageSize
                        totalPage = t.totalPage
                        totalCount = t.totalCount
                        // Example: page 1 with order A (two products) then order B (one product)
                        // gives OrderInformation A, DividerLine, Product, Parameter, Product,
                        // Parameter, Divider, OrderInformation B, DividerLine, Product, Parameter,
                        // which is 11 rows; on page 2 order A would also get a leading Divider to
                        // separate it from the previous page.
                        t.returnOrderList?.let { returnOrderList ->
                            returnOrderList.forEach { bean ->
                                // Every order gets a divider in front, except the very first one on page 1
                                if (!(currentpage == 1 && bean == returnOrderList[0])) {
                                    productList.add(Divider())
                                }
                                productList.add(OrderInformation(bean.returnOrderId, bean.shipGroupId, bean.userInfoDto?.userName, bean.userInfoDto?.mobilePhone,
                                    bean.submitDateTime,  source = bean.orderSource))
                                productList.add(DividerLine())
                                bean.orderProducts?.let {
                                    it.forEach {
                                        productList.add(Product(
                                            it.commerceItemId,
                                            it.prodName,
                                            it.imageurl,
                                            "",
                                            it.quantity,
                                            it.freeGiftItemFlag,
                                            it.jjhgItemFlag,
                                            it.allowanceRatio,
                                            it.fullDepositItemFlag))
                                        // Each Product row is followed by its Parameter row, which
                                        // carries the ids (detailId, commerceItemId, shipId, the
                                        // return order id) and the button flag and tips for
                                        // submitting a return request on that item.
                                        productList.add(Parameter(it.isShowSubmitReturnRequestButton,
                                            "",
                                            bean.returnOrderId,
                                            detailId = it.detailId,
                                            commerceItemId = it.commerceItemId,
                                            shipId = it.shipId,
                                            returnRequestId = bean.returnOrderId,
                                            number = it.quantity,
                                            submitReturnRequestButtonTips = it.submitReturnRequestButtonTips,
                                            appointmentTime = it.appointmentTime))
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onComplete() {
                    // An empty first page is reported as a normal empty list; the error view is
                    // only used when a later page comes back empty and no rows are shown.
                    if (currentpage == 1 && productList.size == 0) {
                        showNormalView()
                        if (boolean) {
                            completeFresh(productList)
                        } else {
                            completedLoad(productList, true)
                        }
                        hide()
                    } else if (productList.size > 0 || adapter.itemCount > 0) {
                        showNormalView()
                        if (boolean) {
                            completeFresh(productList)
                        } else {
                            completedLoad(productList, true)
                        }
                    } else {
                        showErrorView()
                    }
                    disappearDialog()
                }

                // With nothing on screen the full error view replaces the list; otherwise the
                // superclass handles the error and existing rows stay shown.
                override fun onError(errorCode: String?, errorMsg: String?, mResponse: ReturnApplyResponse?) {
                    if (adapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, mResponse)
                    }
                    // Completion is signalled even on error, using the same flag routing as
                    // success, and it is passed whatever productList currently holds.
                    if (boolean) {
                        completeFresh(productList)
                    } else {
                        completedLoad(productList, true)
                    }
                    disappearDialog()
                }

                // A thrown failure follows the same rule: the superclass handles it when rows are
                // shown, otherwise the error view is used.
                override fun onFailure(t: Throwable?) {
                    if (adapter.itemCount > 0) {
                        super.onFailure(t)
                    } else {
                        showErrorView()
                    }
                    if (boolean) {
                        completeFresh(productList)
                    } else {
                        completedLoad(productList, true)
                    }
                    disappearDialog()
                }

                // Network loss shows the no-network view instead of the error view when the
                // adapter is empty.
                override fun onNetError() {
                    if (adapter.itemCount > 0) {
                        super.onNetError()
                    } else {
                        showNoNetView()
                    }
                    if (boolean) {
                        completeFresh(productList)
                    } else {
                        completedLoad(productList, true)
                    }
                    disappearDialog()
                }

            })
    }

    /**
     * Always requests page 1, so the local counter is reset first and passed as the page argument;
     * results always go to completedLoad with false.
     */
    override fun lazyLoad() {
        currentPage = 1
        showDialog()
        returnRequestListModel.getReturnApplyData(currentPage, PAGE_SIZE, storeId, dectorRoleQueryExtent, orderType,
            object : ApiObserver<ReturnApplyResponse>() {

                override fun onSuccess(t: ReturnApplyResponse?) {
                    productList.clear()
                    t?.let {
                        // No qualifier is needed here because these assignments are not inside a
                        // nested name clash as in questData; they update the fragment's paging
                        // counters from the response.
                        currentPage = t.currentPage
                        currentPageSize = t.pageSize

                        totalPage = t.totalPage
                        totalCount = t.totalCount
                        t.returnOrderList?.let { returnOrderList ->
                            returnOrderList.forEach { bean ->
                                if (bean != returnOrderList[0]) {
                                    productList.add(Divider())
                                }


                                productList.add(OrderInformation(bean.returnOrderId, bean.shipGroupId, bean.userInfoDto?.userName, bean.userInfoDto?.mobilePhone,
                                    bean.submitDateTime, source = bean.orderSource))
                                productList.add(DividerLine())
                                bean.orderProducts?.let {
                                    it.forEach {

                                        // Rows are built in the same order and with the same
                                        // arguments as in questData, so both paths produce
                                        // identical row layouts for the same data.
                                        productList.add(Product(
                                            it.commerceItemId,
                                            it.prodName,
                                            it.imageurl,
                                            "",
                                            it.quantity,
                                            it.freeGiftItemFlag,
                                            it.jjhgItemFlag,
                                            it.allowanceRatio,
                                            it.fullDepositItemFlag))

                                        productList.add(
                                            Parameter(
                                                it.isShowSubmitReturnRequestButton,
                                                "",
                                                bean.returnOrderId,
                                                detailId = it.detailId,
                                                commerceItemId = it.commerceItemId,
                                                shipId = it.shipId,
                                                returnRequestId = bean.returnOrderId,
                                                number = it.quantity,
                                                submitReturnRequestButtonTips = it.submitReturnRequestButtonTips,
                                                appointmentTime = it.appointmentTime
                                            )
                                        )
                                    }
                                }

                            }
                        }

                    }


                }

                // Unlike questData, there is no adapter check: an empty result still shows the
                // normal view, completes the load and calls hide(), and a non-empty one shows the
                // normal view.
                override fun onComplete() {
                    if (productList.size == 0) {
                        showNormalView()
                        completedLoad(productList, false)
                        hide()
                    } else if (productList.size > 0) {
                        showNormalView()
                        completedLoad(productList, false)
                    } else {
                        showErrorView()

                    }
                    disappearDialog()

                }

                // Error handling matches questData except that completion always goes through
                // completedLoad with false.
                override fun onError(errorCode: String?, errorMsg: String?, mResponse: ReturnApplyResponse?) {
                    if (adapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, mResponse)
                    }
                    completedLoad(productList, false)
                    disappearDialog()
                }

                // When rows are already displayed the superclass reports the failure; otherwise
                // the error view replaces the list.
                override fun onFailure(t: Throwable?) {
                    if (adapter.itemCount > 0) {
                        super.onFailure(t)
                    } else {
                        showErrorView()
                    }
                    completedLoad(productList, false)
                    disappearDialog()
                }

                // Shows the no-network view only when the adapter holds no items, then completes
                // the load and closes the dialog as the other callbacks do.
                override fun onNetError() {
                    if (adapter.itemCount > 0) {
                        super.onNetError()
                    } else {
                        showNoNetView()
                    }
                    completedLoad(productList, false)
                    disappearDialog()
                }

            }
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
