/*
 * Gives typed access to the seven views of a left-side product list card layout: four TextViews, a
 * RecyclerView, a Button and the root LinearLayout. mapBindings fills a seven-slot array whose
 * slot 0 is the root and whose slots 1 to 6 follow the id table, and the constructor casts each
 * slot once. No variables are bound, so the dirty flag only tracks whether a rebind pass is
 * pending.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImMsgItemIncludeProductListCardLeftBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers 1 to 6 are read back by the constructor; for example rv_im_product_list at slot
     * 3 becomes productListView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_im_product_list_title, 1);
        sViewsWithIds.put(R.id.tv_im_product_list_discount, 2);
        sViewsWithIds.put(R.id.rv_im_product_list, 3);
        sViewsWithIds.put(R.id.tv_im_product_list_more, 4);
        sViewsWithIds.put(R.id.tv_im_product_list_empty, 5);
        sViewsWithIds.put(R.id.tv_im_product_list_addcart, 6);
    }

    @NonNull
    public final android.widget.Button addCartButton;
    @NonNull
    public final android.widget.TextView discountText;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productListView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * -1 sets all bits, so pending bindings are reported before invalidateAll resets the value to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemIncludeProductListCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productListView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.addCartButton = (android.widget.Button) bindings[6];
        this.discountText = (android.widget.TextView) bindings[2];
        this.emptyText = (android.widget.TextView) bindings[5];
        this.moreText = (android.widget.TextView) bindings[4];
        this.titleText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets mDirtyFlags to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without keeping the value; onFieldChange likewise never reports
        // a change.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the same lock that invalidateAll and
            // hasPendingBindings use, so an invalidate cannot land between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
