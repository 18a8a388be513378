/*
 * Pairs a screen with its presenter: the presenter takes promotion query and select requests, and
 * the view gets each outcome back as a success flag plus an optional response.
 */
package cn.cyroza.staff.buss.foldreduction.mvp.contract

import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

interface FoldReductionContract {

    interface FoldReductionView : MvpView {
        /**
         * The response defaults to null, so callers may pass just the flag.
         */
        fun selectPromCallback(success: Boolean, response: MResponse? = null)

        fun foldReductionInfoCallback(success: Boolean, response: FoldReductionResponse? = null)

    }

    interface FoldReductionPresenter : MvpPresenter<FoldReductionView> {
        fun queryProms(request: QueryPromRequest)

        fun selectProm(request: SelectPromRequest)
    }
}
