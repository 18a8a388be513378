/*
 * Binds the product card shown in topic details: a LinearLayout root with a picture, an info block
 * and text views for name, rebate, rebate price, price mark, price and description. The static
 * table gives each id a slot, the constructor casts each slot to a public field, and the remaining
 * overrides keep only a one-bit dirty mask because no variables are bound. The reply item binding
 * embeds this card as an include and handles it as its local field 0.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class TopicDetailProductLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final SimpleDraweeView picture;
    /**
     * Public here, unlike the roots in the reply and comment bindings, so callers can reach the
     * card's outer layout directly.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final TextView describeText;
    @NonNull
    public final TextView goodsNameText;
    @NonNull
    public final TextView goodsPriceText;
    @NonNull
    public final TextView priceMarkText;
    @NonNull
    public final TextView rebateText;
    @NonNull
    public final TextView rebatePriceText;

    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        viewIds = new SparseIntArray();
        // Slots 1 to 8 follow this order, and the constructor casts must use the same numbers; for
        // example, the describe text is slot 8 and the price is slot 7.
        viewIds.put(R.id.iv_topic_detail_pic, 1);
        viewIds.put(R.id.rl_circle_info_layout, 2);
        viewIds.put(R.id.tv_topic_detail_goods_name, 3);
        viewIds.put(R.id.tv_topic_detail_goods_rebate, 4);
        viewIds.put(R.id.tv_topic_detail_goods_rebate_price, 5);
        viewIds.put(R.id.tv_topic_detail_goods_price_mark, 6);
        viewIds.put(R.id.tv_topic_detail_goods_price, 7);
        viewIds.put(R.id.tv_topic_detail_goods_describe, 8);
    }

    public TopicDetailProductLayoutBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // No observable fields, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.picture = (SimpleDraweeView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[2];
        this.describeText = (TextView) bindings[8];
        this.goodsNameText = (TextView) bindings[3];
        this.goodsPriceText = (TextView) bindings[7];
        this.priceMarkText = (TextView) bindings[6];
        this.rebateText = (TextView) bindings[4];
        this.rebatePriceText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so repeated calls leave the same single bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask here is what makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
