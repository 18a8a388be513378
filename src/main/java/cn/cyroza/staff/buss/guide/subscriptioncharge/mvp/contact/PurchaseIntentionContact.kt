/*
 * Pairs an empty view contract with a presenter contract bound to it; neither adds members to
 * MvpView or Presenter.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class PurchaseIntentionContact {

    interface PurchaseIntentionView : MvpView {
    }

    interface PurchaseIntentionPre : Presenter<PurchaseIntentionView> {
    }

}
