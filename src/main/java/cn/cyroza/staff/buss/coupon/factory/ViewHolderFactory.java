/*
 * Base for the coupon holder factories: inflates one item layout for subclasses to wrap.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderFactory {

    public View itemView;

    public ViewHolderFactory(ViewGroup parent, int layoutRes) {
        // attachToRoot is false so the RecyclerView attaches the view later, while parent still
        // supplies the layout params.
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public abstract RecyclerView.ViewHolder createViewHolder();
}
