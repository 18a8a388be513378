/*
 * Wraps the divider row above the praises and replies. The row has no bound views, and the model
 * set under id 5 is only stored. Rebinds run an empty executeBindings.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailDividerViewModel;

/**
 * Binds the row of the line above a dynamic's praises and replies on its detail: a plain view that holds its model.
 */
public class ItemFriendCircleDetailDividerBinding extends ViewDataBinding {
    @Nullable
    private FriendCircleDetailDividerViewModel viewModel;

    public ItemFriendCircleDetailDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only the root is mapped: one slot and no table of ids.
        mapBindings(bindingComponent, root, 1, null, null);
        // Drops the layout's mapping tag from the root once mapping is done.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind, although executeBindings writes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts id 5 as the divider model and returns false for every other id.
        if (5 == variableId) {
            setViewModel((FriendCircleDetailDividerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FriendCircleDetailDividerViewModel viewModel) {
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
