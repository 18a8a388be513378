/*
 * Binds a LocationItemViewModel to a location row: a clickable root, name and address texts, and
 * an icon that reflects the selected state. setViewModel or a field 0 change on the observed view
 * model sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the
 * lock, reads the values, picks the icon from the selected state and writes all four views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView nameText;
    @Nullable
    private LocationItemViewModel viewModel;
    /**
     * 0x1 marks a new view model or a field 0 change, and 0x2 a full refresh. The constructor's
     * invalidateAll replaces the starting -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four bound views: index 0 is the root, 1 the name, 2 the address and 3 the icon; each
        // cast relies on that order.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets all four views even without a view model.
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
        // Only id 17 is taken, and it is the same id notified in setViewModel.
        if (17 == variableId) {
            setViewModel((LocationItemViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable LocationItemViewModel LocationItemViewModel) {
        // Observes the new view model in slot 0 so that its field changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, LocationItemViewModel);
        this.viewModel = LocationItemViewModel;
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
                return onViewModelChanged((LocationItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationItemViewModel LocationItemViewModel, int fieldId) {
        // Field 0 is the only change that matters here; any other field id returns false and the
        // row stays as it is.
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
        // Swaps the flags out under the lock, so a change during the view writes leaves bits for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocationItemViewModel LocationItemViewModel = viewModel;
        boolean LocationItemViewModelIsSelected = false;
        OnClickCommand LocationItemViewModelOnItemClick = null;
        // Name and address are SpannableStrings, so any spans in them are passed on to the text
        // views.
        SpannableString LocationItemViewModelAddress = null;
        SpannableString LocationItemViewModelName = null;
        Drawable viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem = null;

        // With a null view model, isSelected stays false, so the icon drawable, both texts and the
        // click command are all null.
        if ((dirtyFlags & 0x3) != 0) {

            if (LocationItemViewModel != null) {
                // read LocationItemViewModel.onItemClick()
                LocationItemViewModelOnItemClick = LocationItemViewModel.onItemClick();
                // read LocationItemViewModel.address
                LocationItemViewModelAddress = LocationItemViewModel.getAddress();
                // read LocationItemViewModel.isSelected()
                LocationItemViewModelIsSelected = LocationItemViewModel.isSelected();
                // read LocationItemViewModel.name
                LocationItemViewModelName = LocationItemViewModel.getName();
            }
            if ((dirtyFlags & 0x3) != 0) {
                if (LocationItemViewModelIsSelected) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }


            // read LocationItemViewModel.isSelected() ? @drawable/dynamic_location_item_selected : null
            viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem = LocationItemViewModelIsSelected ? getDrawableFromResource(this.iconImage, R.drawable.dynamic_location_item_selected) : null;
        }
        // When the row is not selected, the icon gets a null drawable, which clears an earlier
        // selected image. For example, a row that turns unselected through field 0 loses its icon
        // on the next pass. When it is selected, the drawable is loaded from resources through
        // iconImage.
        if ((dirtyFlags & 0x3) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelIsSelectedImageViewAndroidDrawableDynamicLocationItemSelectedImageViewAndroidDrawableDynamicLocationItem);
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(LocationItemViewModelOnItemClick));
            TextViewBindingAdapter.setText(this.addressText, LocationItemViewModelAddress);
            TextViewBindingAdapter.setText(this.nameText, LocationItemViewModelName);
        }
    }
}
