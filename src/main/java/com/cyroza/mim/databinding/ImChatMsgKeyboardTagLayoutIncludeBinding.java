/*
 * Wraps a layout whose root view is an ImSearchScrollView and exposes it as searchScrollView. With
 * no variables or observed fields, its whole state is one dirty flag. invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;

public class ImChatMsgKeyboardTagLayoutIncludeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final ImSearchScrollView searchScrollView;
    /**
     * -1 sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    public ImChatMsgKeyboardTagLayoutIncludeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        this.searchScrollView = (ImSearchScrollView) bindings[0];
        this.searchScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset share the lock that invalidateAll and hasPendingBindings use, so
        // they happen as one step. Afterwards hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
