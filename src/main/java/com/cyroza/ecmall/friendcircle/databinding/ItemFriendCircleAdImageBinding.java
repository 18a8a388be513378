/*
 * Binds one ad image item by pushing a click command, an image source, a tag and a width and
 * height from a single view model onto one SimpleDraweeView inside a RelativeLayout root. Setting
 * the view model, or a field-0 change notification from it, sets dirty bit 1; invalidateAll sets
 * bit 2, and both paths request a rebind. executeBindings then reads and clears the bits under a
 * lock and applies all five values together. The view model is observed through local slot 0 until
 * another one replaces it.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleADImageViewModel;
import com.mx.velrivex.model.DatabindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleAdImageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final SimpleDraweeView adImage;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private FriendCircleADImageViewModel viewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind was asked for;
     * executeBindings treats either one (mask 3) as a reason to refresh every bound view.
     */
    private long mDirtyFlags;

    public ItemFriendCircleAdImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument declares one observable local field, the view model that setViewModel
        // registers in slot 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Fills two slots by walking the root hierarchy: index 0 is the root layout and index 1 is
        // the image, each found by its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.adImage = (SimpleDraweeView) bindings[1];
        // Clears the tag mapBindings used to find the view; setRootTag then stores this binding on
        // the root view.
        this.adImage.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Makes the first pass run even before any view model is set; with none set, the image
        // gets null commands and source and zero width and height.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a pending bit 1 is dropped, but bit 2 alone still passes the
            // mask 3 test and refreshes everything.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 5:
                // Only variable id 5 is accepted; any other id returns false so the caller knows
                // the value was not used.
                setViewModel((FriendCircleADImageViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendCircleADImageViewModel viewModel) {
        // Moves observation from the previous model to the new one (or to none when null) before
        // the field is replaced.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((FriendCircleADImageViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleADImageViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true; notifications for any other
        // property id are ignored and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickCommand onItemClick = null;
        String thumbnailUrl = null;
        int imageViewHeight = 0;
        int imageViewWidth = 0;
        GomeDrawee drawee = null;
        // Reading and clearing under the same lock means a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FriendCircleADImageViewModel viewModel = this.viewModel;
        // A null view model leaves every local at its default, and the block below still applies
        // those nulls and zeros.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            drawee = viewModel.getDrawee();
            imageViewWidth = viewModel.getImageViewWidth();
            onItemClick = viewModel.onItemClick();
            thumbnailUrl = viewModel.getThumbnailUrl();
            imageViewHeight = viewModel.getImageViewHeight();
        }
        // All five setters run together whenever either bit is set, so no single value can be
        // refreshed on its own.
        if ((dirtyFlags & 3) != 0) {
            this.adImage.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            GomeDrawee.adaptSrcToDrawee(this.adImage, drawee);
            DatabindingAdapters.setTag(this.adImage, thumbnailUrl);
            DatabindingAdapters.setHeight(this.adImage, imageViewHeight);
            DatabindingAdapters.setWidth(this.adImage, imageViewWidth);
        }
    }
}
