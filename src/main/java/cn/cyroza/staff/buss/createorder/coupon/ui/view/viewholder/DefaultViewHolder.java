package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder that wraps a row view without looking up any child views.
 */
class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
