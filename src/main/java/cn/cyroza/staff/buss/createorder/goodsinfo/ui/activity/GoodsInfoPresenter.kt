/*
 * Loads product inventory and saves a purchase combination through GoodsApi, driving a
 * ChangePriceView through progress, empty, data and failure states. Each call builds a new
 * GoodsApi and an anonymous ApiObserver. The observer shows progress on subscribe and hides it on
 * completion or on any error path. Two references to the view exist: the base class's mvpView,
 * checked with isViewAttached, and a private copy set in attachView and read through getView().
 * attachView must run before any callback for the getView() calls to reach the view.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.api.GoodsApi
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SavePurchaseSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.mvp.BasePresenter
import com.cyroza.mobile.widget.view.toast.ToastUtils
import io.reactivex.disposables.Disposable

/**
 *
 * description 商品信息的presenter
 *
 */
class GoodsInfoPresenter : BasePresenter<ChangePriceContract.ChangePriceView>(), ChangePriceContract.ChangePricePresenter {
    /**
     * Stays null until attachView runs, so getView()?. calls before then do nothing.
     */
    private var view: ChangePriceContract.ChangePriceView? = null

    fun getView() = view

    /**
     * Shows data only when the response is non-null and its products list is non-empty; a null
     * response or an empty list shows the empty view instead.
     */
    fun queryInventoryInfo(params: QueryInventoryInfoParams) {
        val request = GoodsApi()
        request.queryInventory(params, object : ApiObserver<MResponse>() {

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached()) {
                    mvpView.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached()) {
                    mvpView.hideProgress()
                }
            }

            override fun onSuccess(response: MResponse?) {
                // The cast expects queryInventory to deliver a GoodsInventoryResponse; a null
                // response passes through as null.
                onInventoryLoaded(response as GoodsInventoryResponse?)
            }

            override fun onError(errorCode: String?, errorMsg: String?,
                                 response: MResponse?) {
                onInventoryError(errorCode, errorMsg,
                        response as GoodsInventoryResponse?)
            }


            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                // These two calls depend only on the private field being non-null, not on
                // isViewAttached, so both the failure and empty views are shown together.
                getView()?.showFailureView()
                getView()?.showEmptyView()
                if (isViewAttached()) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached()) {
                    mvpView.hideProgress()
                }
            }

            private fun onInventoryLoaded(response: GoodsInventoryResponse?) {
                if (isViewAttached()) {
                    // Clears any earlier empty state before the new result decides between data
                    // and empty.
                    mvpView.hideEmptyView()
                    getView()?.hideProgress()
                    if (response != null) {
                        if (!ListUtils.isEmpty(response.products)) {
                            // ListUtils.isEmpty returned false, so products is treated as non-null
                            // for the !! here.
                            getView()?.showDataView(response.products!!)
                        } else {
                            getView()?.showEmptyView()
                        }
                    } else {
                        getView()?.showEmptyView()
                    }

                }

            }

            private fun onInventoryError(errorCode: String?, errorMsg: String?, response: GoodsInventoryResponse?) {
                // Inside the anonymous observer, super targets ApiObserver.onError, so the base
                // error handling runs before the empty view is shown.
                super.onError(errorCode, errorMsg, response)
                getView()?.showEmptyView()
                if (isViewAttached()) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * 保存采购组合
     *
     */
    fun savePurchaseSuit(params: SavePurchaseSuitRequestParams) {
        // Unpacks the request params into saveSuit's positional arguments, so their order must
        // match saveSuit's parameter order.
        val request = GoodsApi()
        request.saveSuit(params.coordinateId, params.childProduct,
            params.customerId, params.businessType,
            params.customerType, params.deliveryType,
            object : ApiObserver<MResponse>() {
                override fun onSubscribe(d: Disposable) {
                    if (isViewAttached()) {
                        mvpView.showProgress()
                    }
                }

                override fun onComplete() {
                    if (isViewAttached()) {
                        mvpView.hideProgress()
                    }
                }

                override fun onSuccess(response: MResponse?) {
                    if (isViewAttached()) {
                        getView()?.hideProgress()
                        // Success closes the screen without reading the response body.
                        getView()?.finishActivity()
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?,
                                     response: MResponse?) {
                    super.onError(errorCode, errorMsg, response)
                    if (isViewAttached()) {
                        mvpView.hideProgress()
                    }
                    // This sits outside the isViewAttached check, so the error message is shown
                    // even when no view is attached.
                    ToastUtils.show(errorMsg)
                }


                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    if (isViewAttached()) {
                        mvpView.hideProgress()
                    }
                }

                override fun onNetError() {
                    super.onNetError()
                    if (isViewAttached()) {
                        mvpView.hideProgress()
                    }
                }
            })
    }

    override fun attachView(view: ChangePriceContract.ChangePriceView) {

        super.attachView(view)
        // super runs first so that the base class's mvpView and isViewAttached are set up, then
        // the same view is kept for getView().
        this.view = view
    }

    /**
     * Only forwards to the base class and adds no handling of its own.
     */
    override fun onVisibilityChanged(visible: Boolean) {

        super.onVisibilityChanged(visible)
    }
}
