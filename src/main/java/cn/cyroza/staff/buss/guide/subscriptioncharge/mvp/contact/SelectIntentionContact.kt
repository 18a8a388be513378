/*
 * Pairs an empty view contract with a presenter contract bound to it, adding nothing beyond
 * MvpView and Presenter.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class SelectIntentionContact {

    interface SelectIntentionView : MvpView {

    }

    interface SelectIntentionPre : Presenter<SelectIntentionView> {

    }

}
