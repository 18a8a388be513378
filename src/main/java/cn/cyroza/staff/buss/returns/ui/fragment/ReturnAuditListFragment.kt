/*
 * Loads the return requests in the "INITIAL" state for the store, scope and order type taken from
 * the fragment arguments, and turns each request into list rows in mProductList. initParams runs
 * in onCreate, so those fields are set before lazyLoad or questData sends a request. lazyLoad
 * fetches mCurrentPage through mReturnRequestListModel. questData fetches the page it is given
 * through the model passed in and finishes either a refresh or a load-more. In both, onSuccess
 * rebuilds mProductList and the paging fields, while onComplete and the error callbacks choose the
 * view, end the load state and close the loading dialog.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.os.Bundle
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.ReturnOrderInformation
import cn.cyroza.staff.buss.returns.bean.ReturnParameter
import cn.cyroza.staff.buss.returns.bean.ReturnProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnManageResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel

/**
 * 功能描述：待我审核
 */
class ReturnAuditListFragment : ReturnManageFragment() {

    override var mStyleLabel = 1
    private fun initParams() {
        val args = arguments
        if (args != null) {
            // getString gives null for a missing key, so storeId can be null.
            // dectorRoleQueryExtent falls back to "", so the request always gets a non-null scope.
            storeId = args.getString("storeId")
            dectorRoleQueryExtent = args.getString("dectorRoleQueryExtent") ?: ""
            // The key check keeps the current orderType when the argument is absent, since getInt
            // would otherwise return 0 and overwrite it.
            if (args!!.containsKey("orderType")) {
                orderType = args.getInt("orderType")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before any view exists, so the request fields are filled before a
        // load can start.
        initParams()
    }

    override fun lazyLoad() {
        // The dialog opened here is closed by disappearDialog in onComplete and in each error
        // callback below.
        showDialog()
        // Requests page mCurrentPage of PAGE_SIZE rows in the "INITIAL" state. The rows collected
        // for it are what completedLoad receives.
        mReturnRequestListModel.getReturnManagesData(mCurrentPage, PAGE_SIZE, storeId, dectorRoleQueryExtent, "INITIAL", orderType, object : ApiObserver<ReturnManageResponse>() {
            override fun onComplete() {
                //加载完成
                if (mProductList.size == 0) {
                    // An empty result still shows the normal view rather than the error view, and
                    // then calls hide(). completedLoad gets false here, whereas questData passes
                    // true.
                    showNormalView()
                    completedLoad(mProductList, false)
                    hide()
                } else if (mProductList.size > 0) {
                    //加载完成
                    showNormalView()
                    completedLoad(mProductList, false)
                } else {
                    showErrorView()
                }
                disappearDialog()
            }

            override fun onSuccess(returnRecordsResponse: ReturnManageResponse?) {
                if (returnRecordsResponse != null) {
                    // The list is cleared only when a response arrives, so a null response leaves
                    // the earlier rows in place. Each successful call holds one page, not a
                    // running total.
                    mProductList.clear()
                    // The paging fields are copied from the server's reply rather than taken from
                    // the requested page.
                    mCurrentPage = returnRecordsResponse.currentPage
                    mCurrentPageSize = returnRecordsResponse.pageSize
                    mTotalPage = returnRecordsResponse.totalPage
                    mTotalCount = returnRecordsResponse.totalCount
                    if (returnRecordsResponse.returnRequestList != null) {
                        for (returnRequest: ReturnManageResponse.ReturnRequestListBean in returnRecordsResponse.returnRequestList!!) {
                            // Every request adds this header row, and a request with an
                            // orderProduct adds two more rows. For example, a page with one
                            // request that has a product and one that has none gives four rows:
                            // information, product, parameter, information. A missing submitter
                            // shows "暂无信息".
                            mProductList.add(ReturnOrderInformation(
                                    returnRequest.returnRequestId,
                                    returnRequest.returnRequestId,
                                    returnRequest.submitterInfo?.submitterName ?: "暂无信息",
                                    returnRequest.invokeFrom,
                                    returnRequest.requestDateTime,
                                    returnRequest.returnRequestState,
                                    returnRequest.orderSource,
                                    returnRequest.submitFrom))
                            val orderProduct = returnRequest.orderProduct
                            if (orderProduct != null) {
                                // The fourth argument is always "", and null jjhgItemFlag or
                                // fullDepositItemFlag values become 0.
                                mProductList.add(ReturnProduct(orderProduct?.productid,
                                        orderProduct?.prodName,
                                        orderProduct?.imageurl,
                                        "",
                                        orderProduct?.quantityDesc,
                                        orderProduct?.salePrice,
                                        orderProduct?.freeGiftItemFlag,
                                        orderProduct?.jjhgItemFlag ?: 0,
                                        orderProduct?.allowanceRatio,
                                        orderProduct?.fullDepositItemFlag ?: 0))
                                // This row follows its product row and carries the request's four
                                // show-button flags together with the product's ids. A null
                                // quantity becomes 0.
                                mProductList.add(ReturnParameter(returnRequest?.isShowViewReturnRequestButton,
                                        100,
                                        returnRequest?.returnOrderId,
                                        orderProduct?.detailId,
                                        orderProduct?.commerceItemId,
                                        orderProduct?.shipId,
                                        returnRequest?.returnRequestId,
                                        orderProduct?.quantity ?: 0,
                                        "",
                                        returnRequest?.isShowCancelReturnRequestButton,
                                        returnRequest?.isShowProcessReturnRequestButton,
                                        returnRequest?.isShowAuditReturnRequestButton))
                            }
                        }
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnManageResponse?) {
                // With no rows on screen, the error view replaces the list. Otherwise the existing
                // rows stay and the observer's default error handling runs.
                if (mAdapter.itemCount == 0) {
                    showErrorView()
                } else {
                    super.onError(errorCode, errorMsg, response)
                }
                // As in onComplete, the load state is ended and the dialog closed whichever branch
                // ran.
                completedLoad(mProductList, false)
                disappearDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                // This is the same rule as onError with the test reversed: a non-empty adapter
                // goes to the default handler.
                if (mAdapter.itemCount > 0) {
                    super.onFailure(throwable)
                } else {
                    showErrorView()
                }
                completedLoad(mProductList, false)
                disappearDialog()
            }

            override fun onNetError() {
                // Without a network, rows already shown stay and get the default handling. An
                // empty list shows the no-network view instead.
                if (mAdapter.itemCount > 0) {
                    super.onNetError()
                } else {
                    showNoNetView()
                }
                completedLoad(mProductList, false)
                disappearDialog()
            }
        })

    }

    /**
     * This works like lazyLoad but for an explicit page. isRefresh decides whether completeFresh
     * or completedLoad(…, true) ends the load.
     */
    override fun questData(currentPage: Int, returnRequestListModel: ReturnManageModel, isRefresh: Boolean) {
        showDialog()
        // Uses the returnRequestListModel and currentPage passed in, not mReturnRequestListModel
        // and mCurrentPage.
        returnRequestListModel.getReturnManagesData(currentPage, PAGE_SIZE, storeId, dectorRoleQueryExtent, "INITIAL", orderType, object : ApiObserver<ReturnManageResponse>() {
            override fun onComplete() {
                // An empty first page finishes the refresh or load and calls hide(); a later empty
                // page shows the error view only when no rows are shown.
                if (currentPage == 1 && mProductList.size == 0) {
                    showNormalView()
                    if (isRefresh) {
                        // A pull-to-refresh ends through completeFresh, and a load-more ends
                        // through completedLoad with true.
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    hide()
                } else if (mProductList.size > 0) {
                    //加载完成
                    showNormalView()
                    if (isRefresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                } else {
                    // An empty later page keeps rows that are already shown. The error view
                    // appears only when the adapter has nothing.
                    if (mAdapter.itemCount == 0) {
                        showErrorView()
                    }
                    if (isRefresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                }
                disappearDialog()
            }

            override fun onSuccess(returnRecordsResponse: ReturnManageResponse?) {
                if (returnRecordsResponse != null) {
                    // The page is rebuilt exactly as in lazyLoad's onSuccess. currentPage only
                    // affects onComplete's empty-first-page test.
                    mProductList.clear()
                    mCurrentPage = returnRecordsResponse.currentPage
                    mCurrentPageSize = returnRecordsResponse.pageSize
                    mTotalPage = returnRecordsResponse.totalPage
                    mTotalCount = returnRecordsResponse.totalCount
                    if (returnRecordsResponse.returnRequestList != null) {
                        for (returnRequest: ReturnManageResponse.ReturnRequestListBean in returnRecordsResponse.returnRequestList!!) {
                            mProductList.add(ReturnOrderInformation(
                                    returnRequest?.returnRequestId,
                                    returnRequest?.returnRequestId,
                                    returnRequest?.submitterInfo?.submitterName ?: "暂无信息",
                                    returnRequest?.invokeFrom,
                                    returnRequest?.requestDateTime,
                                    returnRequest?.returnRequestState,
                                    returnRequest?.orderSource,
                                    returnRequest?.submitFrom))
                            val orderProduct = returnRequest?.orderProduct
                            if (orderProduct != null) {
                                mProductList.add(ReturnProduct(orderProduct?.productid,
                                        orderProduct?.prodName,
                                        orderProduct?.imageurl,
                                        "",
                                        orderProduct?.quantityDesc,
                                        orderProduct?.salePrice,
                                        orderProduct?.freeGiftItemFlag,
                                        orderProduct?.jjhgItemFlag ?: 0,
                                        orderProduct?.allowanceRatio,
                                        orderProduct?.fullDepositItemFlag ?: 0))
                                // As in lazyLoad, each product row is followed by this row with
                                // the request's button flags.
                                mProductList.add(ReturnParameter(returnRequest.isShowViewReturnRequestButton,
                                        100,
                                        returnRequest?.returnOrderId,
                                        orderProduct?.detailId,
                                        orderProduct?.commerceItemId,
                                        orderProduct?.shipId,
                                        returnRequest?.returnRequestId,
                                        orderProduct?.quantity ?: 0,
                                        "",
                                        returnRequest?.isShowCancelReturnRequestButton,
                                        returnRequest?.isShowProcessReturnRequestButton,
                                        returnRequest?.isShowAuditReturnRequestButton))
                            }
                        }
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnManageResponse?) {
                if (mAdapter.itemCount == 0) {
                    showErrorView()
                } else {
                    super.onError(errorCode, errorMsg, response)
                }
                // Each error callback still ends the refresh or load-more according to isRefresh,
                // so the list is not left in its loading state.
                if (isRefresh) {
                    completeFresh(mProductList)
                } else {
                    completedLoad(mProductList, true)
                }
                disappearDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                if (mAdapter.itemCount > 0) {
                    super.onFailure(throwable)
                } else {
                    showErrorView()
                }
                if (isRefresh) {
                    completeFresh(mProductList)
                } else {
                    completedLoad(mProductList, true)
                }
                disappearDialog()
            }

            override fun onNetError() {
                if (mAdapter.itemCount > 0) {
                    super.onNetError()
                } else {
                    showNoNetView()
                }
                if (isRefresh) {
                    completeFresh(mProductList)
                } else {
                    completedLoad(mProductList, true)
                }
                disappearDialog()
            }
        })

    }
    /**
     * Only the base runs here. ReturnBaseFragment's onDestroyView resets the lazy-load flags, so a
     * newly created view loads again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
