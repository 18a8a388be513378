/*
 * Sends the two fold-reduction requests through a Retrofit-style API obtained from HttpApi and
 * relays the results to the attached view. Each method enqueues an asynchronous call, so it
 * returns at once and the view hears back later through its callback. Both calls map the three
 * ApiCallback outcomes the same way: success passes true with the body, a server error passes
 * false with the body, and a transport failure passes false with no body.
 */
package cn.cyroza.staff.buss.foldreduction.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.foldreduction.api.FoldReductionApi
import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import cn.cyroza.staff.buss.foldreduction.mvp.contact.FoldReductionContact
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter

class FoldReductionPresenter : BasePresenter<FoldReductionContact.FoldReductionView>(), FoldReductionContact.FoldReductionPre {

    /**
     * The API proxy is created once per presenter and shared by both requests.
     */
    private val foldReductionApi: FoldReductionApi = HttpApi.getInstance().create(FoldReductionApi::class.java)

    override fun queryFoldReductionInfo(request: QueryPromRequest) {
        // If no view is attached, the request is not sent and no callback ever fires, so a caller
        // that showed a loading dialog gets no call to hide it.
        if (isViewAttached()) {
            foldReductionApi.queryProms(request)
                .enqueue(object : ApiCallback<FoldReductionResponse>() {
                    // getView() is null-checked again here because the view may detach while the
                    // call is in flight.
                    override fun onSuccess(response: FoldReductionResponse?) {
                        getView()?.foldReductionInfoCallback(true, response)
                    }

                    // The error body is forwarded, so the view can read its code and message even
                    // though the flag is false.
                    override fun onError(errorCode: String?, errorMsg: String?, response: FoldReductionResponse?) {
                        getView()?.foldReductionInfoCallback(false, response)
                    }

                    // A transport failure has no body, so the view gets a null response and must
                    // use its own fallback message.
                    override fun onFailure(throwable: Throwable?) {
                        getView()?.foldReductionInfoCallback(false)
                    }

                })
        }
    }

    override fun selectProm(request: SelectPromRequest) {
        if (isViewAttached()) {
            foldReductionApi.selectProm(request)
                .enqueue(object : ApiCallback<MResponse>() {
                    override fun onSuccess(response: MResponse?) {
                        getView()?.selectPromCallback(true, response)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                        getView()?.selectPromCallback(false, response)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        getView()?.selectPromCallback(false)
                    }
                })
        }
    }
}
