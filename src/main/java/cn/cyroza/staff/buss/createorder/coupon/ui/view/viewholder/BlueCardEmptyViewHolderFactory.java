/*
 * Builds the holder for the empty blue-card row from the itemView kept by the ViewHolderFactory
 * superclass. The holder binds no child views.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

/**
 * Description :蓝卡显示为空的ViewHolder
 */
public class BlueCardEmptyViewHolderFactory extends ViewHolderFactory {


    public BlueCardEmptyViewHolderFactory(ViewGroup parent, int layoutId){
        super(parent,layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // If the superclass left itemView null, this returns null instead of a holder, so callers
        // must check the result.
        if (null == itemView){
            return null;
        }
        return new BlueCardEmptyViewHolder(itemView);
    }

    public class BlueCardEmptyViewHolder extends RecyclerView.ViewHolder{


        public BlueCardEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
