/*
 * Holds references to the three views of a message-status layout: a status icon, a sending
 * progress bar and the RelativeLayout that contains them. It finds them once, when the binding is
 * constructed. It binds no variables or observed fields, so its dirty flag only records whether a
 * rebind has been requested since the last executeBindings call.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class ImChatMsgItemStatusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Maps each view id to its slot in the bindings array so that mapBindings can place views
        // that carry an id but no binding tag: the icon goes to slot 1 and the progress bar to
        // slot 2. The root fills slot 0, which is why the array size is 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_msg_status, 1);
        viewIdMap.put(R.id.pb_sending, 2);
    }
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ProgressBar sendingProgress;
    /**
     * The flag starts with every bit set, and the constructor's call to invalidateAll then narrows
     * it to the single bit 0x1.
     */
    private long dirtyFlags = -1;

    public ImChatMsgItemStatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.statusIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendingProgress = (ProgressBar) bindings[2];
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
