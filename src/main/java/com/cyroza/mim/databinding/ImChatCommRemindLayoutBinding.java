/*
 * Maps the inflated reminder layout once, in the constructor, into a two-slot array: slot 0 is the
 * root and slot 1 is the text view. Nothing is bound, so invalidateAll only schedules a rebind and
 * executeBindings does nothing. The class keeps no dirty flags, and hasPendingBindings always
 * answers false.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the chat's reminder bar (im_chat_comm_remind_layout): its root, which ChatCommRemindViewModel
 * shows or hides, and its text.
 */
public class ImChatCommRemindLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView remindText;

    public ImChatCommRemindLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remindText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    static {
        // The static block runs when the class is initialised, before any constructor reads the
        // table; 1 is the array slot for tv_comm_remind.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.tv_comm_remind, 1);
    }
}
