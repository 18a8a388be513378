/*
 * Drives the suit inventory screen by issuing repository requests and turning each observer
 * callback into view state changes. Both operations build a new GoodInfoRepository, show progress
 * on subscribe and hide it on completion and on each error path. Every view call checks
 * isViewAttached first, since responses can arrive after the screen detaches. attachView must run
 * before results arrive, because goodsInfoView is set only there and the data and empty-view calls
 * go through it.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SavePurchaseSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.mvp.BasePresenter
import com.cyroza.mobile.widget.toast.ToastUtils

import io.reactivex.disposables.Disposable

class SuitChildPresenter : BasePresenter<SuitChildContract.IGoodsInfoView>(), SuitChildContract.IGoodsInfoPresenter {

    /**
     * A second reference to the attached view, written only in attachView. detachView does not
     * clear it, so calls through it depend on the isViewAttached guards.
     */
    var goodsInfoView: SuitChildContract.IGoodsInfoView? = null
        private set

    /**
     * 查询库存
     */
    override fun loadSuitData(params: QueryInventoryInfoParams) {
        GoodInfoRepository()
                .queryInventory(params, object : ApiObserver<GoodsInventoryResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) view.showProgress()
                    }

                    override fun onComplete() {
                        if (isViewAttached) view.hideProgress()
                    }

                    // Clears the empty state first. It shows the list only when the response and
                    // its products list are both present and non-empty, and a null response or an
                    // empty list falls back to showEmptyView. Progress is hidden here, and again
                    // in onComplete if that fires.
                    override fun onSuccess(response: GoodsInventoryResponse?) {
                        if (isViewAttached) {
                            view.hideEmptyView()
                            goodsInfoView?.hideProgress()
                            if (response != null) {
                                if (!ListUtils.isEmpty(response.products)) {
                                    goodsInfoView?.showDataView(response.products!!)
                                } else {
                                    goodsInfoView?.showEmptyView()
                                }
                            } else {
                                goodsInfoView?.showEmptyView()
                            }
                        }
                    }

                    // Server-reported errors keep the base observer handling from super, then show
                    // the empty view and stop progress.
                    override fun onError(errorCode: String?, errorMsg: String?, response: GoodsInventoryResponse?) {
                        super.onError(errorCode, errorMsg, response)
                        if (isViewAttached) goodsInfoView?.showEmptyView()
                        if (isViewAttached) view.hideProgress()
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        // The failure view is shown first and the empty view second, so both
                        // states are applied in that order.
                        if (isViewAttached) goodsInfoView?.showFailureView()
                        if (isViewAttached) goodsInfoView?.showEmptyView()
                        if (isViewAttached) view.hideProgress()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        // Network errors only stop progress; no state view is shown for them here.
                        if (isViewAttached) view.hideProgress()
                    }
                })
    }

    /**
     * 保存套装库存信息
     */
    override fun saveSuitInventoryInfo(params: SavePurchaseSuitRequestParams) {
        GoodInfoRepository().saveSuit(params.coordinateId, params.childProduct,
                params.customerId, params.businessType, params.customerType, params.deliveryType,
                object : ApiObserver<MResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) view.showProgress()
                    }

                    override fun onComplete() {
                        if (isViewAttached) view.hideProgress()
                    }

                    // On success, progress is hidden and the view is asked to finish. Nothing is
                    // read from the response.
                    override fun onSuccess(response: MResponse?) {
                        if (isViewAttached) {
                            goodsInfoView?.hideProgress()
                            goodsInfoView?.finishActivity()
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                        super.onError(errorCode, errorMsg, response)
                        if (isViewAttached) view.hideProgress()
                        // The error toast is shown even if the view has detached, since it does
                        // not go through the view.
                        ToastUtils.showText(errorMsg)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (isViewAttached) view.hideProgress()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (isViewAttached) view.hideProgress()
                    }
                })
    }


    override fun attachView(view: SuitChildContract.IGoodsInfoView) {
        super.attachView(view)
        this.goodsInfoView = view
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
    }
}
