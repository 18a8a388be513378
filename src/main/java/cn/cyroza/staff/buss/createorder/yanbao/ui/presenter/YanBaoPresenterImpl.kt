/*
 * Presenter for the extended-warranty (yanbao) screen. It loads warranty options with either of
 * two request shapes, flattens the grouped response into typed rows for the view, and submits new
 * warranty selections. Each public method returns early when no view is attached, builds a request
 * and hands an ApiObserver to the provider. Every callback checks attachment again before touching
 * the view, because a response can arrive after the view has gone. Successful loads go through
 * buildContentList, which pushes rows and the site id to the view. applyTjVisibility later changes
 * rows the view already holds.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.utils.PricesUtils
import cn.cyroza.staff.buss.createorder.yanbao.bean.YanBaoContentBean
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.AddWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.OrderWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.WarrantyBaseRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.response.QueryWarrantyResponse
import cn.cyroza.staff.buss.createorder.yanbao.model.ExtendWarrantyProvider
import cn.cyroza.staff.buss.createorder.yanbao.ui.contract.YanbaoView
import cn.cyroza.staff.buss.scheme.yanbaoselect.YanBaoSelectParamsBean
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

class YanBaoPresenterImpl : BasePresenter<YanbaoView>(),YanBaoPresenter {

    /**
     * Nullable but created eagerly. If it were ever null, each request call would be skipped
     * silently and no callback would run.
     */
    private var provider: ExtendWarrantyProvider? = ExtendWarrantyProvider()
    /**
     * Set only by a successful loadOrderWarranty. loadExtendWarranty leaves it untouched, so after
     * that call it still holds the earlier order result, or null.
     */
    var queryResponse: QueryWarrantyResponse? = null


    // 查看延保信息
    fun loadExtendWarranty(bean: YanBaoSelectParamsBean?) {
        // Guards against starting a request with no view to report to. A null bean is allowed and
        // simply leaves every request field null.
        if (!isViewAttached) return
        val request = WarrantyBaseRequest()
        request.customerType = bean?.customerType
        request.customerId = bean?.customerId
        request.sellerBillId = bean?.sellerBillId
        request.source = bean?.source
        request.businessType = bean?.businessType
        // The bean's lower-case itemid feeds the request's itemId.
        request.itemId = bean?.itemid
        request.operationType = bean?.operationType
        provider?.loadExtendWarrantyData(request, object : ApiObserver<QueryWarrantyResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSuccess(response: QueryWarrantyResponse?) {
                if (isViewAttached) {
                    view.hideEmptyView()
                    // Called before the rows are built. An empty or null response therefore still
                    // counts as a successful first request and hides the empty view, but no
                    // refreshData happens.
                    view.firstRequestResult(true)
                    buildContentList(response)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: QueryWarrantyResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    // Progress is hidden here as well as in onComplete, so a failed call does not
                    // leave the spinner showing.
                    view.hideProgress()
                    view.firstRequestResult(false)
                    view.loadDataFailed()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view.hideProgress()
                    view.firstRequestResult(false)
                    // Unlike onError, no toast is shown because there is no server message to
                    // display.
                    view.loadDataFailed()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view.hideProgress()
                    view.firstRequestResult(false)
                    view.loadDataFailed()
                }
            }
        })
    }

    // 已选商品延保
    fun loadOrderWarranty(bean: YanBaoSelectParamsBean?) {
        if (!isViewAttached) return
        val request = OrderWarrantyRequest()
        request.shippingGroupId = bean?.shippingGroupId
        // The same bean itemid is sent here as commerceItemId rather than itemId.
        request.commerceItemId = bean?.itemid
        request.orderId = bean?.orderId
        request.businessType = bean?.businessType
        provider?.loadExtendWarrantyData2(request, object : ApiObserver<QueryWarrantyResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSuccess(response: QueryWarrantyResponse?) {
                if (isViewAttached) {
                    // Stored before the view updates so other code can read the order's warranty
                    // data once the rows are shown.
                    queryResponse = response
                    view.hideEmptyView()
                    view.firstRequestResult(true)
                    buildContentList(response)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: QueryWarrantyResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view.hideProgress()
                    view.firstRequestResult(false)
                    view.loadDataFailed()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view.hideProgress()
                    view.firstRequestResult(false)
                    view.loadDataFailed()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view.hideProgress()
                    view.firstRequestResult(false)
                    view.loadDataFailed()
                }
            }
        })
    }

    // 新增延保，成功后返回
    fun addExtendWarranty(addWarrantyRequest: AddWarrantyRequest) {
        // Goes back from the screen on success. The sibling method below instead moves on to the
        // warranty shop list.
        if (!isViewAttached) return
        provider?.addExtendWarranty(addWarrantyRequest,object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            // Progress is left for onComplete to hide here. The ThenJump variant hides it
            // explicitly before navigating.
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    view.goBack()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view.hideProgress()
                }
            }
        })
    }

    // 新增延保，成功后跳转延保商城页
    fun addExtendWarrantyThenJump(addWarrantyRequest: AddWarrantyRequest) {
        if (!isViewAttached) return
        // Uses the provider's second add endpoint. Error handling matches addExtendWarranty: a
        // toast is shown only on onError.
        provider?.addExtendWarranty2(addWarrantyRequest,object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()

            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    view.hideProgress()
                    view.jumpYanbaoShopList()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view.hideProgress()
                }
            }
        })

    }

    private fun buildContentList(response: QueryWarrantyResponse?) {
        // Does nothing for a null response, null groups or an empty group list, so the view keeps
        // whatever rows it had.
        if (response != null && response.warrantyInfos != null && !ListUtils.isEmpty(response.warrantyInfos)) {
            val list: MutableList<YanBaoContentBean> = ArrayList<YanBaoContentBean>()

            // Each group becomes a title row (type 1), its options (type 2) with a separator (type
            // 3) between neighbours, and a trailing blank row (type 4). A group with 3 options
            // gives title, option, separator, option, separator, option, blank: 7 rows.
            for (group in response.warrantyInfos) {
                // 标题
                val titleBean = YanBaoContentBean()
                titleBean.itemType = 1
                titleBean.yanBaoTypeName = group.groupDesc
                titleBean.groupId = group.groupId
                list.add(titleBean)
                val canBuy = group.canBuyWarranty
                // A group with no purchasable options still yields its title and blank rows.
                if (canBuy != null && !ListUtils.isEmpty(canBuy)) {
                    for (i in canBuy.indices) {
                        var canBuyWarranty = canBuy[i]
                        val contentBean = YanBaoContentBean()
                        contentBean.itemType = 2
                        contentBean.groupId = group.groupId
                        contentBean.desc = canBuyWarranty.desc
                        contentBean.type = canBuyWarranty.type
                        // Only type "1" gets the "特惠" (special offer) label. Every other type,
                        // null included, gets an empty label.
                        contentBean.yanbaoLabel = if ("1" == canBuyWarranty.type) "特惠" else ""
                        contentBean.price = canBuyWarranty.price
                        contentBean.changePrice = canBuyWarranty.price  // 默认 默认选项价格不变
                        contentBean.skuNo = canBuyWarranty.skuNo
                        contentBean.selected = canBuyWarranty.selected
                        contentBean.priceDesc = canBuyWarranty.priceDesc
                        contentBean.itemId = canBuyWarranty.itemId
                        contentBean.raise = canBuyWarranty.raise
                        contentBean.originalPrice = canBuyWarranty.originalPrice
                        // tjShow is derived from price and raise through
                        // PricesUtils.bigDecimalMulti and is computed once here. Later price
                        // changes do not update it.
                        contentBean.tjShow = PricesUtils.bigDecimalMulti(canBuyWarranty.price, canBuyWarranty.raise)
                        contentBean.commissions = canBuyWarranty.commissions
                        list.add(contentBean)
                        // Skipping the last index keeps separators only between options, never
                        // after the final one.
                        if (i != canBuy.size - 1) {
                            val splitBean = YanBaoContentBean()
                            splitBean.itemType = 3
                            list.add(splitBean)
                        }
                    }
                }
                // 添加一个空白的bean
                val emptyBean = YanBaoContentBean()
                emptyBean.itemType = 4
                list.add(emptyBean)
            }
            // Re-checked because this runs from a callback. setSiteId comes after refreshData.
            if (isViewAttached) {
                view.refreshData(list)
                view.setSiteId(response.siteId)
            }
        }
    }

    // 设置各延保条目是否显示 tj
    fun applyTjVisibility(list: List<YanBaoContentBean>?, show: Boolean) {
        // A null list is ignored. The beans are changed in place, so the view must redraw itself
        // for the change to appear.
        if (list != null) {
            for (bean in list) {
                // Only option rows (type 2) carry the flag. Title, separator and blank rows are
                // left alone, and so is a row whose itemType is null.
                if (2 == bean.itemType?.toInt()) {
                    bean.isShowYanbaoTj = show
                }
            }
        }
    }


}
