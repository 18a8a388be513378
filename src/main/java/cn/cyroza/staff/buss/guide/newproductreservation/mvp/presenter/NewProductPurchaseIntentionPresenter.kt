/*
 * Presenter for the purchase-intention screen that adds nothing to BasePresenter; it only ties
 * that base to the contract's view and presenter interfaces.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.mvp.presenter

import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductPurchaseIntentionContact.NewProductPurchaseIntentionPre
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductPurchaseIntentionContact.NewProductPurchaseIntentionView
import com.cyroza.mobile.frame.mvp.BasePresenter

class NewProductPurchaseIntentionPresenter :
	BasePresenter<NewProductPurchaseIntentionView>(), NewProductPurchaseIntentionPre
