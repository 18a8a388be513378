/*
 * Binds a layout whose root view is itself a checkable image view. There are no includes,
 * id-mapped views, observed fields or variables. The constructor maps one slot, and a rebind pass
 * only clears the single dirty bit.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.widget.CheckableImageView;

public class ImMsgItemIncludeCheckboxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because the one view is the root, found by its binding tag, so no id lookup is needed.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final CheckableImageView checkboxView;
    private long dirtyFlags;

    public ImMsgItemIncludeCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // One slot: the root checkbox view itself.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        this.checkboxView = (CheckableImageView) bindings[0];
        // The checkbox is the root, so this clears the tag mapBindings used to find it.
        this.checkboxView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between construction or invalidateAll and the next executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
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
        // No observed fields, so any call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag under the lock. No view is updated afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

}
