/*
 * Shows a paged list of rejected return orders, fetched through
 * ReturnManageModel.getRejectListData with the filters that initParams last copied from the
 * fragment arguments. lazyLoad (first load) and questData (paging or refresh) both turn each order
 * into a run of rows in the shared mProductList: an order header, one row per commerce item, then
 * a closing parameter row. onSuccess only rebuilds mProductList and the paging fields inherited
 * from ReturnManageFragment. onComplete hands the list to the base class and picks the normal or
 * empty view. The error callbacks pick between a full-page error or no-network view and the base
 * class's handling, depending on whether the adapter already shows rows.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.ReturnOrderInformation
import cn.cyroza.staff.buss.returns.bean.ReturnParameter
import cn.cyroza.staff.buss.returns.bean.ReturnProduct
import cn.cyroza.staff.buss.returns.bean.response.ReturnRejectListResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * 驳回退货列表
 */
class ReturnRejectListFragment : ReturnManageFragment() {


    /**
     * Overrides the base class's style label with 4; how that value is used is decided in
     * ReturnManageFragment.
     */
    override var mStyleLabel: Int = 4

    /**
     * 获取初始化数据
     */
    private fun initParams() {
        // With no arguments bundle nothing is touched, so storeId, dectorRoleQueryExtent and
        // orderType keep their previous or default values.
        val content = arguments
        if (content!=null) {
            storeId = content.getString("storeId")
            // orEmpty turns a missing key into an empty string, while storeId is stored as read
            // and may be null.
            dectorRoleQueryExtent =
                content.getString("dectorRoleQueryExtent").orEmpty()
            // orderType is only overwritten when the key exists, because getInt would return 0 for
            // a missing key and replace any default set in the base class.
            if (content.containsKey("orderType")){
                orderType=content.getInt("orderType")
            }
        }
    }

    /**
     * The arguments are copied again on every visibility change, after the base class has handled
     * the hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
       initParams()
    }

    /**
     * Requests the page held in mCurrentPage. Unlike questData, every outcome here finishes
     * through completedLoad with false and never through completeFresh.
     */
    override fun lazyLoad() {
        showDialog()
        mReturnRequestListModel.getRejectListData(
            mCurrentPage,
            PAGE_SIZE,
            storeId,
            dectorRoleQueryExtent,
            orderType,
            object : ApiObserver<ReturnRejectListResponse>() {
                // When dataInfo is null, nothing is changed here, and onComplete works on whatever
                // mProductList already holds.
                override fun onSuccess(response: ReturnRejectListResponse?) {
                    if (response?.dataInfo != null) {
                        // The list is cleared before rows are added, so it holds only this
                        // response's rows and never a merge with earlier pages.
                        mProductList.clear()
                        val pageInfo = response.dataInfo?.pageInfo
                        if (pageInfo != null) {
                            // currentPage, pageSize and totalCount are unwrapped with !!, so the
                            // response must carry all three whenever pageInfo is present;
                            // totalPage is copied as is.
                            mCurrentPage = pageInfo.currentPage!!
                            mCurrentPageSize = pageInfo.pageSize!!
                            mTotalPage = pageInfo.totalPage
                            mTotalCount = pageInfo.totalCount!!
                        }
                        val datas = response.dataInfo?.rejectStaffOrderList
                        if (datas != null) {
                            for (data in datas) {
                                // shippingGroupId fills both of the first two fields of the header
                                // row, and the sixth field is always an empty string.
                                val returnOrderInfo = ReturnOrderInformation(
                                    data.shippingGroupId,
                                    data.shippingGroupId,
                                    data.applicantName,
                                    data.invokeFrom,
                                    data.applyTime,
                                    "",
                                    )
                                mProductList.add(returnOrderInfo)

                                // An order with a null item list adds only its header row, with no
                                // product rows and no closing ReturnParameter row. For example,
                                // orders with 3 items and with null items give 1+3+1 and 1 rows, 6
                                // in total.
                                if (data.mobileCommerceItems != null) {
                                    for (commerceItem in data.mobileCommerceItems!!) {
                                        // numberDes is the quantity prefixed with "x", so a
                                        // quantity of 2 shows as "x2".
                                        val returnProduct = ReturnProduct(
                                            commerceItem.commerceItemId,
                                            commerceItem.displayName,
                                            commerceItem.imageUrl,
                                            "",
                                            numberDes = "x" + commerceItem.quantity,
                                            gift = commerceItem.type,
                                            salePrice = commerceItem.salePriceDesc,
                                            jjhgItemFlag = commerceItem.isBarterGoods,
                                            moneyLabel = commerceItem.fullDepositFlag,
                                            allowanceRatio = commerceItem.allowanceRatio
                                        )
                                        mProductList.add(returnProduct)
                                    }
                                    // The closing row marks the end of one order's group and
                                    // carries from = 103, the order id, the shipping group id and
                                    // the paid amount text. All other fields are empty strings or
                                    // 0.
                                    val returnParameter = ReturnParameter(
                                        "",
                                        from = 103,
                                        orderId = data.orderId,
                                        "",
                                        "",
                                        shipId = data.shippingGroupId,
                                        "",
                                        0,
                                        returnMoney = data.realPayAmountDesc,
                                        "",
                                        ""
                                    )
                                    mProductList.add(returnParameter)
                                }
                            }
                        }
                    }
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: ReturnRejectListResponse?
                ) {
                    // A full-page error view replaces the list only when nothing is shown yet;
                    // otherwise the base observer's error handling runs and existing rows stay
                    // visible.
                    if (mAdapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, response)
                    }
                    // The current mProductList is still passed on, so the list widget leaves its
                    // loading state even after an error.
                    completedLoad(mProductList, false)
                    disappearDialog()
                }

                // This mirrors onError: the base handling runs when rows are shown, and the error
                // view when the adapter is empty.
                override fun onFailure(throwable: Throwable?) {
                    if (mAdapter.itemCount > 0) {
                        super.onFailure(throwable)
                    } else {
                        showErrorView()
                    }
                    completedLoad(mProductList, false)
                    disappearDialog()
                }

                // With no network and an empty adapter, the dedicated no-network view is shown
                // instead of the error view.
                override fun onNetError() {
                    if (mAdapter.itemCount > 0) {
                        super.onNetError()
                    } else {
                        showNoNetView()
                    }
                    completedLoad(mProductList, false)
                    disappearDialog()
                }

                // An empty list still completes the load and then calls hide(); a non-empty list
                // only completes the load and shows the normal view.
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
            }
        )
    }

    /**
     * The page number comes from the caller, not from mCurrentPage, and the model is the one
     * passed in. refresh decides whether each outcome ends in completeFresh or completedLoad with
     * true.
     */
    override fun questData(currentPage: Int, returnRequestListModel: ReturnManageModel, refresh: Boolean) {
        showDialog()
        returnRequestListModel.getRejectListData(
            currentPage,
            PAGE_SIZE,
            storeId,
            dectorRoleQueryExtent,
            orderType,
            object : ApiObserver<ReturnRejectListResponse>() {
                // The row building here matches lazyLoad. mCurrentPage is then overwritten from
                // the response's pageInfo rather than from the requested currentPage.
                override fun onSuccess(response: ReturnRejectListResponse?) {
                    if (response?.dataInfo != null) {
                        mProductList.clear()
                        val pageInfo = response.dataInfo?.pageInfo
                        if (pageInfo != null) {
                            mCurrentPage = pageInfo.currentPage!!
                            mCurrentPageSize = pageInfo.pageSize!!
                            mTotalPage = pageInfo.totalPage
                            mTotalCount = pageInfo.totalCount!!
                        }
                        val datas = response.dataInfo?.rejectStaffOrderList
                        if (datas != null) {
                            for (data in datas) {
                                val returnOrderInfo = ReturnOrderInformation(
                                    data.shippingGroupId,
                                    data.shippingGroupId,
                                    data.applicantName,
                                    data.invokeFrom,
                                    data.applyTime,
                                    "",
                                    )
                                mProductList.add(returnOrderInfo)

                                // As in lazyLoad, only orders with a non-null item list get
                                // product rows and a closing ReturnParameter row.
                                if (data.mobileCommerceItems != null) {
                                    for (commerceItem in data.mobileCommerceItems!!) {
                                        val returnProduct = ReturnProduct(
                                            commerceItem.commerceItemId,
                                            commerceItem.displayName,
                                            commerceItem.imageUrl,
                                            "",
                                            numberDes = "x" + commerceItem.quantity,
                                            gift = commerceItem.type,
                                            salePrice = commerceItem.salePriceDesc,
                                            jjhgItemFlag = commerceItem.isBarterGoods,
                                            moneyLabel = commerceItem.fullDepositFlag,
                                            allowanceRatio = commerceItem.allowanceRatio
                                        )
                                        mProductList.add(returnProduct)
                                    }
                                    val returnParameter = ReturnParameter(
                                        "",
                                        from = 103,
                                        orderId = data.orderId,
                                        "",
                                        "",
                                        shipId = data.shippingGroupId,
                                        "",
                                        0,
                                        returnMoney = data.realPayAmountDesc,
                                        "",
                                        ""
                                    )
                                    mProductList.add(returnParameter)
                                }
                            }
                        }
                    }
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: ReturnRejectListResponse?
                ) {
                    if (mAdapter.itemCount == 0) {
                        showErrorView()
                    } else {
                        super.onError(errorCode, errorMsg, response)
                    }
                    // refresh chooses completeFresh; otherwise completedLoad is called with true,
                    // where lazyLoad passes false.
                    if (refresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    disappearDialog()
                }

                override fun onFailure(throwable: Throwable?) {
                    // Unlike lazyLoad, a failure here first shows its message as a toast when one
                    // exists, and then falls back to the base handling or the error view.
                    throwable?.message?.let { ToastUtils.showText(it) }
                    if (mAdapter.itemCount > 0) {
                        super.onFailure(throwable)
                    } else {
                        showErrorView()
                    }
                    if (refresh) {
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
                    // The no-network path ends the refresh or load-more in the same way as the
                    // error paths, so the list never stays in a loading state.
                    if (refresh) {
                        completeFresh(mProductList)
                    } else {
                        completedLoad(mProductList, true)
                    }
                    disappearDialog()
                }

                override fun onComplete() {
                    // An empty list counts as the empty state only on page 1; on any later page an
                    // empty list keeps the shown rows and completes the load.
                    if (currentPage == 1 && mProductList.size == 0) {
                        showNormalView()
                        if (refresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                        hide()
                    } else if (mProductList.size > 0) {
                        showNormalView()
                        if (refresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                    } else {
                        // This branch covers an empty result on a page after 1. The error view
                        // appears only if the adapter has no rows, so rows from earlier pages stay
                        // on screen.
                        if (mAdapter.itemCount == 0) {
                            showErrorView()
                        }
                        if (refresh) {
                            completeFresh(mProductList)
                        } else {
                            completedLoad(mProductList, true)
                        }
                    }
                    // The dialog opened by showDialog at the start of questData is closed on every
                    // onComplete path.
                    disappearDialog()
                }
            }
        )
    }
}
