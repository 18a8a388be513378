/*
 * Runs the IMEI screen's two network calls, saving an IMEI choice and loading the IMEI list, and
 * turns each call's lifecycle into view updates. Each method builds a new IMEIListModle and passes
 * it the request bean and an anonymous ApiObserver. The model's callbacks then reach the view held
 * by BasePresenter. Subscribing shows a progress indicator, and completion and the error callbacks
 * hide it again. Most callbacks check isViewAttached first, so a detached view gets no updates.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.model.IMEIListModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.YangJiImeiView
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

class IMEIPresenter : BasePresenter<YangJiImeiView>(), ImeiPresenterInterface {



    override fun saveImei(saveIMEIRequestBean: SaveIMEIRequestBean) {
        var imeiListModle = IMEIListModle()
        // The response is typed as the bare MResponse, and onSuccess ignores its body and only
        // tells the view that the save succeeded.
        imeiListModle.saveIMEIData(saveIMEIRequestBean,object : ApiObserver<MResponse>(){
            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached()) {
                    view?.hideProgress()
                    view?.showToast(errorMsg)
                }
            }

            // Unlike the list request, a failed save only hides progress and shows no error view,
            // so the current screen stays as it was.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached()) {
                    view?.hideProgress()
                }
            }

            // This callback has no isViewAttached check, so the safe call on view is its only
            // guard.
            override fun onSuccess(yangJiImeiResponse: MResponse?) {
                view?.saveYangJiIMEISuccess()
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached()) {
                    view?.hideProgress()
                    view?.showNetErrorView()
                }
            }


            override fun onSubscribe(d: Disposable) {
                if (isViewAttached()) {
                    view?.showProgress()
                }
            }
            override fun onComplete() {
                if (isViewAttached()) {
                    view?.hideProgress()
                }
            }

        })
    }

    override fun getImeiList(getIMEIListRequestBean: GetIMEIListRequestBean) {

        var imeiListModle = IMEIListModle()
        imeiListModle.getIMEIListData(getIMEIListRequestBean,object : ApiObserver<YangJiIMEIResponse>(){
            // A server-side error both shows its message as a toast and replaces the list with the
            // error view.
            override fun onError(errorCode: String?, errorMsg: String?, response: YangJiIMEIResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached()) {
                    view?.hideProgress()
                    view?.showToast(errorMsg)
                    view?.showErrorView()
                }
            }



            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached()) {
                    view?.hideProgress()
                    view?.showNetErrorView()
                }
            }


            // The response is passed on first, and the empty view is shown on top of it when the
            // response or its imeiCodeList is null or the list size is zero. For example, a reply
            // with an empty list still reaches getYangJiIMEIDataSuccess and then triggers
            // showEmptyView.
            override fun onSuccess(yangJiIMEIResponse: YangJiIMEIResponse?) {
                view?.getYangJiIMEIDataSuccess(yangJiIMEIResponse)
                if (yangJiIMEIResponse?.imeiCodeList==null||yangJiIMEIResponse.imeiCodeList?.size==0){
                    view?.showEmptyView()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached()) {
                    view?.hideProgress()
                    view?.showNetErrorView()
                }
            }


            override fun onSubscribe(d: Disposable) {
                if (isViewAttached()) {
                    view?.showProgress()
                }
            }
            override fun onComplete() {
                if (isViewAttached()) {
                    view?.hideProgress()
                }
            }

        })
    }

}
