/*
 * Binds a LocationCategoryItemViewModel to a category row: a clickable LinearLayout root holding
 * one category text. setViewModel or a field 0 change on the observed view model sets bit 0x1 and
 * requests a rebind. executeBindings takes and clears the flags under the lock, reads the category
 * name and click command, and writes them to the text and the root.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationCategoryItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView categoryText;
    @Nullable
    private LocationCategoryItemViewModel viewModel;
    /**
     * 0x1 marks a new view model or a field 0 change, and 0x2 a full refresh. The starting -1
     * lasts only until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleLocationCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two bound views: index 0 is the root and 1 the category text.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryText = (TextView) bindings[1];
        this.categoryText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both views even before a view model
        // arrives.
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
            setViewModel((LocationCategoryItemViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable LocationCategoryItemViewModel LocationCategoryItemViewModel) {
        // Observes the new view model in slot 0 so that its changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, LocationCategoryItemViewModel);
        this.viewModel = LocationCategoryItemViewModel;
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
                return onViewModelChanged((LocationCategoryItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationCategoryItemViewModel LocationCategoryItemViewModel, int fieldId) {
        // Only field 0 triggers a rebind, and it refreshes both views; any other field id returns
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
            // Swaps the flags out under the lock, so bits set while the views are written stay for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocationCategoryItemViewModel LocationCategoryItemViewModel = viewModel;
        String LocationCategoryItemViewModelCategoryName = null;
        OnClickCommand LocationCategoryItemViewModelOnItemClick = null;

        // 0x3 joins both bits, so any trigger reads both values. A null view model leaves the text
        // null and the click command null.
        if ((dirtyFlags & 0x3) != 0) {

            if (LocationCategoryItemViewModel != null) {
                // read LocationCategoryItemViewModel.categoryName
                LocationCategoryItemViewModelCategoryName = LocationCategoryItemViewModel.getCategoryName();
                // read LocationCategoryItemViewModel.onItemClick()
                LocationCategoryItemViewModelOnItemClick = LocationCategoryItemViewModel.onItemClick();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(LocationCategoryItemViewModelOnItemClick));
            TextViewBindingAdapter.setText(this.categoryText, LocationCategoryItemViewModelCategoryName);
        }
    }
}
