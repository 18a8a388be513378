/*
 * Gives typed access to the views of a selectable favourite-product row: a check icon, an image,
 * and name, price, label, coupon and rebate texts inside a select layout. No view model is bound.
 * The constructor finds all eight children by id through viewIds and stores them in fields.
 * executeBindings just clears the dirty bit that invalidateAll set, so whatever the row shows is
 * set by callers through the public fields.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.widget.LineTextView;
import com.cyroza.social.R;

public class ItemSelectMyFavProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final TextView couponText;@NonNull
    public final ImageView favoriteCheck;@NonNull
    public final LinearLayout productSelectLayout;@NonNull
    public final SimpleDraweeView productIcon;@NonNull
    public final TextView labelText;@NonNull
    public final LineTextView nameText;@NonNull
    public final TextView priceText;@NonNull
    public final TextView rebateIcon;@NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit is set at first, and invalidateAll at the end of the constructor resets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // These slot numbers feed the casts in the constructor. Changing a number here means
        // changing the matching bindings index below, or the wrong view is cast.
        viewIds.put(R.id.ll_product_select, 1);
        viewIds.put(R.id.iv_favorite_product_check, 2);
        viewIds.put(R.id.tv_favorites_product_icon, 3);
        viewIds.put(R.id.tv_topic_rebate_icon, 4);
        viewIds.put(R.id.tv_favorites_product_price, 5);
        viewIds.put(R.id.tv_favorites_product_label, 6);
        viewIds.put(R.id.tv_favorites_product_coupon, 7);
        viewIds.put(R.id.tv_favorites_product_name, 8);
    }
    public ItemSelectMyFavProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 covers the root at slot 0 plus the eight id-mapped views at slots 1 to 8, so
        // it must stay above the highest slot used.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.favoriteCheck = (ImageView) bindings[2];
        this.productSelectLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared. The id-mapped children are not touched.
        this.rootLayout.setTag(null);
        this.couponText = (TextView) bindings[7];
        this.productIcon = (SimpleDraweeView) bindings[3];
        this.labelText = (TextView) bindings[6];
        this.nameText = (LineTextView) bindings[8];
        this.priceText = (TextView) bindings[5];
        this.rebateIcon = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as set, but nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flag is all this pass does, because no view values are bound.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
