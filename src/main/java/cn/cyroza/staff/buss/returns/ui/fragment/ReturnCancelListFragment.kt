/*
 * Loads cancelled return orders for a store, one page at a time, and shows them in a list. It
 * reuses the list, adapter, paging fields and view-state helpers inherited from
 * ReturnManageFragment. The request parameters (storeId, dectorRoleQueryExtent, orderType) are
 * copied from the fragment arguments on each visibility change, so they hold argument values only
 * after that has run. lazyLoad and questData both call getCancelListData with the same success
 * mapping. That mapping rebuilds mProductList as a flat row sequence: each order gives a
 * ReturnOrderInformation header and, when it has a commerce item list, its ReturnProduct rows and
 * a ReturnParameter footer. onComplete and each error callback pick the normal, error or
 * no-network view, report the rows to the base, and close the loading dialog.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.ReturnOrderInformation
import cn.cyroza.staff.buss.returns.bean.ReturnParameter
import cn.cyroza.staff.buss.returns.bean.ReturnProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancelListResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * Cancelled-order tab of the return management screen, driven entirely by the inherited paging and
 * view-state members.
 */
class ReturnCancelListFragment : ReturnManageFragment() {
    /**
     * Fixed label value for this tab; what it selects is decided wherever mStyleLabel is read, not
     * in this class.
     */
    override var mStyleLabel: Int = 3


    /**
     * Re-reads the arguments on every visibility change, whether the tab is being shown or hidden.
     * This override itself issues no request.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        initParams()
    }

    /**
     * When arguments is null, all three fields keep their previous values. A missing storeId key
     * makes storeId null, and a missing dectorRoleQueryExtent becomes an empty string. orderType
     * is assigned only when its key exists, so an absent key keeps the prior value instead of the
     * 0 that getInt would return.
     */
    private fun initParams() {
        arguments?.let {
            storeId = it.getString("storeId")
            dectorRoleQueryExtent = it.getString("dectorRoleQueryExtent") ?: ""
            if (it.containsKey("orderType")) orderType = it.getInt("orderType")
        }
    }


    /**
     * Requests mCurrentPage with the current fields and the inherited model. Unlike questData,
     * every outcome reports through completedLoad with false and never through completeFresh.
     */
    override fun lazyLoad() {
        showDialog()
        mReturnRequestListModel.getCancelListData(
            mCurrentPage,
            PAGE_SIZE,
            storeId,
            dectorRoleQueryExtent,
            orderType,
            object : ApiObserver<ReturnCancelListResponse>() {
                // A null response or null dataInfo leaves mProductList untouched. Otherwise the
                // list is cleared first, so it holds only this page's rows and never accumulates
                // earlier pages.
                override fun onSuccess(returnRecordsResponse: ReturnCancelListResponse?) {
                    if (returnRecordsResponse?.dataInfo != null) {
                        mProductList.clear()
                        val pageInfo = returnRecordsResponse.dataInfo?.pageInfo
                        if (pageInfo != null) {
                            // currentPage, pageSize and totalCount are unwrapped with !!, so they
                            // must be non-null whenever pageInfo is present. totalPage is copied
                            // as-is.
                            mCurrentPage = pageInfo!!.currentPage!!
                            mCurrentPageSize = pageInfo!!.pageSize!!
                            mTotalPage = pageInfo!!.totalPage
                            mTotalCount = pageInfo!!.totalCount!!
                        }
                        val cancleStaffOrderList = returnRecordsResponse.dataInfo?.cancleStaffOrderList
                        if(cancleStaffOrderList != null){
                            for(item in cancleStaffOrderList){
                                // The header row receives shippingGroupId in both of its first two
                                // positions and an empty last value. A null applicantName is
                                // replaced with a fixed placeholder text.
                                mProductList.add(
                                    ReturnOrderInformation(
                                        item.shippingGroupId,
                                        item.shippingGroupId,
                                        if (item.applicantName == null) "暂无信息" else item.applicantName!!,
                                        item.invokeFrom,
                                        item.applyTime,
                                        ""
                                    )
                                )
                                // An order whose mobileCommerceItems is null contributes only its
                                // header. An empty but non-null list still adds the footer, for
                                // example header plus footer and no product rows.
                                item.mobileCommerceItems?.let {
                                    for (product in it) {
                                        // Quantity is shown with an "x" prefix by string
                                        // concatenation, so quantity 2 becomes "x2". The
                                        // third-from-start value is always an empty string here.
                                        mProductList.add(
                                            ReturnProduct(
                                                product.commerceItemId,
                                                product.displayName,
                                                product.imageUrl,
                                                "",
                                                "x" + product.quantity,
                                                product.salePriceDesc,
                                                product.type,
                                                product.isBarterGoods,
                                                product.allowanceRatio,
                                                product.fullDepositFlag
                                            )
                                        )
                                    }
                                    // The footer closes each order's group with its orderId,
                                    // shippingGroupId and realPayAmountDesc. The remaining slots
                                    // get the constant 102, an empty string or 0.
                                    mProductList.add(
                                        ReturnParameter(
                                            "",
                                            102,
                                            item?.orderId,
                                            "",
                                            "",
                                            item?.shippingGroupId,
                                            "",
                                            0,
                                            item.realPayAmountDesc,
                                            "",
                                            ""
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // An empty list shows the normal view and also calls hide(); a non-empty list
                // shows the normal view without hiding. Both cases pass false to completedLoad.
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

                // The error view replaces the list only when the adapter shows nothing. Otherwise
                // the base handler runs and existing rows stay visible. completedLoad is called in
                // both cases so the loading state still ends.
                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnCancelListResponse?) {
                    if (mAdapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, response)
                    }
                    completedLoad(mProductList, false)
                    disappearDialog()
                }

                // Besides choosing between the base handler and the error view, this always toasts
                // the throwable's message, which may be null.
                override fun onFailure(throwable: Throwable?) {
                    if (mAdapter.itemCount > 0) {
                        super.onFailure(throwable)
                    } else {
                        showErrorView()
                    }
                    ToastUtils.showText(throwable?.message)
                    completedLoad(mProductList, false)
                    disappearDialog()
                }

                // With rows already displayed, the base network-error handling runs. An empty
                // adapter switches to the no-network view instead.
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
     * Loads an explicit page through the model passed in, not the inherited one. isFresh decides
     * whether results go to completeFresh or to completedLoad with true. For example, questData(1,
     * model, true) ends in completeFresh, and questData(3, model, false) ends in
     * completedLoad(list, true).
     */
    override fun questData(page: Int, returnRequestListModel: ReturnManageModel, isFresh: Boolean) {
        showDialog()
        returnRequestListModel.getCancelListData(
            page,
            PAGE_SIZE,
            storeId,
            dectorRoleQueryExtent,
            orderType,
            object : ApiObserver<ReturnCancelListResponse>() {

                // Same row mapping as in lazyLoad. mCurrentPage is taken from the server's
                // pageInfo, not from the page argument.
                override fun onSuccess(returnRecordsResponse: ReturnCancelListResponse?) {
                    if (returnRecordsResponse?.dataInfo != null) {
                        mProductList.clear()
                        val pageInfo = returnRecordsResponse.dataInfo?.pageInfo
                        if (pageInfo != null) {
                            mCurrentPage = pageInfo!!.currentPage!!
                            mCurrentPageSize = pageInfo!!.pageSize!!
                            mTotalPage = pageInfo!!.totalPage
                            mTotalCount = pageInfo!!.totalCount!!
                        }
                        val cancleStaffOrderList = returnRecordsResponse.dataInfo?.cancleStaffOrderList
                        if(cancleStaffOrderList != null){
                            for(item in cancleStaffOrderList){
                                mProductList.add(
                                    ReturnOrderInformation(
                                        item.shippingGroupId,
                                        item.shippingGroupId,
                                        if (item.applicantName == null) "暂无信息" else item.applicantName!!,
                                        item.invokeFrom,
                                        item.applyTime,
                                        ""
                                    )
                                )
                                item.mobileCommerceItems?.let {
                                    for (product in it) {
                                        mProductList.add(
                                            ReturnProduct(
                                                product.commerceItemId,
                                                product.displayName,
                                                product.imageUrl,
                                                "",
                                                "x" + product.quantity,
                                                product.salePriceDesc,
                                                product.type,
                                                product.isBarterGoods,
                                                product.allowanceRatio,
                                                product.fullDepositFlag
                                            )
                                        )
                                    }
                                    mProductList.add(
                                        ReturnParameter(
                                            "",
                                            102,
                                            item?.orderId,
                                            "",
                                            "",
                                            item?.shippingGroupId,
                                            "",
                                            0,
                                            item.realPayAmountDesc,
                                            "",
                                            ""
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // Example: page 2 returns no rows while the adapter still holds 10 items. That
                // reaches the last branch, which keeps the normal view and calls
                // completedLoad(emptyList, true) when isFresh is false. On page 1 with no rows,
                // the first branch runs instead, even though the view choice matches.
                override fun onComplete() {
                    // This empty first-page case calls hide(); a later empty page shows the error view only when nothing is displayed yet.
                    if (page == 1 && mProductList.size == 0) {
                        showNormalView()
                        if (isFresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                        hide()
                    } else if (mProductList.size > 0) {
                        showNormalView()
                        if (isFresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                    } else {
                        if (mAdapter.itemCount == 0) {
                            showErrorView()
                        } else {
                            showNormalView()
                        }
                        if (isFresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                    }
                    disappearDialog()
                }

                // The list is kept when rows exist, and the error view is shown only when the
                // adapter is empty. The result is still reported through the same isFresh switch
                // so refresh or load-more indicators stop.
                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnCancelListResponse?) {
                    if (mAdapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, response)
                    }
                    if (isFresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    disappearDialog()
                }

                // Unlike lazyLoad's failure path, no toast is shown here. The view choice and
                // isFresh reporting follow the same pattern as onError.
                override fun onFailure(throwable: Throwable?) {
                    if (mAdapter.itemCount > 0) {
                        super.onFailure(throwable)
                    } else {
                        showErrorView()
                    }
                    if (isFresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    disappearDialog()
                }

                // The no-network view is shown only when nothing is displayed yet. Either way, the
                // isFresh switch runs and the dialog is closed.
                override fun onNetError() {
                    if (mAdapter.itemCount > 0) {
                        super.onNetError()
                    } else {
                        showNoNetView()
                    }
                    if (isFresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    disappearDialog()
                }

            })
    }

    /**
     * Only delegates to the base; this class adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
