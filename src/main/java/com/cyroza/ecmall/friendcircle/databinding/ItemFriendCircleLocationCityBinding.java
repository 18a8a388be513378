/*
 * Binds a LocationItemCityViewModel to a city row: a clickable RelativeLayout root, a city name
 * text and an icon shown only when the city is selected. setViewModel or a field 0 change on the
 * observed view model sets bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags under the lock, reads the name, selected state and click command, and writes the three
 * views.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemCityViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationCityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView cityText;
    @Nullable
    private LocationItemCityViewModel viewModel;
    /**
     * 0x1 marks a new view model or a field 0 change, and 0x2 a full refresh. The constructor's
     * invalidateAll replaces the starting -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleLocationCityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three bound views: index 0 is the root, 1 the city text and 2 the icon.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cityText = (TextView) bindings[1];
        this.cityText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets all views even without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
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
        boolean valueSet = false;
        // Only variable id 17 is accepted; other ids return false.
        if (17 == variableId) {
            setViewModel((LocationItemCityViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable LocationItemCityViewModel LocationItemCityViewModel) {
        // Observes the new view model in slot 0 so that its field changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, LocationItemCityViewModel);
        this.viewModel = LocationItemCityViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((LocationItemCityViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationItemCityViewModel LocationItemCityViewModel, int fieldId) {
        // Only field 0 leads to a rebind, and it refreshes all three views; other field ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags out under the lock, so a change during the view writes leaves bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocationItemCityViewModel LocationItemCityViewModel = viewModel;
        String LocationItemCityViewModelName = null;
        boolean LocationItemCityViewModelIsSelected = false;
        OnClickCommand LocationItemCityViewModelOnItemClick = null;
        Drawable viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem = null;

        if ((dirtyFlags & 0x3) != 0) {

            // With a null view model, the name and command stay null and isSelected stays false,
            // so the icon is cleared as well.
            if (LocationItemCityViewModel != null) {
                // read LocationItemCityViewModel.name
                LocationItemCityViewModelName = LocationItemCityViewModel.getName();
                // read LocationItemCityViewModel.isSelected()
                LocationItemCityViewModelIsSelected = LocationItemCityViewModel.isSelected();
                // read LocationItemCityViewModel.onItemClick()
                LocationItemCityViewModelOnItemClick = LocationItemCityViewModel.onItemClick();
            }
            if ((dirtyFlags & 0x3) != 0) {
                if (LocationItemCityViewModelIsSelected) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }


            // read LocationItemCityViewModel.isSelected() ? @drawable/dynamic_location_item_selected : null
            viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem = LocationItemCityViewModelIsSelected ? getDrawableFromResource(this.iconImage, R.drawable.dynamic_location_item_selected) : null;
        }
        // An unselected city gets a null drawable, which removes an icon left from an earlier
        // selected state. For example, a field 0 change that deselects the row clears its icon on
        // the next pass. A selected city gets the drawable loaded from resources through
        // iconImage.
        if ((dirtyFlags & 0x3) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem);
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(LocationItemCityViewModelOnItemClick));
            TextViewBindingAdapter.setText(this.cityText, LocationItemCityViewModelName);
        }
    }
}
