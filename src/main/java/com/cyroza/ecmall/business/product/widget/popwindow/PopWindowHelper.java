/*
 * Holds an Activity, a SmartPopupWindow and zeroed offsets and gravity. dismissPopup closes the
 * window only when it has been set and is currently showing, so repeated calls are harmless.
 */
package com.cyroza.ecmall.business.product.widget.popwindow;

import android.app.Activity;

public class PopWindowHelper {
    private SmartPopupWindow popupWindow;
    private int xOffset = 0;
    private int yOffset = 0;
    private int gravity = 0;
    private Activity activity;

    public PopWindowHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismissPopup() {
        if ((this.popupWindow != null) && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

}
