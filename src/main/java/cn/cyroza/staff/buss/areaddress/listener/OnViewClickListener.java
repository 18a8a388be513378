package cn.cyroza.staff.buss.areaddress.listener;

import android.view.View;

/**
 * Sends a view click to a single handler method.
 */
public interface OnViewClickListener {
    void onViewClick(View view);
}
