package unnamed;

import android.view.View;

import com.selvara.bankpay.PayWebView;

/** The button shown on coming back from the bank's app: the payment is done, its result handed back. */
public class PayWebViewOtherClickListener implements View.OnClickListener {
    private final PayWebView activity;

    public PayWebViewOtherClickListener(PayWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayWebView.finishPayment(activity);
    }
}
