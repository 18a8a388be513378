/*
 * Declares the MVP contract for the select-intention screen: an empty view interface and a
 * presenter typed to it.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class NewProductSelectIntentionContact {
	interface NewProductSelectIntentionView : MvpView {
	}

	interface NewProductSelectIntentionPre : Presenter<NewProductSelectIntentionView> {
	}
}
