/*
 * Drives an order screen that loads and saves transport and installation scheduling plus consignee
 * address data for one order item. Each public method copies its arguments into a request bean,
 * enqueues one call on the OrderApi proxy and routes the reply back to the view. Every callback
 * checks isViewAttached before touching the view, so replies that arrive after detachment are
 * dropped. The error, failure and network-error branches first let ApiCallback do its own
 * handling, then hide the progress indicator. attachView must run before any call, since it fills
 * the view field that success branches use.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.api.OrderApi
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryCanSelectSlotsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryCanSelectSlotsRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryInstallTimeParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveDeliveryRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.UpdateConsigneeInfoRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import com.cyroza.mobile.widget.toast.ToastUtils

class CreateOrderBuildFilePresenter : BasePresenter<CreateOrderBuildFileContact.IBuildFileView>(),
        CreateOrderBuildFileContact.IBuildFilePresenter {

    /**
     * Built once per presenter from the HttpApi singleton; all eight request methods share this
     * proxy.
     */
    private val api = HttpApi.getInstance().create(OrderApi::class.java)
    /**
     * Holds the same object as mvpView, copied in attachView, and is readable from outside but
     * only set here. It stays null until attachView runs, so the view?. calls before that do
     * nothing. detachView does not reset it, which is why callbacks also check isViewAttached.
     */
    var view: CreateOrderBuildFileContact.IBuildFileView? = null
        private set

    override fun attachView(view: CreateOrderBuildFileContact.IBuildFileView?) {
        // The base class stores the view first, so mvpView is already set when it is copied on the
        // next line.
        super.attachView(view)
        this.view = mvpView
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)

    }

    override fun finish() {

    }

    /**
     * Fetches the existing build-file data for one item and hands the whole BuildFileResponse to
     * setBuildFileInfo. businessType is an Int here but the API takes a String, so it is converted
     * with toString, for example 2 becomes "2". The success branch does not hide progress; only
     * the three failure branches do.
     */
    override fun queryRecordInfo(customerId: String, itemId: String, businessType: Int, customerType: String, source: String?, sellerBillId: String?) {
        api.queryDeliverTime(customerId, itemId, businessType.toString(), customerType, source, sellerBillId).enqueue(object : ApiCallback<BuildFileResponse>() {
            override fun onSuccess(response: BuildFileResponse) {
                // Success with a detached view is silently dropped, so nothing is shown if the
                // screen closed during the request.
                if (isViewAttached) {
                    view?.setBuildFileInfo(response)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: BuildFileResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * Saves an address, and on success only notifies the view through saveAddressSuccess; the
     * response body itself is not read.
     */
    override fun saveAddress(params: SaveAddressRequestParams) {
        api.saveAddress(params).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    mvpView.saveAddressSuccess()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * Sends updated consignee details, and on success closes the screen through finishPage instead
     * of refreshing it.
     */
    override fun updateConsigneeInfo(params: UpdateConsigneeInfoRequestParams) {
        api.updateConsigneeInfo(params).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    mvpView.finishPage()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * Asks the server which transport time slots can be chosen. It is the only request method here
     * that shows progress itself; the others leave that to the caller. monthBean and deliveryDay
     * pass through unchanged, and a null monthBean goes out as a null deliveryMonths.
     */
    override fun queryCanSelectSlots(transportType: String?, itemId: String, businessType: String, customerType: String, customerId: String, queryType: String,
                                     date: String, source: String?, sellerBillId: String?, timeType: String?, monthBean: DeliveryMonthsParams?, deliveryDay: String?) {
        view?.showProgress()
        val params = QueryCanSelectSlotsParams()
        params.transportType = transportType
        params.itemId = itemId
        params.businessType = businessType
        params.customerType = customerType
        params.customerId = customerId
        params.queryType = queryType
        params.date = date
        params.source = source
        params.sellerBillId = sellerBillId
        params.timeType = timeType
        params.deliveryMonths = monthBean
        params.deliveryDay = deliveryDay
        api.queryCanSelectSlots(params).enqueue(object : ApiCallback<TimeOption>() {
            // Progress is hidden before the result is checked, so it also disappears on a null
            // body.
            override fun onSuccess(response: TimeOption?) {
                if (isViewAttached) {
                    view?.hideProgress()
                    if (response != null) {
                        // The boolean tells the view whether a month bean was sent: a non-null
                        // monthBean gives true, a null one gives false. The view can use this to
                        // tell month-based replies from other replies.
                        view?.setTimeOptionData(response, monthBean != null)
                    } else {
                        // A successful call with no body is shown to the user as the generic
                        // server-error text from the app resources.
                        ToastUtils.showText(AppBuss.mApplication.getString(R.string.bu_comm_request_server_error))
                    }
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view?.hideProgress()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: TimeOption?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * Installation counterpart of queryCanSelectSlots that hits the same queryCanSelectSlots
     * endpoint. It uses the richer QueryCanSelectSlotsRequestParams bean, which adds the chosen
     * transport slot, its start and end times, the address, the install type and a sync flag.
     * Unlike the transport version, it does not show progress before the call.
     */
    override fun queryInstallCanSelectSlots(itemId: String, businessType: String, customerType: String, customerId: String, queryType: String,
                                            transportType: String, slotId: String, startTime: String, endTime: String, date: String,
                                            addressUserInfo: CreordAddressUserInfo?, installType: String?, source: String?, sellerBillId: String?,
                                            syncFlag: String?, timeType: String?) {
        val params = QueryCanSelectSlotsRequestParams()
        params.itemId = itemId
        params.businessType = businessType
        params.customerType = customerType
        params.customerId = customerId
        params.queryType = queryType
        params.transportType = transportType
        params.slotId = slotId
        params.startTime = startTime
        params.endTime = endTime
        params.date = date
        params.address = addressUserInfo
        params.installType = installType
        params.source = source
        params.sellerBillId = sellerBillId
        params.syncFlag = syncFlag
        params.timeType = timeType
        api.queryCanSelectSlots(params).enqueue(object : ApiCallback<TimeOption>() {
            override fun onSuccess(response: TimeOption?) {
                if (isViewAttached) {
                    view?.hideProgress()
                    // A null body is ignored without any message, unlike the transport version,
                    // which shows a toast.
                    response?.run {
                        view?.setInstallTimeOptionData(this)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: TimeOption?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })

    }

    /**
     * Gets installation timing data for a chosen transportTime, the only required string here, and
     * passes the InstallInfo to setInstallTimeData. The success branch hides no progress, and a
     * null body is skipped without feedback.
     */
    override fun queryInstallTime(transportType: String?, itemId: String?, transportTime: String, businessType: String?, customerType: String?, customerId: String?, source: String?, sellerBillId: String?, address: CreordAddressUserInfo?) {
        val params = QueryInstallTimeParams()
        params.transportType = transportType
        params.itemId = itemId
        params.transportTime = transportTime
        params.businessType = businessType
        params.customerType = customerType
        params.customerId = customerId
        params.source = source
        params.sellerBillId = sellerBillId
        params.address = address
        api.queryInstallTime(params).enqueue(object : ApiCallback<InstallInfo>() {
            override fun onSuccess(response: InstallInfo?) {
                if (isViewAttached) {
                    response?.run {
                        view?.setInstallTimeData(this)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: InstallInfo?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }

    /**
     * Builds the final save request from the chosen transport and install parameters, then closes
     * the screen on success. installRequestParam may be null, and in that case params.install is
     * sent as null.
     */
    override fun saveDelivery(customerId: String, itemId: String, businessType: String, customerType: String, transportRequestParam: TransportRequestParam, installRequestParam: InstallRequestParam?, source: String?, sellerBillId: String?) {
        val params = SaveDeliveryRequestParams()
        params.customerId = customerId
        params.itemId = itemId
        params.businessType = businessType
        params.customerType = customerType
        params.customerId = customerId
        params.source = source
        params.sellerBillId = sellerBillId
        //未分段此值为空
        if (transportRequestParam.slot == null) {
            // This changes the caller's TransportRequestParam object directly, so its startDate
            // stays cleared after the call returns.
            transportRequestParam.startDate = null
        }
        //当安装方式为入户但是时间未分段时 传空
        if (installRequestParam?.installType != BuildFileConstants.INSTALL_TYPE_INSTALL && installRequestParam?.slot == null) {
            installRequestParam?.startDate = null
        }
        // The beans are attached after the startDate changes, so the request carries the adjusted
        // values.
        params.transport = transportRequestParam
        params.install = installRequestParam
        api.saveDeliverTime(params).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    // finishPage is reached only if the view is still attached; a detached screen
                    // has already gone, so nothing is needed.
                    mvpView.finishPage()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })

    }

    /**
     * Sends the address change through the API method named querySaleNumber and reports the result
     * through the view's modifyAddress(success, message) callback. Only onError reports a failure
     * with a message. The onFailure and onNetError branches just hide progress and never call
     * modifyAddress.
     */
    override fun modifyAddress(params: ModifyAddressRequestBean) {
        api.querySaleNumber(params).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    view?.hideProgress()
                    // Success is reported only when the body is non-null, and the message is then
                    // an empty string.
                    response?.run {
                        view?.modifyAddress(true, "")
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    mvpView.hideProgress()
                    // The server's errorMsg is passed through as is and may be null, so the view
                    // must handle a null message.
                    view?.modifyAddress(false, errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    mvpView.hideProgress()
                }
            }
        })
    }
}
