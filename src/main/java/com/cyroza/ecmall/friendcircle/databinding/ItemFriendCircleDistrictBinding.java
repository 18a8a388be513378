/*
 * Keeps a district row's text in step with its DistrictItemViewModel. Setting a model, or the
 * model reporting a change of all its properties, sets a dirty bit and asks for a rebind. The next
 * executeBindings then writes the name and the click listener from whatever model is current. The
 * model is observed through local field 0, which setViewModel registers.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.location.viewmodel.DistrictItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;

/**
 * Binds DistrictItemViewModel to a district row, one text that is also the row: its name and its
 * click. Bit 0x1 marks a view model change, 0x2 a full refresh.
 */
public class ItemFriendCircleDistrictBinding extends ViewDataBinding {
    @NonNull
    public final TextView districtName;
    @Nullable
    private DistrictItemViewModel mViewModel;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x2, so
     * the first pass draws the row even with no model.
     */
    private long mDirtyFlags = -1L;

    public ItemFriendCircleDistrictBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed: the view model, in slot 0.
        super(bindingComponent, root, 1);
        // The root is the text view itself, in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.districtName = (TextView) bindings[0];
        this.districtName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, since a full refresh covers any bit already pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (17 == variableId) {
            setViewModel((DistrictItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DistrictItemViewModel ViewModel) {
        // Moves the observer from the old model to the new one, so a replaced model no longer
        // marks this row dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 17 changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on slot 0 with field id 0, the library's id for all properties at once,
        // marks the row dirty; a change of a single named property returns false and draws
        // nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear happen under one lock, so a bit set by another thread after this
            // point is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DistrictItemViewModel viewModel = mViewModel;
        // Example: after construction the flags are 0x2, so the row gets null text and
        // click(null); after setViewModel(m) they are 0x1, and the row shows m.getName() with
        // m.onItemClick().
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(districtName, viewModel == null ? null : viewModel.getName());
            districtName.setOnClickListener(ViewDataBindingAdapters.click(viewModel == null ? null : viewModel.onItemClick()));
        }
    }
}
