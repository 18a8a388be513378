/*
 * Binds a group notification row that holds a root layout, one text view and an included time
 * sub-layout, and mirrors every state call onto that time child. Construction maps the view tree
 * into three slots, stores the parts and marks a full rebind. Invalidating, checking for pending
 * work, setting the lifecycle owner and executing bindings each reach the time child as well, so
 * the two stay in step. With no variables bound, executing only resets the dirty flags and runs
 * the child's bindings.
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

public class ImChatMsgGroupNotifyReceiveBinding extends ViewDataBinding {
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
     * Uses value 1 for a change signalled by the time child and value 2 for a full rebind; zero
     * means clean.
     */
    private long dirtyFlags;

    public ImChatMsgGroupNotifyReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 given to the superclass is the number of observed local fields, the same as
        // the cases in onFieldChange.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // The array has three slots: 0 is the root, 1 the included time binding and 2 the text
        // view keyed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root tag left after mapping, so setRootTag can store this binding on the same
        // view.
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
            // Example: the -1 set in the constructor becomes 2 here; a time child change then
            // makes it 3, and executeBindings resets it to 0.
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

        // Returns true if the time child still has pending work, even when this binding's own
        // flags are zero.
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
                // Local field 0 is the time child; any other id returns false.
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
            // Resetting under the lock before running the child lets a change raised during that
            // run set a fresh bit.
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
        // The time layout sits inside slot 0 and its binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1}, new int[]{R.layout.im_chat_msg_item_time});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_groupnotify, 2);
    }
}
