/*
 * Holds the views of a group notification row, which are a root layout, a text view and one
 * included time sub-layout, and keeps the pending-rebind state of this binding and the time child
 * in step. The constructor maps the inflated tree into a three-slot array, keeps the three parts
 * and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the time child, so both are refreshed, queried and given an
 * owner together. No variables are bound, so a rebind only clears the flags and runs the child.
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
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

public class ImChatMsgGroupChatNotifyReceiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView groupNotifyText;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Bit value 1 records a change reported by the time child and bit value 2 a full rebind; zero
     * means nothing is pending.
     */
    private long dirtyFlags;

    public ImChatMsgGroupChatNotifyReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed up is the number of local field ids, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 receives the root, slot 1 the included time layout set up in the static block,
        // and slot 2 the view that sViewsWithIds maps to 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's tag once mapping is done, so setRootTag below can store this binding
        // on the same view.
        this.rootLayout.setTag(null);
        this.groupNotifyText = (TextView)bindings[2];
        this.timeBinding = (ImChatMsgItemTimeBinding)bindings[1];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Example: the constructor's -1 is replaced here by 2; a later change from the time
            // child ORs in 1, giving 3, and executeBindings brings it back to 0.
            this.dirtyFlags = 2L;
        }

        this.timeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the time child counts as pending for this binding too.
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    this.timeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local field id 0 is the time child, the only one this binding observes.
                return this.markTimeDirty((ImChatMsgItemTimeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean markTimeDirty(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Flags are zeroed under the lock before the child runs, so a change the child reports
            // during its own run sets a new bit.
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.timeBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Declares that the time layout is included inside the view at slot 0 and lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1}, new int[]{R.layout.im_chat_msg_item_time});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_groupnotify, 2);
    }
}
