/*
 * Binds a message layout with a LinearLayout root holding one TextView, which is exposed as
 * localText while the root stays private. The text view is found through its id. No variables or
 * observed fields are bound, so rebinding only clears the dirty flag.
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

public class ImChatMsgLocalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // tv_msg_local has no binding tag, so mapBindings finds it by id and stores it in slot 1.
        // The root takes slot 0, which gives the array its size of 2.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_msg_local, 1);
    }
    @NonNull
    public final TextView localText;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ImChatMsgLocalBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's plain tag drops the marker that mapBindings used; setRootTag below
        // then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.localText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1 rather than OR-ing it in marks a full rebind; requestRebind then
            // schedules executeBindings.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
