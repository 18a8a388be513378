/*
 * Defines the contract between the fold-reduction screen and its presenter. The presenter accepts
 * a promotion query or a selection request. It reports each outcome to the matching view callback
 * with a success flag and, when there is one, the parsed response.
 */
package cn.cyroza.staff.buss.foldreduction.mvp.contact

import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface FoldReductionContact {

    interface FoldReductionView : MvpView {

        /**
         * The response defaults to null, so a caller reporting a failure with no body can pass
         * just the flag.
         */
        fun  foldReductionInfoCallback(isSuccess: Boolean, response: FoldReductionResponse? = null)

        fun selectPromCallback(isSuccess: Boolean, response: MResponse? = null)
    }

    interface FoldReductionPre : Presenter<FoldReductionView> {

        fun queryFoldReductionInfo(request: QueryPromRequest)

        fun selectProm(request: SelectPromRequest)

    }
}
