/*
 * Loads return requests for a store from ReturnManageModel and turns them into the flat row list
 * mProductList that this fragment shares with its base class. lazyLoad fetches the page held in
 * mCurrentPage; questData fetches a page the caller chooses and ends with either a refresh or a
 * load-more completion. Both pass the fixed "NEW" value and the storeId, dectorRoleQueryExtent and
 * orderType fields, which initParams refreshes from the arguments on each visibility change.
 * onSuccess rebuilds the list, and onComplete or an error callback then hands it to the base class
 * and closes the dialog opened at the start.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.ReturnOrderInformation
import cn.cyroza.staff.buss.returns.bean.ReturnParameter
import cn.cyroza.staff.buss.returns.bean.ReturnProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnManageResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel

class ReturnListFragment : ReturnManageFragment() {
    override var mStyleLabel: Int = 2

    /**
     * 初始化参数
     */
    private fun initParams() {
        // With no arguments bundle nothing is assigned, so the fields keep whatever values they
        // already had.
        arguments?.let {
            storeId = it.getString("storeId")
            // A missing key becomes an empty string, so this field is never null when it is passed
            // to the request.
            dectorRoleQueryExtent = it.getString("dectorRoleQueryExtent") ?: ""
            // Bundle.getInt returns 0 for a missing key, so the check lets orderType keep its
            // current value instead of being reset to 0.
            if (it.containsKey("orderType")) {
                orderType = it.getInt("orderType")
            }
        }
    }

    /**
     * 可见性变化时读取参数
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs after super on every change, hidden as well as visible, so each request uses the
        // latest arguments.
        initParams()
    }

    /**
     * 加载退货申请列表
     */
    override fun lazyLoad() {
        // Every callback below ends with disappearDialog, which closes the dialog opened here.
        showDialog()

        // Uses the page held in mCurrentPage rather than a parameter, and completes with
        // completedLoad(..., false).
        mReturnRequestListModel.getReturnManagesData(
                mCurrentPage,
                PAGE_SIZE,
                storeId,
                dectorRoleQueryExtent,
                "NEW",
                orderType,
                object : ApiObserver<ReturnManageResponse>() {
                    // An empty result still shows the normal view, then also calls hide; a list
                    // with rows only shows the normal view.
                    override fun onComplete() {
                        if (mProductList.size == 0) {
                            showNormalView()
                            completedLoad(mProductList, false)
                            hide()
                        } else if (mProductList.size > 0) {
                            showNormalView()
                            completedLoad(mProductList, false)
                        } else {
                            showErrorView()
                        }
                        disappearDialog()
                    }

                    // onSuccess only fills mProductList; the views are updated later, in
                    // onComplete.
                    override fun onSuccess(returnRecordsResponse: ReturnManageResponse?) {
                        // Clearing first leaves only this response's rows in the list; a null
                        // response leaves it empty.
                        mProductList.clear()
                        returnRecordsResponse?.let {
                            // The paging numbers from the response replace the shared paging
                            // fields.
                            mCurrentPage = it.currentPage
                            mCurrentPageSize = it.pageSize
                            mTotalPage = it.totalPage
                            mTotalCount = it.totalCount
                            // Each request adds one order row, plus two more when it has a
                            // product. For example, 3 requests where 2 have a product give 3 + 2 ×
                            // 2 = 7 rows.
                            it.returnRequestList?.forEach { bean ->

                                val orderBean = ReturnOrderInformation(
                                        bean.returnRequestId,
                                        bean.returnRequestId,
                                        if (bean.userInfoDto!!.returnUserName.isNullOrEmpty()) "星河顾客" else bean.userInfoDto!!.returnUserName,
                                        bean.invokeFrom,
                                        bean.requestDateTime,
                                        bean.returnRequestState,
                                        bean.orderSource,
                                        bean.submitFrom)
                                // The order row goes into the list ahead of that request's product
                                // and parameter rows, so each request's rows stay together.
                                mProductList.add(orderBean)

                                // A request without orderProduct adds only its order row.
                                bean.orderProduct?.let { product ->
                                    mProductList.add(ReturnProduct(
                                            product.commerceItemId,
                                            product.prodName,
                                            product.imageurl, "",
                                            product.quantityDesc,
                                            product.salePrice,
                                            product.freeGiftItemFlag,
                                            product.jjhgItemFlag,
                                            product.allowanceRatio,
                                            product.fullDepositItemFlag))
                                    // The action row takes the request's view, cancel, process and
                                    // audit button flags, plus ids tying it to the return order,
                                    // the product line, the shipment and the request.
                                    mProductList.add(
                                            ReturnParameter(bean.isShowViewReturnRequestButton,
                                                    101,
                                                    bean.returnOrderId,
                                                    product.detailId,
                                                    product.commerceItemId,
                                                    bean.shipId,
                                                    bean.returnRequestId,
                                                    product.quantity,
                                                    "",
                                                    bean.isShowCancelReturnRequestButton,
                                                    bean.isShowProcessReturnRequestButton,
                                                    bean.isShowAuditReturnRequestButton))
                                }
                            }
                        }
                    }

                    // The check uses the adapter's count, not mProductList. The error view
                    // replaces the list only when nothing is on screen; otherwise the base
                    // ApiObserver handles the error.
                    override fun onError(errorCode: String?, errorMsg: String?, response: ReturnManageResponse?) {
                        if (mAdapter.itemCount == 0) {
                            showErrorView()
                        } else {
                            super.onError(errorCode, errorMsg, response)
                        }
                        // The load is completed even on error, and the current rows are passed
                        // along.
                        completedLoad(mProductList, false)
                        disappearDialog()
                    }

                    // As in onError, the error view appears only when the adapter is empty;
                    // otherwise the base handler runs.
                    override fun onFailure(throwable: Throwable?) {
                        if (mAdapter.itemCount > 0) {
                            super.onFailure(throwable)
                        } else {
                            showErrorView()
                        }
                        completedLoad(mProductList, false)
                        disappearDialog()
                    }

                    // With no rows on screen the no-network view is shown; otherwise the base
                    // ApiObserver handles it.
                    override fun onNetError() {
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
     * Same request as lazyLoad, but the page number and model come from the caller. isRefresh
     * picks completeFresh over completedLoad(..., true) in every callback.
     */
    override fun questData(currentPage: Int, returnRequestListModel: ReturnManageModel, isRefresh: Boolean) {
        showDialog()
        returnRequestListModel.getReturnManagesData(
                currentPage,
                PAGE_SIZE,
                storeId,
                dectorRoleQueryExtent,
                "NEW",
                orderType,
                object : ApiObserver<ReturnManageResponse>() {
                    override fun onComplete() {
                        // Only an empty first page calls hide. An empty later page, say page 3,
                        // falls to the last branch.
                        if (currentPage == 1 && mProductList.size == 0) {
                            showNormalView()
                            if (isRefresh) {
                                completeFresh(mProductList)
                            } else {
                                completedLoad(mProductList, true)
                            }
                            hide()
                        } else if (mProductList.size > 0) {
                            // Any page with rows is shown; a later empty page keeps the rows already shown.
                            showNormalView()
                            if (isRefresh) {
                                completeFresh(mProductList)
                            } else {
                                completedLoad(mProductList, true)
                            }
                        } else {
                            // The error view appears only when the adapter also shows nothing, so
                            // an empty later page leaves the earlier rows in place.
                            if (mAdapter.itemCount == 0) {
                                showErrorView()
                            }
                            // The base class is still told that loading finished, so a refresh or
                            // load-more does not stay pending.
                            if (isRefresh) {
                                completeFresh(mProductList)
                            } else {
                                completedLoad(mProductList, true)
                            }
                        }
                        disappearDialog()
                    }

                    override fun onSuccess(returnRecordsResponse: ReturnManageResponse?) {
                        // Builds the rows exactly as lazyLoad's onSuccess does: one order row per
                        // request, plus a product row and an action row when a product exists.
                        mProductList.clear()
                        returnRecordsResponse?.let {
                            // The paging numbers from the response overwrite the shared fields on
                            // every page.
                            mCurrentPage = it.currentPage
                            mCurrentPageSize = it.pageSize
                            mTotalPage = it.totalPage
                            mTotalCount = it.totalCount
                            it.returnRequestList?.forEach { bean ->

                                val orderBean = ReturnOrderInformation(
                                        bean.returnRequestId,
                                        bean.returnRequestId,
                                        if (bean.userInfoDto!!.returnUserName.isNullOrEmpty()) "星河顾客" else bean.userInfoDto!!.returnUserName,
                                        bean.invokeFrom,
                                        bean.requestDateTime,
                                        bean.returnRequestState,
                                        bean.orderSource,
                                        bean.submitFrom)
                                mProductList.add(orderBean)

                                bean.orderProduct?.let { product ->
                                    mProductList.add(ReturnProduct(
                                            product.commerceItemId,
                                            product.prodName,
                                            product.imageurl, "",
                                            product.quantityDesc,
                                            product.salePrice,
                                            product.freeGiftItemFlag,
                                            product.jjhgItemFlag,
                                            product.allowanceRatio,
                                            product.fullDepositItemFlag))
                                    mProductList.add(
                                            ReturnParameter(bean.isShowViewReturnRequestButton,
                                                    101,
                                                    bean.returnOrderId,
                                                    product.detailId,
                                                    product.commerceItemId,
                                                    bean.shipId,
                                                    bean.returnRequestId,
                                                    product.quantity,
                                                    "",
                                                    bean.isShowCancelReturnRequestButton,
                                                    bean.isShowProcessReturnRequestButton,
                                                    bean.isShowAuditReturnRequestButton))
                                }
                            }
                        }
                    }

                    // The error view appears only when the adapter shows no rows; otherwise the
                    // base class handles the error.
                    override fun onError(errorCode: String?, errorMsg: String?, response: ReturnManageResponse?) {
                        if (mAdapter.itemCount == 0) {
                            showErrorView()
                        } else {
                            super.onError(errorCode, errorMsg, response)
                        }
                        // Ends the pending refresh or load-more in the same way as a successful
                        // response does.
                        if (isRefresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                        disappearDialog()
                    }

                    // The check is the inverse of onError's, but the effect is the same: base
                    // handling when rows are visible, the error view otherwise.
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

                    // The no-network view replaces only an empty list; visible rows stay, and the
                    // base class handles the network error.
                    override fun onNetError() {
                        if (mAdapter.itemCount > 0) {
                            super.onNetError()
                        } else {
                            showNoNetView()
                        }
                        // The completion still runs, so the refresh or load-more state does not
                        // stay pending after a network error.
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
     * Only calls super; the fragment releases nothing of its own here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
