/*
 * Keeps one location row in step with a LocationItemInvisibleViewModel: the container takes the
 * view model's item click command, and the icon shows a selected drawable only while the view
 * model reports it is selected. setViewModel and whole-object change notifications set bits in
 * dirtyFlags and schedule a rebind. executeBindings later snapshots and clears those bits under
 * the instance lock, reads the view model once and writes the views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemInvisibleViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationInvisibleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // A view with this id and no binding tag lands in slot 2 of the mapBindings array, so name
        // is read from slot 2 and its tag is not cleared.
        viewIdMap.put(R.id.tv_name, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView icon;
    @Nullable
    private LocationItemInvisibleViewModel viewModel;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    public final TextView name;


    public ItemFriendCircleLocationInvisibleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.name = (TextView) bindings[2];
        setRootTag(root);
        // Forces the first executeBindings pass to write the icon and click listener even if no
        // view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x2 alone passes the 0x3 check in executeBindings, so a
            // pending 0x1 bit adds nothing.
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
        if (17 == variableId) {
            setViewModel((LocationItemInvisibleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LocationItemInvisibleViewModel viewModel) {
        // Moves the change listener from the old view model to the new one under local field id 0,
        // which is the id onFieldChange later matches.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((LocationItemInvisibleViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationItemInvisibleViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed; other field ids return false and schedule
            // no rebind.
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
            // Clearing under the lock means a change that arrives while views are being written
            // sets fresh bits and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickCommand viewModelOnItemClick = null;
        Drawable iconAndroidDrawableIsSelected = null;
        LocationItemInvisibleViewModel viewModel = this.viewModel;
        boolean viewModelIsSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelOnItemClick = viewModel.onItemClick();
                viewModelIsSelected = viewModel.isSelected();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // When not selected the drawable stays null, including when the view model is
                // null, so the icon is cleared rather than keeping an earlier image.
                if (viewModelIsSelected) {
                    iconAndroidDrawableIsSelected = getDrawableFromResource(icon, R.drawable.dynamic_location_item_selected);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, iconAndroidDrawableIsSelected);
            this.container.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
        }
    }
}
