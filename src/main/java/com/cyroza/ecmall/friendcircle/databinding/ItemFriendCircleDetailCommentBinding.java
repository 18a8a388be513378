/*
 * Wraps a reply row whose layout has no bound views. It keeps the view model handed in under id 5,
 * and a rebind runs the empty executeBindings, so the row's views never change from here.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailCommentViewModel;

/**
 * Binds the row of a reply of a dynamic on its detail, which shows nothing of the model: a plain view that holds its model.
 */
public class ItemFriendCircleDetailCommentBinding extends ViewDataBinding {
    @Nullable
    private FriendCircleDetailCommentViewModel viewModel;

    public ItemFriendCircleDetailCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot for the root and no id table, so nothing under the root is looked up.
        mapBindings(bindingComponent, root, 1, null, null);
        // Clears the tag the layout gave the root for mapping, freeing the view's tag.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind, which has nothing to write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 5 is taken as the view model; any other id returns false.
        if (5 == variableId) {
            setViewModel((FriendCircleDetailCommentViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FriendCircleDetailCommentViewModel viewModel) {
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
