/*
 * Binds a LocationItemEmptyViewModel to an empty-state row: a LinearLayout root with a tip text
 * and a button whose label and click command come from the view model. setViewModel or a field 0
 * change on the observed view model sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock, then writes the tip, the button label and the button's click
 * listener. The root itself gets no click listener.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemEmptyViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleLocationEmptyBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tipText;
    @NonNull
    private final Button actionButton;
    @Nullable
    private LocationItemEmptyViewModel viewModel;
    /**
     * 0x1 marks a new view model or a field 0 change, and 0x2 a full refresh. The starting -1
     * lasts only until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleLocationEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three bound views: index 0 is the root, 1 the tip text and 2 the button.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipText = (TextView) bindings[1];
        this.tipText.setTag(null);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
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
            setViewModel((LocationItemEmptyViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable LocationItemEmptyViewModel LocationItemEmptyViewModel) {
        // Observes the new view model in slot 0 so that its changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, LocationItemEmptyViewModel);
        this.viewModel = LocationItemEmptyViewModel;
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
                return onViewModelChanged((LocationItemEmptyViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(LocationItemEmptyViewModel LocationItemEmptyViewModel, int fieldId) {
        // Only field 0 triggers a rebind, and it refreshes all views; any other field id returns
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
        LocationItemEmptyViewModel LocationItemEmptyViewModel = viewModel;
        OnClickCommand LocationItemEmptyViewModelOnItemClick = null;
        String LocationItemEmptyViewModelTipText = null;
        String LocationItemEmptyViewModelButtonText = null;

        // 0x3 covers both bits, so any trigger reads all three values. With a null view model, the
        // tip, the button label and the click command all stay null.
        if ((dirtyFlags & 0x3) != 0) {

            if (LocationItemEmptyViewModel != null) {
                // read LocationItemEmptyViewModel.onItemClick()
                LocationItemEmptyViewModelOnItemClick = LocationItemEmptyViewModel.onItemClick();
                // read LocationItemEmptyViewModel.tipText
                LocationItemEmptyViewModelTipText = LocationItemEmptyViewModel.getTipText();
                // read LocationItemEmptyViewModel.buttonText
                LocationItemEmptyViewModelButtonText = LocationItemEmptyViewModel.getButtonText();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            TextViewBindingAdapter.setText(this.tipText, LocationItemEmptyViewModelTipText);
            // Button is a TextView subclass, so the same text adapter that fills the tip also sets
            // the button's label.
            this.actionButton.setOnClickListener(ViewDataBindingAdapters.click(LocationItemEmptyViewModelOnItemClick));
            TextViewBindingAdapter.setText(this.actionButton, LocationItemEmptyViewModelButtonText);
        }
    }
}
