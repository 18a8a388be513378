/*
 * Gives typed access to the views of a list footer tip layout: a divider view and a tip text, with
 * the LinearLayout root kept private. The constructor resolves them in one mapBindings pass over
 * three slots, marks the binding dirty and requests a rebind. With no variables or included
 * layouts, executeBindings only resets the dirty flag.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImCommomListviewFooterTipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 belongs to the root, so the divider maps to slot 1 and the tip text to slot 2,
        // matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_footer_divider, 1);
        sViewsWithIds.put(cn.cyroza.staff.R.id.common_footer_tip_tv, 2);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final TextView footerTipTv;
    @NonNull
    private final LinearLayout rootLayout;

    public ImCommomListviewFooterTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.footerDivider = (View) bindings[1];
        this.footerTipTv = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, counts as a pending rebind;
            // executeBindings is the only place that brings it back to 0.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
