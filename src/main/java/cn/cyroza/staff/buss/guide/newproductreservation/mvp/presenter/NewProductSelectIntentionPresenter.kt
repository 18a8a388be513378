/*
 * Presenter for the select-intention screen that adds nothing to BasePresenter; it only ties that
 * base to the contract's view and presenter interfaces.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.mvp.presenter

import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductSelectIntentionContact.NewProductSelectIntentionPre
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductSelectIntentionContact.NewProductSelectIntentionView
import com.cyroza.mobile.frame.mvp.BasePresenter

class NewProductSelectIntentionPresenter :
	BasePresenter<NewProductSelectIntentionView>(), NewProductSelectIntentionPre
