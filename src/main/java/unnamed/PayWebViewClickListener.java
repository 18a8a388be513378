package unnamed;

import android.view.View;

import com.selvara.bankpay.PayWebView;

/** The pay page's back button: the page closes without a result. */
public class PayWebViewClickListener implements View.OnClickListener {
    private final PayWebView activity;

    public PayWebViewClickListener(PayWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
