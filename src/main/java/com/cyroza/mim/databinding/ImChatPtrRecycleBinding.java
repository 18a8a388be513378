/*
 * Binds the layout that wraps the pull-to-refresh message list: a root view plus the
 * PtrRecyclerView found by id. ImChatNewFrameBinding holds it as its ptrRecycleBinding child and
 * calls its invalidateAll, hasPendingBindings and executeBindings. Its own state is a single dirty
 * bit.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;
import com.widget.ptr.view.PtrRecyclerView;

public class ImChatPtrRecycleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Slot 0 of the bindings array, kept private.
     */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final PtrRecyclerView ptrMessages;
    private long dirtyFlags;

    public ImChatPtrRecycleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Two slots: the root at 0 and ptrMessages at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.root = (RelativeLayout)bindings[0];
        // Clears the root's mapping tag after lookup.
        this.root.setTag(null);
        this.ptrMessages = (PtrRecyclerView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone means a bind pass is due.
            this.dirtyFlags = 1L;
        }

        // When this binding is a child, the request is routed to its containing binding.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // No children, so only the flag decides.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Reads and clears the flag under the lock; there is nothing else to apply.
            this.dirtyFlags = 0L;

        }
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Accepts any id without storing it.
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        // ptr_messages maps to slot 1, which the constructor casts to PtrRecyclerView.
        viewIds.put(R.id.ptr_messages, 1);
    }
}
