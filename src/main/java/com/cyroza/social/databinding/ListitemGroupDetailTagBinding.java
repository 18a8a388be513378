/*
 * Wraps a single TagFlowLayout that is itself the root of the item layout, so mapBindings needs
 * one slot and no id table. No variables are bound. The dirty mask is set by invalidateAll and
 * cleared on each bind pass without touching the view.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;

public class ListitemGroupDetailTagBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final TagFlowLayout tagLayout;

    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        // This is null because the only view is the root, which is located without an id.
        viewIds = null;
    }

    public ListitemGroupDetailTagBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot count of 1 holds just the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
        this.tagLayout = (TagFlowLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root; because the root is the flow
        // layout itself, the public field is the view whose tag is reset.
        this.tagLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            this.dirtyFlags = 0;
        }
    }
}
