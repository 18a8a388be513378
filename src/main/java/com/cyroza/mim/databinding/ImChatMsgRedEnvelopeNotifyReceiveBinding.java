/*
 * Binds a group notification row: a LinearLayout root with one TextView found by id and one
 * included time sub-layout that has its own binding. The time binding is registered as contained.
 * Invalidation, pending checks, the lifecycle owner and execution are all passed down to it. Local
 * field id 0 is that child, and a change in it sets bit 0x1, while invalidateAll uses bit 0x2.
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

public class ImChatMsgRedEnvelopeNotifyReceiveBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Three slots: the root in 0, the time include in 1 directly under the root, and the
        // notification text, found by id, in 2.
        includedLayouts = new IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[]{"im_chat_msg_item_time"},
                new int[]{1},
                new int[]{R.layout.im_chat_msg_item_time});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_groupnotify, 2);
    }
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView groupNotifyText;
    private long dirtyFlags = -1;

    public ImChatMsgRedEnvelopeNotifyReceiveBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupNotifyText = (TextView) bindings[2];
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
        setContainedBinding(this.timeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit here, one above the child's 0x1. A time change
            // before the next execution would leave 0x3.
            dirtyFlags = 0x2L;
        }
        timeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flag is set or the time child still has work.
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTimeChanged((ImChatMsgItemTimeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTimeChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // Only field id 0 of the time binding counts; any other id returns false and sets no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clears this binding's flags under the lock, then lets the time binding run its pending
        // work.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(timeBinding);
    }
}
