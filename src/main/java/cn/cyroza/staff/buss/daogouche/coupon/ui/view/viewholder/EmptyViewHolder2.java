/*
 * A holder with no fields, for an item view that needs no binding.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EmptyViewHolder2 extends RecyclerView.ViewHolder {

    public EmptyViewHolder2(View rootView) {
        super(rootView);
    }
}
