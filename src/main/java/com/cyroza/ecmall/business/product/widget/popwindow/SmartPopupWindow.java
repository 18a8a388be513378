package com.cyroza.ecmall.business.product.widget.popwindow;

import android.widget.PopupWindow;

/**
 * The product page's popup window: the platform's, shown and dismissed as such.
 */
public class SmartPopupWindow extends PopupWindow {
}
