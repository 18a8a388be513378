/*
 * Declares the MVP pair for choosing a post: the view reports the user's selection and receives
 * list updates and the submit outcome, while the presenter takes the list and triggers submission.
 */
package cn.cyroza.staff.buss.choiceposts.ui.view.contract

import cn.cyroza.staff.buss.login.bean.KaPositionInfo
import cn.cyroza.staff.buss.login.bean.PositionInfo
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface ChoicePostsContract {
    interface ChoicePostsView: MvpView{
        fun notifyDataChange(result : List<Any>?)

        /**
         * Defaults let callers omit message and code; -1 means no level or error code.
         */
        fun callBack(isSuccess: Boolean, message: String? = "", code: Int = -1)

        fun getChoicePost(): PositionInfo?

        fun getChoiceAccount(): KaPositionInfo?

    }

    interface ChoicePostsPre: Presenter<ChoicePostsView>{
        fun initData(list: List<Any>)

        fun confirmPosts()
    }
}
