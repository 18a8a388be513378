/*
 * Binds a chat-message row layout: a root linear layout that holds an included time-row layout,
 * plus a tips container and a tips text view found by id. The constructor maps the view tree into
 * a four-slot array, makes the time binding a child, and marks everything dirty. When the child
 * reports a change, this binding sets a flag. Each rebind pass clears the flags and forwards
 * execution to the child. No variables or expressions are bound here, so a rebind only refreshes
 * the included time binding.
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

public class ImMessageSendAppraiseCardViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    public final TextView tipsView;
    @NonNull
    public final LinearLayout tipsLayout;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 records a change reported by the time binding, and 0x2 is the full-invalidate bit.
     * The field is read and written only under synchronized(this).
     */
    private long dirtyFlags;

    public ImMessageSendAppraiseCardViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, slot 1 is the included time binding, and slots 2 and 3 are the
        // id-mapped views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipsView = (TextView) bindings[3];
        this.tipsLayout = (LinearLayout) bindings[2];
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
        // Makes this binding the container of the child, so the child's rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit just above the child's 0x1 flag. The assignment replaces any
            // pending child bit instead of OR-ing into it.
            this.dirtyFlags = 2L;
        }

        this.timeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding itself is clean, so a pending child still reports true.
        return (this.timeBinding.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return markTimeDirty((ImChatMsgItemTimeBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean markTimeDirty(ImChatMsgItemTimeBinding object, int fieldId) {
        // fieldId 0 is data binding's whole-object change id. Any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change reported while this
            // pass runs sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(this.timeBinding);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0,
                new String[]{"im_chat_msg_item_time"},
                new int[]{1},
                new int[]{R.layout.im_chat_msg_item_time});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_send_appraise_tips_ly, 2);
        viewIdMap.put(R.id.tv_send_appraise_tips, 3);
    }
}
