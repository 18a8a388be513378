/*
 * Declares an empty presenter interface bound by its type parameter to an empty view interface, so
 * no calls pass between them.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

class SubChargeHomeContract {

    interface SubChargeHomePresenter : MvpPresenter<SubChargeHomeView> {

    }

    interface SubChargeHomeView : MvpView {

    }
}
