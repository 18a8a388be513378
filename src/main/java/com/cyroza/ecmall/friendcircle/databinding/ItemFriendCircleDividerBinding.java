/*
 * Wraps the row of the line between two dynamics. Its layout binds no views, so the model received
 * under id 5 is only stored. Rebinds reach an empty executeBindings.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDividerViewModel;

/**
 * Binds the row of the line between two dynamics: a plain view that holds its model.
 */
public class ItemFriendCircleDividerBinding extends ViewDataBinding {
    @Nullable
    private FriendCircleDividerViewModel viewModel;

    public ItemFriendCircleDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot for the root; no child view is looked up.
        mapBindings(bindingComponent, root, 1, null, null);
        // Frees the root's tag after mapping has used it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind that has nothing to write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 5 is stored as the divider model; others return false.
        if (5 == variableId) {
            setViewModel((FriendCircleDividerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FriendCircleDividerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
