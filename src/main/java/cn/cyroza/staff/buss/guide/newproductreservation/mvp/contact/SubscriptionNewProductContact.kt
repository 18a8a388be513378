/*
 * Declares the MVP contract for the new-product reservation screen. The presenter offers a
 * home-info load and a commit request, and reports each outcome through a matching view callback
 * that carries a success flag.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact

import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.CommitNewProductReservationRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.CommitNewProductReservationResponse
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.SubNewProductHomeInfoResponse
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class SubscriptionNewProductContact {

	interface SubscriptionNewProductView : MvpView {
		/**
		 * The response defaults to null, so a failure path can call this with only the flag.
		 */
		fun subNewProductHomeInfoCallback(
			success: Boolean, response: SubNewProductHomeInfoResponse? = null
		)

		fun commitNewProductCallback(
			success: Boolean, response: CommitNewProductReservationResponse? = null
		)
	}

	interface SubscriptionNewProductPre : Presenter<SubscriptionNewProductView> {
		fun getNewProductHomeInfo()
		fun commitNewProduct(request: CommitNewProductReservationRequest)
	}
}
