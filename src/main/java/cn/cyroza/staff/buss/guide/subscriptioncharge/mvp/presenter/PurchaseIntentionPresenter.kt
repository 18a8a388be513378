/*
 * Presenter for the purchase-intention screen, tied to its view type through BasePresenter; its
 * class body declares no members of its own.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter

import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact.PurchaseIntentionContact

import com.cyroza.mobile.frame.mvp.BasePresenter

class PurchaseIntentionPresenter : BasePresenter<PurchaseIntentionContact.PurchaseIntentionView>(), PurchaseIntentionContact.PurchaseIntentionPre {



}
