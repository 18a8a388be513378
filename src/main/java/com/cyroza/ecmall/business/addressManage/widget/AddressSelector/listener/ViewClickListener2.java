/*
 * Single-method callback passing the clicked View on to its receiver.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import android.view.View;

public interface ViewClickListener2 {
    void onViewClick(View view);
}
