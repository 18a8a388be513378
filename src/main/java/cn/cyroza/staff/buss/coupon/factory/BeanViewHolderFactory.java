/*
 * Builds the RecyclerView holder for a checkable text item: the base constructor inflates the
 * layout, and createViewHolder wraps that view and keeps its CheckedTextView.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

public class BeanViewHolderFactory extends ViewHolderFactory {

    public BeanViewHolderFactory(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return new BeanViewHolder(itemView);
    }


    public static class BeanViewHolder extends RecyclerView.ViewHolder {

        public CheckedTextView checkedTextView;

        BeanViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if the layout has no creord_bean_tv view, and the field
            // then stays null for binding code.
            checkedTextView = itemView.findViewById(R.id.creord_bean_tv);
        }
    }

}
