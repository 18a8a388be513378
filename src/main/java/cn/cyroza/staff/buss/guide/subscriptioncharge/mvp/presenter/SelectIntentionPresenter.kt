/*
 * Presenter for the intention-selection screen, tied to its view type through BasePresenter; like
 * PurchaseIntentionPresenter, its body declares nothing.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter

import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact.SelectIntentionContact

import com.cyroza.mobile.frame.mvp.BasePresenter

class SelectIntentionPresenter : BasePresenter<SelectIntentionContact.SelectIntentionView>(),SelectIntentionContact.SelectIntentionPre {


}
