/*
 * Binds a LocationItemAddViewModel to an add row of three views: a clickable RelativeLayout root
 * with a name text and an address text. setViewModel or a field 0 change on the view model sets
 * bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock, reads
 * the click command, name and address, and writes them to the views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemAddViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationAddBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final RelativeLayout addLayout;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView nameText;
    @Nullable
    private LocationItemAddViewModel viewModel;
    /**
     * 0x1 marks a new view model or a field 0 change, and 0x2 a full refresh. The starting -1
     * holds only until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleLocationAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three bound views: index 0 is the root, 1 the name text and 2 the address text.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.addLayout = (RelativeLayout) bindings[0];
        this.addLayout.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the views even before a view model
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
            setViewModel((LocationItemAddViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable LocationItemAddViewModel LocationItemAddViewModel) {
        // Observes the new view model in slot 0, the single slot counted in the constructor, so
        // its changes come back through onFieldChange.
        updateRegistration(0, LocationItemAddViewModel);
        this.viewModel = LocationItemAddViewModel;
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
                return onViewModelChanged((LocationItemAddViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationItemAddViewModel LocationItemAddViewModel, int fieldId) {
        // Only field 0 leads to a rebind, and it refreshes all three views; every other field id
        // returns false.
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
        // Swaps the flags out under the lock, so bits set during the view writes stay for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocationItemAddViewModel LocationItemAddViewModel = viewModel;
        OnClickCommand LocationItemAddViewModelOnItemClick = null;
        String LocationItemAddViewModelAddress = null;
        String LocationItemAddViewModelName = null;

        // 0x3 covers both bits, so every trigger reads all three values. With a null view model
        // they stay null, which clears both texts and passes a null command to the click adapter.
        if ((dirtyFlags & 0x3) != 0) {

            if (LocationItemAddViewModel != null) {
                // read LocationItemAddViewModel.onItemClick()
                LocationItemAddViewModelOnItemClick = LocationItemAddViewModel.onItemClick();
                // read LocationItemAddViewModel.address
                LocationItemAddViewModelAddress = LocationItemAddViewModel.getAddress();
                // read LocationItemAddViewModel.name
                LocationItemAddViewModelName = LocationItemAddViewModel.getName();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            this.addLayout.setOnClickListener(ViewDataBindingAdapters.click(LocationItemAddViewModelOnItemClick));
            TextViewBindingAdapter.setText(this.addressText, LocationItemAddViewModelAddress);
            TextViewBindingAdapter.setText(this.nameText, LocationItemAddViewModelName);
        }
    }
}
