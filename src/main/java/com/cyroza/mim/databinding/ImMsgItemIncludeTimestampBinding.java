/*
 * Wraps a layout of one TextView, which is both the root and timestampText. mapBindings fills a
 * single slot from the root with no id table, and since nothing is bound, a rebind only clears the
 * one dirty bit set by invalidateAll.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImMsgItemIncludeTimestampBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Null is enough because the root TextView lands in slot 0 without an id lookup.
        sViewsWithIds = null;
    }

    @NonNull
    public final android.widget.TextView timestampText;

    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemIncludeTimestampBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.timestampText = (android.widget.TextView) bindings[0];
        // Clears the root's tag once it is captured, before setRootTag ties this binding to it.
        this.timestampText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = true;
        // Reports any variable id as set without storing it.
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
            dirtyFlags = mDirtyFlags;
            // Reset to 0 under the lock, so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
