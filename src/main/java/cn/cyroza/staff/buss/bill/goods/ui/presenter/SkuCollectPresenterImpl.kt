/*
 * Implements the collected-SKU presenter by calling MyProductsListModel and turning each
 * ApiObserver callback into view updates. The first-page and load-more requests use the same model
 * call, skuCollectList, and map each returned item into a Sku, copying coupon fields only when
 * couponInfo is present. Each callback checks getView() again before touching the view. The
 * presenter keeps no request state of its own: each request has a local flag, isResponseNull or
 * hasMore, that onSuccess writes and onComplete reads to decide between the empty view and the
 * load-more result.
 */
package cn.cyroza.staff.buss.bill.goods.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.bill.goods.bean.Sku
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectGoodsResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectModelResponse
import cn.cyroza.staff.buss.bill.goods.model.MyProductsListModel
import cn.cyroza.staff.buss.bill.goods.ui.contract.SkuCollectContract

import com.cyroza.mobile.frame.mvp.BasePresenter

import java.util.ArrayList

class SkuCollectPresenterImpl : BasePresenter<SkuCollectContract.SkuCollectView>(), SkuCollectContract.SkuCollectPresenter {
    /**
     * Set in init; the safe calls below skip the request entirely if it is null.
     */
    private var model: MyProductsListModel? = null

    init {
        this.model = MyProductsListModel.newInstance()
    }

    /**
     * Only delegates to BasePresenter; getView() below returns whatever view BasePresenter holds.
     */
    override fun attachView(view: SkuCollectContract.SkuCollectView?) {
        super.attachView(view)
    }

    override fun detachView(dismiss: Boolean) {
        super.detachView(dismiss)
    }

    /**
     * A non-empty list goes to loadView. A null response, null dataInfo or empty list shows the
     * empty view instead, and loadView is not called. Server and network errors show the no-net
     * view, and a failure shows the error view.
     */
    override fun loadSkuCollect(storeCode: String, pageIndex: String, pageSize: String, orgId: String, direction: String) {
        if (getView() != null) {
            getView().showProgress()
        }
        // Captured by the observer: onSuccess sets it when there is nothing to show, and
        // onComplete reads it to choose showEmptyView or hideEmptyView.
        var isResponseNull = false
        model?.skuCollectList(storeCode, pageIndex, pageSize, orgId, object : ApiObserver<CollectGoodsResponse>() {

            override fun onComplete() {
                super.onComplete()

                // The empty-view choice is made here from the flag rather than inside onSuccess,
                // so it is skipped if the view is gone by completion.
                if (getView() != null) {
                    getView().hideProgress()
                    if (isResponseNull) {
                        getView().showEmptyView()
                    } else {
                        getView().hideEmptyView()
                    }
                }
            }

            override fun onSuccess(response: CollectGoodsResponse?) {
                if (getView() != null && response != null) {
                    val dataInfo = response.dataInfo
                    if (dataInfo != null) {
                        val skuCollectList = dataInfo.skuCollectList
                        // Example: a page with three items yields three Sku objects, passed to
                        // loadView in one call; a page with zero items only sets the flag.
                        if (skuCollectList != null && !skuCollectList.isEmpty()) {
                            val skuList = ArrayList<Sku>()
                            for (value in skuCollectList) {
                                var sku: Sku? = null
                                val couponInfo = value.couponInfo
                                // Coupon value, id and type come from couponInfo when it exists
                                // and are null otherwise. The two constructor calls differ only in
                                // these three arguments; the tenth argument is always false and
                                // the twelfth always null.
                                if (couponInfo != null) {
                                    sku = Sku(
                                        value.skuId,
                                        value.skuNo,
                                        value.skuName,
                                        value.skuImgUrl,
                                        value.price,
                                        value.stockStatus,
                                        couponInfo.couponValue,
                                        couponInfo.couponId,
                                        couponInfo.couponType,
                                        false,
                                        value.priceCompare,
                                        null,
                                        value.drawBonusInfo
                                    )
                                } else {
                                    sku = Sku(
                                        value.skuId,
                                        value.skuNo,
                                        value.skuName,
                                        value.skuImgUrl,
                                        value.price,
                                        value.stockStatus,
                                        null,
                                        null,
                                        null,
                                        false,
                                        value.priceCompare,
                                        null,
                                        value.drawBonusInfo
                                    )
                                }
                                sku?.let { skuList.add(it) }
                            }
                            getView().loadView(skuList)
                        } else {
                            isResponseNull = true
                        }
                        // Returns early so the assignment below runs only when the view is gone,
                        // the response is null or dataInfo is null, and every one of these counts
                        // as empty.
                        return
                    }
                }
                isResponseNull = true
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (getView() != null) {
                    getView().showErrorView()
                }
            }

            // Server errors and network errors both hide progress and show the no-net view, unlike
            // onFailure, which shows the error view.
            override fun onError(exceptionType: String?, errMsg: String?, e: CollectGoodsResponse?) {
                super.onError(exceptionType, errMsg, e)
                if (getView() != null) {
                    getView().hideProgress()
                    getView().showNoNetView()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (getView() != null) {
                    getView().hideProgress()
                    getView().showNoNetView()
                }
            }

        })
    }

    /**
     * Unlike the first load, this never shows the empty view: the mapped list goes to loadView
     * even when it is empty, and onComplete reports whether more data remains through
     * completeLoadMore.
     */
    override fun loadMoreSkuCollect(storeCode: String, pageIndex: String, pageSize: String, orgId: String) {
        if (getView() != null) {
            getView().showProgress()
        }
        // Starts true, so a null response or null dataInfo still reports more data to
        // completeLoadMore.
        var hasMore = true
        model?.skuCollectList(storeCode, pageIndex, pageSize, orgId, object : ApiObserver<CollectGoodsResponse>() {
            // While a view is attached, each completion makes exactly one completeLoadMore call,
            // with true unless onSuccess computed that no more data remains.
            override fun onComplete() {
                super.onComplete()
                if (getView() != null) {
                    if (hasMore) {
                        getView().completeLoadMore(true)
                    } else {
                        //没有更多数据
                        getView().completeLoadMore(false)
                    }
                    getView().hideProgress()
                }
            }

            override fun onSuccess(response: CollectGoodsResponse?) {
                if (getView() != null && response != null) {
                    val dataInfo = response.dataInfo
                    // pageIndex and pageSize must parse as decimal integers or parseInt throws.
                    // Example: totalPage 25 with pageIndex "2" and pageSize "10" gives 25 > 20, so
                    // hasMore is true; with pageIndex "3" it gives 25 > 30, so hasMore is false.
                    if (dataInfo != null) {
                        //计算是否没有更多数据
                        hasMore = dataInfo.totalPage > Integer.parseInt(pageIndex) * Integer.parseInt(pageSize)
                        val skuCollectList = dataInfo.skuCollectList
                        // Only a null list skips loadView; an empty list still reaches it as an
                        // empty ArrayList.
                        if (skuCollectList != null) {
                            val skuList = ArrayList<Sku>()
                            for (value in skuCollectList) {
                                var sku: Sku? = null
                                val couponInfo = value.couponInfo
                                if (couponInfo != null) {
                                    sku = Sku(
                                        value.skuId,
                                        value.skuNo,
                                        value.skuName,
                                        value.skuImgUrl,
                                        value.price,
                                        value.stockStatus,
                                        couponInfo.couponValue,
                                        couponInfo.couponId,
                                        couponInfo.couponType,
                                        false,
                                        value.priceCompare,
                                        null,
                                        value.drawBonusInfo
                                    )
                                } else {
                                    sku = Sku(
                                        value.skuId,
                                        value.skuNo,
                                        value.skuName,
                                        value.skuImgUrl,
                                        value.price,
                                        value.stockStatus,
                                        null,
                                        null,
                                        null,
                                        false,
                                        value.priceCompare,
                                        null,
                                        value.drawBonusInfo
                                    )
                                }
                                sku?.let { skuList.add(it) }
                            }
                            getView().loadView(skuList)
                        }
                    }
                }
                // Progress is hidden here whether or not a list was loaded, and onComplete hides
                // it again.
                if (getView() != null) {
                    getView().hideProgress()
                }
            }

            // A failure shows the error view and a toast, onError only hides progress, and
            // onNetError hides progress and shows a toast.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (getView() != null) {
                    getView().showErrorView()
                    if (getView() != null) {
                        getView().showToast("数据请求失败")
                    }
                }
            }

            override fun onError(exceptionType: String?, errMsg: String?, e: CollectGoodsResponse?) {
                super.onError(exceptionType, errMsg, e)
                if (getView() != null) {
                    getView().hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (getView() != null) {
                    getView().hideProgress()
                    if (getView() != null) {
                        getView().showToast("网络不通")
                    }
                }
            }
        })
    }

    /**
     * Sends the SKU numbers for the store to the model. cancelSkuCollectSuccess runs only when the
     * response and its dataInfo are non-null and isSuccess() is true. Either result of isSuccess()
     * shows a toast.
     */
    override fun cancelSkuCollect(storeCode: String, skuNos: List<String>) {
        if (getView() != null) {
            getView().showProgress()
        }
        model?.cancelSkuCollect(storeCode, skuNos, object : ApiObserver<CollectModelResponse>() {
            override fun onComplete() {
                super.onComplete()
                if (getView() != null) {
                    getView().hideProgress()
                }
            }

            // Progress is hidden before the result is examined, and onComplete hides it again.
            override fun onSuccess(responds: CollectModelResponse?) {
                if (getView() != null) {
                    getView().hideProgress()
                }

                var dataInfo: CollectModelResponse.DataInfoBean? = null
                if (responds != null) {
                    dataInfo = responds.dataInfo
                }

                // A null response or null dataInfo ends here with progress hidden, no toast and no
                // view callback.
                if (responds != null && dataInfo != null) {

                    if (dataInfo.isSuccess()) {
                        if (getView() != null) {
                            getView().showToast("取消收藏成功")
                            getView().cancelSkuCollectSuccess()
                        }
                    } else {
                        if (getView() != null) {
                            getView().showToast("取消收藏失败")
                        }
                    }
                }
            }

            // Failure and network errors hide progress and show a toast, while onError only hides
            // progress.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (getView() != null) {
                    getView().hideProgress()
                    getView().showToast("数据请求失败")
                }
            }

            override fun onError(exceptionType: String?, errMsg: String?, e: CollectModelResponse?) {
                super.onError(exceptionType, errMsg, e)
                if (getView() != null) {
                    getView().hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (getView() != null) {
                    getView().hideProgress()
                    getView().showToast("网络不通")
                }
            }

        })
    }

    /**
     * Each call builds a new presenter, so init runs again and fetches a model through
     * MyProductsListModel.newInstance().
     */
    companion object Factory {
        fun create(): SkuCollectPresenterImpl {
            return SkuCollectPresenterImpl()
        }
    }
}
