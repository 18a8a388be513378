/*
 * Binds one "reason to do" row to a CircleHomeReasonToDoViewModel. setViewModel stores the model,
 * observes it in slot 0 and sets bit 0x1. executeBindings then sets the row's click command and
 * its title from the model. A whole-object change from the model sets the same bit, so the row
 * redraws without a new model, and a null model sends null to both views.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.social.circle.viewmodel.CircleHomeReasonToDoViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;

/**
 * A row inviting the user to do something: its title; the row runs the view model's command when
 * tapped. Slot 0 is the layout's root; bit 0x1 marks a new or changed view model, 0x2 a full
 * rebind.
 */
public class ItemCircletabGoToDoF2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout clickLayout;
    @NonNull
    public final TextView titleText;
    @Nullable
    private CircleHomeReasonToDoViewModel viewModel;
    /**
     * At -1 the binding counts as pending until the constructor's invalidateAll sets the flag to
     * 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemCircletabGoToDoF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, held by the view model through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Two slots and no id table, so the root and the title come from the layout's own tags.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.clickLayout = (LinearLayout) bindings[0];
        this.clickLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any earlier 0x1, and the run still covers both because it masks
            // with 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 5 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (variableId == 5) {
            setViewModel((CircleHomeReasonToDoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CircleHomeReasonToDoViewModel viewModel) {
        // The old model stops being observed and the new one, if it is not null, is observed in
        // its place.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) on slot 0 dirties the row; any other field id is
        // ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so a change that arrives mid-run
            // survives for the next run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so the click command and the title both come from the same model.
        CircleHomeReasonToDoViewModel viewModel = this.viewModel;
        // Either bit is enough: 0x1 from a new or changed model, or 0x2 from a full rebind, resets
        // both the listener and the text.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.clickLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel == null ? null : viewModel.getCommand()));
            TextViewBindingAdapter.setText(this.titleText, viewModel == null ? null : viewModel.getTitle());
        }
    }
}
