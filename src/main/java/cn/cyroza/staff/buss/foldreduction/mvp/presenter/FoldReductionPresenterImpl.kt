/*
 * Sends the two promotion requests through one service created with the presenter and hands each
 * outcome to the attached view. Each call maps success to true with the body, a server-reported
 * error to false with the failure body, and a transport failure to false with no response.
 */
package cn.cyroza.staff.buss.foldreduction.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.foldreduction.api.FoldReductionApi
import cn.cyroza.staff.buss.foldreduction.mvp.contract.FoldReductionContract
import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.MvpBasePresenter

class FoldReductionPresenterImpl : MvpBasePresenter<FoldReductionContract.FoldReductionView>(), FoldReductionContract.FoldReductionPresenter {

    private val api = HttpApi.getInstance().createService(FoldReductionApi::class.java)


    override fun queryProms(request: QueryPromRequest) {
        // Nothing is sent without an attached view; it may still detach before the reply arrives,
        // which is why view is accessed with safe calls.
        if (!isViewAttached) return
        api.queryProms(request).enqueue(object : ApiCallback<FoldReductionResponse>(){
            override fun onSuccess(response: FoldReductionResponse?) {
                view?.foldReductionInfoCallback(true, response)
            }

            // errorAction and errorCode are dropped; the view only gets the failure body.
            override fun onError(errorAction: String?, errorCode: String?, failResponse: FoldReductionResponse?) {
                view?.foldReductionInfoCallback(false, failResponse)
            }

            // The throwable is not passed on, so the view gets only the false flag.
            override fun onFailure(thr: Throwable?) {
                view?.foldReductionInfoCallback(false)
            }
        })
    }

    override fun selectProm(request: SelectPromRequest) {
        if (!isViewAttached) return
        api.selectProm(request).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                view?.selectPromCallback(true, response)
            }

            override fun onError(errorAction: String?, errorCode: String?, failResponse: MResponse?) {
                view?.selectPromCallback(false, failResponse)
            }

            override fun onFailure(thr: Throwable?) {
                view?.selectPromCallback(false)
            }
         })
    }
}
