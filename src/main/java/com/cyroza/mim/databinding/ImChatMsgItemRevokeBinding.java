/*
 * Binds the revoke notice sub-layout, whose root is a single text view, with no variables,
 * observed fields, includes or id table. Its one dirty bit only marks a pending full rebind.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImChatMsgItemRevokeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView revokeText;
    private long dirtyFlags;

    public ImChatMsgItemRevokeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no local fields are observed.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // One slot: the root itself is the text view, so slot 0 is both root and revokeText.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.revokeText = (TextView)bindings[0];
        // Clears the tag after mapping so setRootTag can store this binding on the same view.
        this.revokeText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 1 is the only bit used; executeBindings returns it to 0.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field ids are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        // With no includes and no id table, mapping fills only slot 0 from the root.
        sViewsWithIds = null;
    }
}
