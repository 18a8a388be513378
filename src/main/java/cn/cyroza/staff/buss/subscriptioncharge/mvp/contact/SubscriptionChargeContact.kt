/*
 * Declares the contract between the subscription charge screen and its presenter: the presenter
 * loads home info and submits charges, then reports each outcome through the matching view
 * callback.
 */
package cn.cyroza.staff.buss.subscriptioncharge.mvp.contact

import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.request.CommitSubChargeRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.CommitSubChargeResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubChargeHomeInfoResponse
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class SubscriptionChargeContact {

    interface SubscriptionChargeView : MvpView {

        /**
         * In the presenter, success false comes with the error response for a server error and
         * with none for a request failure.
         */
        fun subChargeHomeInfoCallback(success: Boolean, response: SubChargeHomeInfoResponse? = null)

        fun commitChargeCallback(success: Boolean, response: CommitSubChargeResponse? = null)
    }

    //presenter层接口
    interface SubscriptionChargePre : Presenter<SubscriptionChargeView> {

        fun getChargeHomeInfo()

        fun commitCharge(request :CommitSubChargeRequest)
    }
}
