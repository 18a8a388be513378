/*
 * Binds a picture row to a FriendCirclePictureViewModel: the container gets the view model's item
 * click command, and the NineGridLoadImageLayout receives the view model's parameter map and
 * picture list. A new view model or a whole-object change notification sets a dirty bit and
 * requests a rebind, and executeBindings copies all three values across in one pass. Both checks
 * of the 0x3 mask test the same snapshot, so values are read and written together or not at all.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.viewmodel.FriendCirclePictureViewModel;
import com.cyroza.ecmall.friendcircle.widget.NineGridLoadImageLayout;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.HashMap;
import java.util.List;

public class ItemFriendCirclePictureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Bit 0x1 records a new or changed view model and bit 0x2 a full invalidation; -1 keeps every
     * bit set until the constructor runs invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout container;
    @Nullable
    private FriendCirclePictureViewModel viewModel;
    @NonNull
    public final NineGridLoadImageLayout imageLayout;


    public ItemFriendCirclePictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIdMap);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.imageLayout = (NineGridLoadImageLayout) bindings[1];
        this.imageLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the only one this binding handles; for any other id it returns false.
        if (5 == variableId) {
            setViewModel((FriendCirclePictureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendCirclePictureViewModel viewModel) {
        // Registers for change notifications from the new view model at local field id 0 and stops
        // listening to the previous one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendCirclePictureViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendCirclePictureViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-object change, marks the row dirty.
            case 0:
                {
                    synchronized (this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HashMap<String, String> viewModelPara = null;
        OnClickCommand viewModelOnItemClick = null;
        List<PictureEntity> viewModelUrls = null;
        FriendCirclePictureViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves the parameter map, list and command null, and those
                // nulls are still passed to the views below.
                if (viewModel != null) {
                    // read viewModel.urls
                    viewModelUrls = viewModel.getUrls();
                    // read viewModel.para
                    viewModelPara = viewModel.getPara();
                    // read viewModel.onItemClick()
                    viewModelOnItemClick = viewModel.onItemClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
            // The parameter map is handed to the grid before the URL list, both taken from the
            // same view model read.
            this.imageLayout.setParameterHasp(viewModelPara);
            this.imageLayout.setUrlList(viewModelUrls);
        }
    }
}
