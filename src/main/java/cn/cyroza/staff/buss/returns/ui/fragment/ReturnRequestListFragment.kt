/*
 * Loads a store's return-application list one page at a time and turns each response into flat
 * adapter rows. The store id and role scope are read from the fragment arguments in onCreate and
 * sent with every request. lazyLoad fetches page 1 for the first display, and questData fetches
 * any page, then ends with completeFresh when refreshing and completedLoad otherwise. Both
 * observers rebuild productList from scratch on success. They then pick the normal, empty, error
 * or no-network view from the row count, the page number and the adapter's item count.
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

/**
 * @Description:退货申请列表
 */
class ReturnRequestListFragment : ReturnApplyRecordsFragment() {
    override var styleLabel: Int = 1

    /**
     * Copies storeId and dectorRoleQueryExtent from the fragment arguments into the inherited
     * fields. Bundle.getString gives null for a missing key. When the fragment has no arguments at
     * all, both fields keep whatever values they already held.
     */
    private fun loadArguments() {
        val arguments = arguments
        if (arguments != null)
        {
            storeId = arguments.getString("storeId")
            dectorRoleQueryExtent = arguments.getString("dectorRoleQueryExtent")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base fragment is set up before the two request
        // parameters are filled in.
        loadArguments()
    }


    /*
     * 通过页面参数判断请求数据
     */
    override fun questData(page: Int, returnRequestListModel: ReturnRequestListModel, isRefresh: Boolean) {
        // Fetches the given page with PAGE_SIZE rows, filtered by the store id and role scope.
        // isRefresh only decides whether the paging widget is closed with completeFresh or with
        // completedLoad. The dialog shown here is dismissed in each of onFailure, onError,
        // onNetError and onComplete.
        showDialog()
        returnRequestListModel.getReturnApplyData(page, PAGE_SIZE, storeId, dectorRoleQueryExtent,
                object : ApiObserver<ReturnApplyResponse>() {
                    override fun onFailure(throwable: Throwable?) {
                        // If rows are already on screen, the base observer's failure handling runs
                        // and the list stays visible. If nothing is shown, the page switches to
                        // the error view instead.
                        if (adapter.getItemCount() > 0) {
                            super.onFailure(throwable)
                        } else {//显示错误界面
                            showErrorView()
                        }

                        // The load is closed even on failure, so the refresh or load-more
                        // indicator does not stay active. It receives productList as it currently
                        // stands.
                        if (isRefresh) {
                            completeFresh(productList)
                        } else {
                            completedLoad(productList, true)
                        }

                        disappearDialog()
                    }

                    override fun onError(errorCode: String?, msg: String?, response: ReturnApplyResponse?) {
                        handleError(errorCode, msg, response)
                    }

                    override fun onSuccess(response: ReturnApplyResponse?) {
                        fillList(response)
                    }

                    override fun onComplete() {
                        // Picks the view from the page number and the row count. Page 1 with no
                        // rows is the empty state. Rows on any page, or any page above 1, keep the
                        // normal list. The last branch is reached only when productList is empty
                        // and page is zero or negative. For example, page 1 returning two orders
                        // gives nine rows, so the second branch shows the normal view.
                        if (page == 1 && productList.size == 0) {
                            showNormalView()
                            if (isRefresh) {
                                completeFresh(productList)
                            } else {
                                completedLoad(productList, true)
                            }

                            //显示空界面
                            hide()
                        } else if (productList.size > 0 || page > 1) {
                            // If productList has rows, or a later page came back empty, the
                            // normal view stays shown.
                            showNormalView()

                            if (isRefresh) {
                                completeFresh(productList)
                            } else {
                                completedLoad(productList, true)
                            }
                        } else {//显示错误界面
                            showErrorView()
                        }
                        disappearDialog()
                    }


                    override fun onNetError() {
                        // Follows the same pattern as onFailure, but an empty screen shows the
                        // no-network view rather than the error view.
                        if (adapter.getItemCount() > 0) {
                            super.onNetError()
                        } else {//显示错误界面
                            showNoNetView()
                        }

                        if (isRefresh) {
                            completeFresh(productList)
                        } else {
                            completedLoad(productList, true)
                        }

                        disappearDialog()

                    }

                    private fun handleError(errorCode: String?, msg: String?, response: ReturnApplyResponse?) {

                        // Handles server-reported errors the same way as onFailure. The base
                        // onError runs only when the adapter already has items; otherwise the
                        // error view replaces the list.
                        if (adapter.getItemCount() == 0) {
                            showErrorView()
                        } else {
                            super.onError(errorCode, msg, response)
                        }

                        if (isRefresh) {
                            completeFresh(productList)
                        } else {
                            completedLoad(productList, true)
                        }

                        disappearDialog()
                    }

                    // Rebuilds productList from one response. The paging counters are copied
                    // first. Then each return order is flattened into a Divider, an
                    // OrderInformation and a DividerLine, followed by a Product and a Parameter
                    // row for each ordered product. For example, page 1 with two orders of one
                    // product each gives OrderInformation, DividerLine, Product, Parameter,
                    // Divider, OrderInformation, DividerLine, Product, Parameter. A null response
                    // or a null order list leaves productList empty.
                    private fun fillList(response: ReturnApplyResponse?) {

                        // Cleared first so that productList holds only this response's rows when
                        // onComplete passes it on.
                        productList.clear()

                        if (response != null) {
                            // The paging state comes from the server's reply, not from the page
                            // argument that was requested.
                            currentPage = response.currentPage
                            currentPageSize = response.pageSize
                            totalPage = response.totalPage
                            totalCount = response.totalCount

                            val returnOrderList = response.returnOrderList
                            if (returnOrderList != null) { //退货单
                                for (returnOrderBean in returnOrderList) {
                                    // Only the first order of page 1 goes without a leading
                                    // Divider; on any later page the first order gets one as well.
                                    // The test uses ==, which compares with equals rather than by
                                    // index.
                                    if (page == 1 && returnOrderBean == returnOrderList[0]) {
                                    } else {
                                        val divider = Divider()
                                        productList.add(divider)
                                    }
                                    // userName and mobilePhone become null when the order has no
                                    // user info object. orderSource is passed as a named argument.
                                    val orderInformation = OrderInformation(returnOrderBean.getReturnOrderId(),
                                            returnOrderBean.getShipGroupId(),
                                            returnOrderBean.getUserInfoDto()?.userName,
                                            returnOrderBean.getUserInfoDto()?.mobilePhone,
                                            returnOrderBean.getSubmitDateTime(),
                                            orderSource = returnOrderBean.getOrderSource())
                                    productList.add(orderInformation)

                                    val dividerLine = DividerLine()
                                    productList.add(dividerLine)

                                    // An order whose product list is null still contributes its
                                    // OrderInformation and DividerLine rows.
                                    val orderProducts = returnOrderBean.getOrderProducts()
                                    if (orderProducts != null) {
                                        for (orderProductDto in orderProducts) {
                                            // Each product becomes two adjacent rows: a Product
                                            // for display, then a Parameter. The fourth Product
                                            // argument is always an empty string.
                                            val product = Product(orderProductDto.commerceItemId,
                                                    orderProductDto.prodName,
                                                    orderProductDto.imageurl,
                                                    "",
                                                    orderProductDto.quantity,
                                                    orderProductDto.freeGiftItemFlag,
                                                    orderProductDto.allowanceRatio,
                                                    orderProductDto.fullDepositItemFlag)
                                            productList.add(product)

                                            // The Parameter row holds the submit-button flag, the
                                            // detail, commerce item and ship ids, and the
                                            // quantity. The return order id is passed in both the
                                            // third and the seventh position.
                                            val parameter = Parameter(orderProductDto.isShowSubmitReturnRequestButton,
                                                    "",
                                                    returnOrderBean.getReturnOrderId(),
                                                    orderProductDto.detailId,
                                                    orderProductDto.commerceItemId,
                                                    orderProductDto.shipId,
                                                    returnOrderBean.getReturnOrderId(),
                                                    orderProductDto.quantity)
                                            productList.add(parameter)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * The initial load. currentPage is reset to 1 and page 1 is fetched through the fragment's own
     * returnRequestListModel. Unlike questData, every outcome closes the load with
     * completedLoad(productList, false) and never calls completeFresh.
     */
    override fun lazyLoad() {
        //申请单
        currentPage = 1
        showDialog()
            returnRequestListModel.getReturnApplyData(currentPage, PAGE_SIZE, storeId, dectorRoleQueryExtent,
                    object : ApiObserver<ReturnApplyResponse>() {

                        override fun onFailure(throwable: Throwable?) {
                            if (adapter.getItemCount() > 0) {
                                super.onFailure(throwable)
                            } else {//显示错误界面
                                showErrorView()
                            }

                            // Passes false as the second argument, where questData always passes
                            // true.
                            completedLoad(productList, false)

                            disappearDialog()
                        }


                        override fun onError(s: String?, s1: String?, response: ReturnApplyResponse?) {
                            handleError(s, s1, response)
                        }

                        override fun onSuccess(response: ReturnApplyResponse?) {
                            fillList(response)
                        }


                        override fun onComplete() {
                            // With no rows, the normal view is shown first and then hide() is
                            // applied for the empty state. Any rows leave the normal list visible.
                            if (productList.size == 0) {
                                showNormalView()
                                completedLoad(productList, false)
                                //显示空界面
                                hide()
                            } else if (productList.size > 0) {
                                showNormalView()

                                completedLoad(productList, false)
                            } else {//显示错误界面
                                showErrorView()
                            }

                            disappearDialog()
                        }

                        override fun onNetError() {
                            // Keeps the existing rows when there are any; otherwise it shows the
                            // no-network view.
                            if (adapter.getItemCount() > 0) {
                                super.onNetError()
                            } else {//显示错误界面
                                showNoNetView()
                            }

                            completedLoad(productList, false)

                            disappearDialog()

                        }

                        private fun handleError(errorCode: String?, msg: String?, response: ReturnApplyResponse?) {

                            // Shows the error view only when the adapter is empty; otherwise it
                            // defers to the base onError.
                            if (adapter.getItemCount() == 0) {
                                showErrorView()
                            } else {
                                super.onError(errorCode, msg, response)
                            }
                            completedLoad(productList, false)

                            disappearDialog()
                        }

                        private fun fillList(response: ReturnApplyResponse?) {

                            // Uses the same flattening as questData's fillList. Because this
                            // request is always page 1, the first order of the response never gets
                            // a leading Divider.
                            productList.clear()

                            if (response != null) {
                                // This overwrites the 1 that lazyLoad set with the page number the
                                // server reports.
                                currentPage = response.currentPage
                                currentPageSize = response.pageSize
                                totalPage = response.totalPage
                                totalCount = response.totalCount
                                val returnOrderList = response.returnOrderList
                                if (returnOrderList != null) { //退货单
                                    for (returnOrderBean in returnOrderList) {
                                        if (returnOrderBean != returnOrderList[0]) {
                                            val divider = Divider()
                                            productList.add(divider)
                                        }

                                        val orderInformation = OrderInformation(returnOrderBean.getReturnOrderId(),
                                                returnOrderBean.getShipGroupId(),
                                                returnOrderBean.getUserInfoDto()?.userName,
                                                returnOrderBean.getUserInfoDto()?.mobilePhone,
                                                returnOrderBean.getSubmitDateTime(),
                                                orderSource = returnOrderBean.getOrderSource())
                                        productList.add(orderInformation)

                                        val dividerLine = DividerLine()
                                        productList.add(dividerLine)

                                        val orderProducts = returnOrderBean.getOrderProducts()
                                        if (orderProducts != null) {
                                            for (orderProductDto in orderProducts) {

                                                val product = Product(orderProductDto.commerceItemId,
                                                        orderProductDto.prodName,
                                                        orderProductDto.imageurl,
                                                        "",
                                                        orderProductDto.quantity,
                                                        orderProductDto.freeGiftItemFlag,
                                                        orderProductDto.allowanceRatio,
                                                        orderProductDto.fullDepositItemFlag)
                                                productList.add(product)

                                                val parameter = Parameter(orderProductDto.isShowSubmitReturnRequestButton,
                                                        "",
                                                        returnOrderBean.getReturnOrderId(),
                                                        orderProductDto.detailId,
                                                        orderProductDto.commerceItemId,
                                                        orderProductDto.shipId,
                                                        returnOrderBean.getReturnOrderId(),
                                                        orderProductDto.quantity)
                                                productList.add(parameter)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    })
        }

    /**
     * Only delegates to the superclass, so all view teardown is left to
     * ReturnApplyRecordsFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
