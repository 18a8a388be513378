/*
 * Presenter that loads pages of SKU records through MyProductsListModel, converts each record into
 * a Sku and hands each page to the attached view. It also sends add and cancel requests for lists
 * of SKU numbers, plus a sort request, and reports each result with a toast. Every request is
 * asynchronous: an ApiObserver subclass receives onSuccess, onComplete or one of the failure
 * callbacks, and every UI call is guarded by a view null check, so results that arrive after
 * detach are dropped. The paging flags are local to each call and captured by its observer. They
 * are set in onSuccess and read in onComplete, so they depend on onComplete running after
 * onSuccess.
 */
package cn.cyroza.staff.buss.bill.goods.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.bill.goods.bean.Sku
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectGoodsResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectGoodsResponse.SkuCollectBean
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectModelResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.ProductSortResponse
import cn.cyroza.staff.buss.bill.goods.model.MyProductsListModel
import cn.cyroza.staff.buss.bill.goods.ui.contract.IMPLContract
import com.cyroza.mobile.frame.mvp.BasePresenter

/**
 * The only field shared across calls is the model; all per-request state lives in locals captured
 * by the anonymous observers, so overlapping requests do not overwrite each other's flags.
 */
class MyProductListPresenter : BasePresenter<IMPLContract.IMyProductListView>(), IMPLContract.IMyProductListPresenter {
    /**
     * Every request goes through the safe call, so if this is null the request is skipped and no
     * callback, progress change or toast follows.
     */
    private var mModel: MyProductsListModel? = MyProductsListModel.newInstance()
    /**
     * Only delegates to BasePresenter; the view it stores is the one every callback below checks
     * before touching the UI.
     */
    override fun attachView(view: IMPLContract.IMyProductListView?) {
        super.attachView(view)
    }

    /**
     * Only delegates to BasePresenter; after the view is dropped, callbacks still in flight find
     * it null and skip their UI work.
     */
    override fun detachView(force: Boolean) {
        super.detachView(force)
    }

    companion object {
        /**
         * 初始化
         */
        fun newInstance(): MyProductListPresenter {
            return MyProductListPresenter()
        }
    }

    /**
     * Loads a first or refreshed page and ends paging through completeLoadMore. The direction
     * argument is not passed to the model, and pageIndex must parse as an integer because
     * onSuccess calls toInt on it, which throws otherwise.
     */
    override fun loadLatestList(storeCode: String, pageIndex: String, pageSize: String, orgId: String,direction: String) {
        // set when no data came back, and read in onComplete to end paging
        var isEmpty = false
        if (view != null) {
            view.showProgress()
        }
        // Captured by the callback and read in onComplete. It stays true unless a non-empty page
        // arrives, so a failed first load still reports more pages to completeLoadMore.
        var isLoadMoreStatus = true
        // The request takes the paging values as strings exactly as received; only the total-page
        // comparison below parses pageIndex.
        mModel?.skuCollectList(storeCode, pageIndex, pageSize, orgId,
                object : ApiObserver<CollectGoodsResponse>() {
                    override fun onSuccess(response: CollectGoodsResponse?) {
                        // A null view or null response falls through to the final else, so both
                        // count as empty and stop further paging.
                        if (view != null && response != null) {
                            val dataInfo = response.dataInfo
                            if (dataInfo != null) {
                                val skuCollectList = dataInfo.skuCollectList
                                if (skuCollectList != null && skuCollectList.isNotEmpty()) {
                                    // More pages remain only while totalPage is greater than the
                                    // requested page: with totalPage 3, page "2" gives 3 <= 2
                                    // false, so true; page "3" gives 3 <= 3 true, so false.
                                    isLoadMoreStatus = !(dataInfo.totalPage <= pageIndex.toInt())
                                    // Records are mapped one to one in server order, so the list
                                    // passed to the view has the same length as skuCollectList.
                                    val newOrders = ArrayList<Sku>()
                                    for (orderBean: SkuCollectBean in skuCollectList) {
                                        // couponInfo is a mutable property, so it is read with !!
                                        // after the null check.
                                        if (orderBean.couponInfo != null) {
                                            // With a coupon present, its value, id and type fill
                                            // the three positional Sku parameters after
                                            // stockStatus; priceCompare and drawBonusInfo are
                                            // passed by name either way.
                                            newOrders.add(Sku(orderBean.skuId,
                                                    orderBean.skuNo,
                                                    orderBean.skuName,
                                                    orderBean.skuImgUrl,
                                                    orderBean.price,
                                                    orderBean.stockStatus,
                                                    orderBean.couponInfo!!.couponValue,
                                                    orderBean.couponInfo!!.couponId,
                                                    orderBean.couponInfo!!.couponType,
                                                    priceCompare = orderBean.priceCompare,drawBonusInfo = orderBean.drawBonusInfo))
                                        } else {
                                            // Without a coupon, the three coupon parameters are
                                            // omitted and take Sku's defaults.
                                            newOrders.add(Sku(orderBean.skuId,
                                                    orderBean.skuNo,
                                                    orderBean.skuName,
                                                    orderBean.skuImgUrl,
                                                    orderBean.price,
                                                    orderBean.stockStatus,
                                                    priceCompare = orderBean.priceCompare,
                                                    drawBonusInfo = orderBean.drawBonusInfo))
                                        }
                                    }
                                    // Only a non-empty page reaches the view; empty results never
                                    // call loadView here and only show up as paging ended.
                                    view.loadView(newOrders)
                                } else {
                                    // The list is null or empty; onComplete then passes false to
                                    // completeLoadMore.
                                    isEmpty = true
                                }
                            } else {
                                // The response has no dataInfo and is handled like an empty list.
                                isEmpty = true
                            }
                        }else{
                            isEmpty = true
                        }
                    }

                    // Only the error view is shown here; progress is hidden in onComplete,
                    // onNetError and onError.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        if (view != null) {
                            view?.showErrorView()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (view != null) {
                            view?.hideProgress()
                            // Example outcomes: a single non-empty page with totalPage 1 gives
                            // false && true, so false; an empty page gives true && false, so
                            // false; if onSuccess never ran, the result is true && true, so true.
                            view?.completeLoadMore(isLoadMoreStatus && !isEmpty)
                        }

                    }

                    // Network and server errors both show the no-network view rather than the
                    // error view used by onFailure.
                    override fun onNetError() {
                        super.onNetError()
                        if (view != null) {
                            view?.hideProgress()
                            view?.showNoNetView()
                        }
                    }

                    override fun onError(what: String?, msg: String?, t: CollectGoodsResponse?) {
                        super.onError(what, msg, t)
                        if (view != null) {
                            view?.hideProgress()
                            view?.showNoNetView()
                        }
                    }
                })
    }

    /**
     * Fetches a further page. Unlike loadLatestList it shows no progress at the start, treats an
     * empty list as a valid page, and reports failures with toasts instead of full-screen views.
     */
    override fun loadMoreList(storeCode: String, pageIndex: String, pageSize: String, orgId: String) {
        // Stays true unless dataInfo arrives, so a null response or a failed request still lets
        // the view ask for more.
        var isLoadMoreStatus = true
        mModel?.skuCollectList(storeCode, pageIndex, pageSize, orgId,
                object : ApiObserver<CollectGoodsResponse>() {
                    override fun onSuccess(response: CollectGoodsResponse?) {
                        if (view != null) {
                            view?.hideProgress()
                        }
                        // Returns before isLoadMoreStatus is updated, so a null response keeps
                        // paging open.
                        if (response == null) return
                        val dataInfo = response.dataInfo
                        if (dataInfo != null) {
                            // Set as soon as dataInfo exists, even when the list turns out to be
                            // null or empty. For example, totalPage 2 and page "2" gives 2 > 2
                            // false, so paging stops.
                            isLoadMoreStatus = dataInfo.totalPage > pageIndex.toInt()
                            val skuCollectList = dataInfo.skuCollectList
                            // A non-null but empty list still reaches the view as an empty page;
                            // only a null list skips loadView.
                            if (skuCollectList != null) {
                                val newOrders = ArrayList<Sku>()
                                for (orderBean: SkuCollectBean in skuCollectList) {
                                    if (orderBean.couponInfo != null) {
                                        newOrders.add(Sku(orderBean.skuId,
                                                orderBean.skuNo,
                                                orderBean.skuName,
                                                orderBean.skuImgUrl,
                                                orderBean.price,
                                                orderBean.stockStatus,
                                                orderBean.couponInfo!!.couponValue,
                                                orderBean.couponInfo!!.couponId,
                                                orderBean.couponInfo!!.couponType,
                                                priceCompare = orderBean.priceCompare,drawBonusInfo = orderBean.drawBonusInfo))
                                    } else {
                                        newOrders.add(Sku(orderBean.skuId,
                                                orderBean.skuNo,
                                                orderBean.skuName,
                                                orderBean.skuImgUrl,
                                                orderBean.price,
                                                orderBean.stockStatus,
                                                priceCompare = orderBean.priceCompare,
                                                drawBonusInfo = orderBean.drawBonusInfo))
                                    }
                                }
                                if (view != null) {
                                    view?.loadView(newOrders)
                                }
                            }
                        } else {
                            // Missing dataInfo leaves isLoadMoreStatus true and only shows a
                            // failure toast.
                            if (view != null) {
                                view?.showToast("数据请求失败")
                            }
                        }

                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        if (view != null) {
                            view?.showToast("数据请求失败")
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (view != null) {
                            // The flag reflects only the page count here, with no empty check,
                            // unlike loadLatestList.
                            view?.completeLoadMore(isLoadMoreStatus)
                        }

                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("网络不通")
                        }
                    }

                    // A server error hides progress but shows no toast; onComplete still reports
                    // the flag, if it runs, which stays true because onSuccess did not set it.
                    override fun onError(code: String?, msg: String?, response: CollectGoodsResponse?) {
                        super.onError(code, msg, response)
                        if (view != null) {
                            view?.hideProgress()
                        }
                    }
                })
    }

    /**
     * Sends the given SKU numbers as one request. The outcome is reported only as a toast, and the
     * view's list is left unchanged.
     */
    override fun addSkuCollect(storeCode: String, skuNos: List<String>) {
        if (view != null) {
            view.showProgress()
        }
        mModel?.addSkuCollect(storeCode, skuNos,
                object : ApiObserver<CollectModelResponse>() {
                    override fun onSuccess(response: CollectModelResponse?) {
                        // Progress is hidden here and again in onComplete, so the view's
                        // hideProgress must tolerate repeated calls.
                        if (view != null) {
                            view?.hideProgress()
                        }
                        val dataInfo = response?.dataInfo
                        // A null response or missing dataInfo ends the callback with no toast, so
                        // the user sees only the progress disappear.
                        if (response != null && dataInfo != null){
                            // The outcome comes from dataInfo.isSuccess(), not from the transport
                            // succeeding; a delivered response can still produce the failure
                            // toast.
                            if (dataInfo.isSuccess()){
                                if (view != null) {
                                    view?.showToast("收藏成功")
                                }
                            }else{
                                if (view != null) {
                                    view?.showToast("收藏失败")
                                }
                            }
                        }

                    }

                    // Transport failures hide progress and toast; onError below hides progress
                    // without any message.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("数据请求失败")
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (view != null) {
                            view?.hideProgress()
                        }

                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("网络不通")
                        }
                    }

                    override fun onError(what: String?, msg: String?, t: CollectModelResponse?) {
                        super.onError(what, msg, t)
                        if (view != null) {
                            view?.hideProgress()
                        }
                    }
                })
    }

    /**
     * Same request and callback shape as addSkuCollect. The difference is that a confirmed success
     * also calls cancelSkuCollectSuccess.
     */
    override fun cancelSkuCollect(storeCode: String, skuNos: List<String>) {
        if (view != null) {
            view.showProgress()
        }
        mModel?.cancelSkuCollect(storeCode, skuNos,
                object : ApiObserver<CollectModelResponse>() {
                    override fun onSuccess(response: CollectModelResponse?) {
                        if (view != null) {
                            view?.hideProgress()
                        }
                        val dataInfo = response?.dataInfo
                        // As with adding, a null response or dataInfo produces no toast and no
                        // success callback.
                        if (response != null && dataInfo != null){
                            if (dataInfo.isSuccess()){
                                if (view != null) {
                                    // The toast comes before cancelSkuCollectSuccess, so the view
                                    // is told to react only after the user has been informed, and
                                    // only when dataInfo.isSuccess() is true.
                                    view?.showToast("取消收藏成功")
                                    view?.cancelSkuCollectSuccess()
                                }
                            }else{
                                if (view != null) {
                                    view?.showToast("取消收藏失败")
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("数据请求失败")
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (view != null) {
                            view?.hideProgress()
                        }

                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("网络不通")
                        }
                    }

                    // Server errors only hide progress, so the view's list stays as it was.
                    override fun onError(what: String?, msg: String?, t: CollectModelResponse?) {
                        super.onError(what, msg, t)
                        if (view != null) {
                            view?.hideProgress()
                        }
                    }
                })

    }

    /**
     * Sends the sort request for one SKU number and store id. The only result reported to the view
     * on success is productListSortSuccess; there is no payload.
     */
    override fun productSortUrlRequest(skuNo: String, storeId: String) {
        if (view != null) {
            view?.showProgress()
        }
        mModel?.productListSort(skuNo,storeId,
                object : ApiObserver<ProductSortResponse>() {
                    override fun onSuccess(response: ProductSortResponse?) {
                        // Returns before hiding progress when the view is gone, since the view is
                        // the object that would hide it.
                        if (view == null) return
                        view?.hideProgress()
                        // The comparison with true makes a null success flag count as failure
                        // along with a false one or a null response.
                        if (response == null || response.success != true) {
                            view?.showToast("数据请求失败")
                            return
                        }
                        view?.productListSortSuccess()
                    }

                    // Failure only toasts; progress is hidden by onComplete, onNetError or
                    // onError.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        if (view != null) {
                            view?.showToast("数据请求失败")
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (view != null) {
                            view?.hideProgress()
                        }

                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (view != null) {
                            view?.hideProgress()
                            view?.showToast("网络不通")
                        }
                    }

                    // Server errors hide progress silently, so productListSortSuccess is reached
                    // only through onSuccess with success equal to true.
                    override fun onError(what: String?, msg: String?, t: ProductSortResponse?) {
                        super.onError(what, msg, t)
                        if (view != null) {
                            view?.hideProgress()
                        }
                    }
                })
    }


}
