/*
 * Binds an interest list item: a LinearLayout root with two text views, one found by this module's
 * id and one by another module's. Construction fills the two public text fields from the mapped
 * tree, tags the root and requests a first pass that only resets the dirty flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class CircleTabListItemInterestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1 holds the first text view; slot 0 is kept for the root.
        viewIds.put(R.id.tv_what, 1);
        // Taken from cn.cyroza.staff.R. Lookup is by value, so the view in the layout must carry the
        // same id.
        viewIds.put(cn.cyroza.staff.R.id.tv_select_interest, 2);
    }

    /**
     * Starts as all ones, so the binding reads as pending before the constructor finishes.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView selectInterestText;
    /**
     * Kept private; the root is still reachable through getRoot().
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView whatText;

    public CircleTabListItemInterestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots in total; a slot whose view is missing stays null, and so does its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectInterestText = (TextView) bindings[2];
        this.whatText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Once zeroed, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
