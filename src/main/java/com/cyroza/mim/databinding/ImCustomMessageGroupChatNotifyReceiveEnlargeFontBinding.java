/*
 * Binds a layout made of a LinearLayout root, an included time sub-layout and one text view. The
 * included layout has its own binding, whose invalidation, pending state, lifecycle owner and
 * execution are all driven from this class; a change it reports sets bit 1 in mDirtyFlags through
 * onFieldChange.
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

public class ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding extends
        ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 includes the time layout at slot 1; the text view takes slot 2,
        // making the 3 slots given to IncludedLayouts and mapBindings.
        sIncludes
                .setIncludes(
                        0,
                        new String[]{"im_chat_message_item_time_enlarge_font"},
                        new int[]{1},
                        new int[]{R.layout.im_chat_message_item_time_enlarge_font});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_groupnotify, 2);
    }

    /**
     * Bit 1 marks a change in the time sub-binding and 2 a full invalidation; -1 keeps the binding
     * pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    public final ImChatMessageItemTimeEnlargeFontBinding includeTime;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvGroupnotify;

    public ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, 0, is reserved for the observed time sub-binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvGroupnotify = (TextView) bindings[2];
        this.includeTime = (ImChatMessageItemTimeEnlargeFontBinding) bindings[1];
        // Linking the child to this binding lets its rebind requests go through this one.
        setContainedBinding(this.includeTime);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includeTime.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked only after the lock is released, and only when this binding itself has nothing
        // pending.
        if (this.includeTime.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeTime.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // Local id 0 with field id 0 sets bit 1 and returns true; any other local id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTime((ImChatMessageItemTimeEnlargeFontBinding) object,
                        fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeTime(ImChatMessageItemTimeEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The time sub-binding's views are updated here, after this binding's flags are cleared.
        executeBindingsOn(this.includeTime);
    }
}
