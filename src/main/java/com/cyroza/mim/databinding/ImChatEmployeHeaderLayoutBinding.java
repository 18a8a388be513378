/*
 * Maps only the root view, as slot 0 of a one-slot array with no id table. setViewModel stores the
 * view model in a field. setVariable refuses every id, so the generic binding path cannot set the
 * view model and callers must use setViewModel. No observable is registered, so onFieldChange
 * reports nothing and executeBindings has no work.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewmodel.EmployeHeaderViewModel;

/**
 * Binds the employee's header of a video-guide group chat (im_chat_employe_header_layout): its root,
 * which the view model shows or hides.
 */
public class ImChatEmployeHeaderLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because the root is the only mapped view and takes slot 0 without an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private EmployeHeaderViewModel viewModel;

    public ImChatEmployeHeaderLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only keeps the reference: the view model is not registered for change tracking and no rebind
     * is scheduled.
     */
    public void setViewModel(@Nullable EmployeHeaderViewModel viewModel) {
        this.viewModel = viewModel;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
