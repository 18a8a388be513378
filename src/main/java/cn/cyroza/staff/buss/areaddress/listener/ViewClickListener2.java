/*
 * Single-method callback that receives the view that was clicked.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import android.view.View;

public interface ViewClickListener2 {
    void onViewClick(View view);
}
