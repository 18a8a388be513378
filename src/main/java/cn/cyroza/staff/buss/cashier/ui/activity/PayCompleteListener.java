/*
 * Handles the payment SDK's completion callback by parsing the JSON result string into an
 * OrderResult. On the first callback with code 1, order_type "01" opens PaySucess with fields
 * copied from the pre-order, and "02" finishes the activity or navigates elsewhere. Empty data or
 * any other code only finishes the activity, and only when finishOnError is set. The activity is
 * held weakly, so each branch skips UI work once it has been collected.
 */
package cn.cyroza.staff.buss.cashier.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.cyroza.staff.buss.cashier.util.WeexRouter;
import cn.cyroza.staff.buss.cashier.bean.response.OrderResult;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.google.gson.Gson;
import com.dornezo.gomepaybsdk.PayListener;

import java.lang.ref.WeakReference;

/**
 * 支付完成的 listener
 * 
 */
public class PayCompleteListener implements PayListener {

	/**
	 * Set by the first handled result, so later callbacks with code 1 fall to the else branch
	 * instead of navigating a second time.
	 */
	private boolean completed;
	private final WeakReference<Activity> activityRef;
	private PreOrderResponse preOrder;
	private boolean finishOnError;
	private String payAction;
	private String orderId;

	public PayCompleteListener(final Activity activity, final PreOrderResponse order, final boolean finishOnError, final String payAction,
			final String orderId) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.preOrder = order;
		this.finishOnError = finishOnError;
		this.payAction = payAction;
		this.orderId = orderId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dornezo.gomepaybsdk.PayListener#onPayComplete(int, java.lang.String)
	 */
	@Override
	public void onPayComplete(final int resultCode, final String resultData) {

		if (!StringUtils.isEmpty((CharSequence) resultData)) {
			OrderResult orderResult = new Gson().fromJson(resultData, OrderResult.class);
			// A code-1 result whose order_type is neither "01" nor "02" does nothing and leaves
			// completed false, so a later callback can still navigate.
			if ((resultCode == 1) && !completed) {
				if ("01".equals(orderResult.order_type)) {
					completed = true;
					final Activity activity = activityRef.get();
					if (activity != null) {
						Intent intent = new Intent(activity, PaySucess.class);
						// Copies the QR and order fields from the pre-order onto the parsed
						// result, which then travels as the serializable "orderresult" extra that
						// PaySucess reads back.
						orderResult.qrCodeUrl = preOrder.qrCodeUrl;
						orderResult.qrCodeDesc = preOrder.qrCodeDesc;
						orderResult.orderId = preOrder.orderId;
						orderResult.source = preOrder.source;
						intent.putExtra("orderresult", orderResult);
						activity.startActivity(intent);
					}
				} else if ("02".equals(orderResult.order_type)) {
					completed = true;
					final Activity activity = activityRef.get();
					if (activity != null) {
						if (finishOnError) {
							if ("re".equals(this.payAction)) {
								WeexRouter.openOrderDetail(activity, this.orderId);
							} else {
								activity.finish();
							}
						} else {
							Router.getInstance().build("/home/GomeStaffHomeActivity")
									.withInt("home_tab", 0)
									.start(activity);
						}
					}
				}
			} else {
				finishIfNeeded(activityRef.get(), finishOnError);
			}
		} else {
			finishIfNeeded(activityRef.get(), finishOnError);
		}
	}

	private void finishIfNeeded(final Activity activity, final boolean finishOnError) {
		if ((activity != null) && finishOnError) {
			activity.finish();
		}
	}
}
